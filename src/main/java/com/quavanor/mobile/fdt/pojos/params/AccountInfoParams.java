/*
 * Requests account information: params2SimplePB returns a builder tagged with the user-info
 * business type and the account action, and AccountInfoParser reads the reply.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ActionType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.Builder;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.BussinessType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.User;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.AccountInfoParser;

public class AccountInfoParams extends UserParams {

    private static final long serialVersionUID = 1120432911647721027L;

    @Override
    public IParser getPbParser() {
        return new AccountInfoParser();
    }

    @Override
    public Builder params2SimplePB(User.Builder user) {
        // Only the two routing enums are set, since the class declares no request fields beyond
        // the serial id.
        Builder builder = FangDianTongPb.newBuilder();
        builder.setBussinessType(BussinessType.USER_INFO);
        builder.setActionType(ActionType.ACCOUNT);
        return builder;
    }

}
