/*
 * Builds a request envelope for user calls: a subclass fills the User2 builder and returns the
 * outer builder, then the version, token, user id, house id and device uuid are taken from static
 * App state and the user payload is attached.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.Builder;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.InterfaceVersion;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.User2;
import com.quavanor.mobile.fdt.App;
import com.quavanor.mobile.fdt.util.Utils;

public abstract class UserParams2 extends AbstractParams {

    private static final long serialVersionUID = -4596376225178711810L;

    @Override
    public final Builder params2SimplePB() {
        User2.Builder user = User2.newBuilder();

        Builder pb = params2SimplePB(user);
        pb.setInterfaceVersion(InterfaceVersion.V30);

        // Session values are reloaded if either the user id or the house id is zero.
        if (App.userId == 0 || App.houseId == 0) {
            App.initTokenAndUserId();
        }
        String token = App.token;
        int userId = App.userId;
        // Token and user id are set together, and only when a token exists.
        if (!Utils.isEmpty(token)) {
            pb.setToken(token);
            pb.setUserId(userId);
        }

        if (App.houseId != 0) {
            pb.setHouseId(App.houseId);
        }

        pb.setUUId(App.uuid);
        // Attached after the subclass call, so the subclass's changes to the user builder are
        // included.
        pb.setUser2(user);

        return pb;
    }

    public abstract Builder params2SimplePB(User2.Builder user);
}
