/*
 * Requests the user's house list with interface version V30. Unlike the other requests here, it
 * extends AbstractParams and takes no user builder; it reads the token and user id from static
 * fields on App, and first calls App.initTokenAndUserId when the id is still 0. HouseSelectParser
 * reads the reply.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ActionType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.Builder;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.BussinessType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.InterfaceVersion;
import com.quavanor.mobile.fdt.App;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.HouseSelectParser;
import com.quavanor.mobile.fdt.util.Utils;

public class HouseSelectParams extends AbstractParams {
    private static final long serialVersionUID = 3369080720080296397L;

    public IParser getPbParser() {
        return new HouseSelectParser();
    }

    @Override
    public Builder params2SimplePB() {
        Builder builder = FangDianTongPb.newBuilder();
        builder.setBussinessType(BussinessType.USER_INFO);
        builder.setActionType(ActionType.USERINFO_HOUSELIST);
        builder.setInterfaceVersion(InterfaceVersion.V30);
        // A userId of 0 is taken to mean the values are not loaded yet, so the init call runs
        // before either value is read.
        if (App.userId == 0) {
            App.initTokenAndUserId();
        }
        // Both values are read after the init step, so they reflect any values it loaded.
        String token = App.token;
        int userId = App.userId;
        // Token and userId are set together, and only when Utils.isEmpty reports the token as not
        // empty; otherwise the message goes out with neither, even if userId is non-zero.
        if (!Utils.isEmpty(token)) {
            builder.setToken(token);
            builder.setUserId(userId);
        }
        return builder;
    }
}
