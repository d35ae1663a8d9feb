/*
 * Sends a password change: the old and new passwords are written onto the user builder passed in,
 * which is then attached to the request. The reply needs no payload, so the parser returns an
 * empty AbstractCommResult subclass.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ActionType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.Builder;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.BussinessType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.User2;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.AbstractCommParser;
import com.quavanor.mobile.fdt.pojos.UserParams2;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;

public class ChangePasswordParams extends UserParams2 {

    private static final long serialVersionUID = 7010841318619543720L;

    public String oldPwd;
    public String newPwd;

    @Override
    public IParser getPbParser() {
        // A new anonymous parser is created per call; its result adds no fields and never reads
        // the message, leaving only what AbstractCommResult itself holds.
        return new AbstractCommParser() {
            @Override
            public AbstractCommResult parsePB2Result(FangDianTongPb pb) {
                return new AbstractCommResult() {

                    private static final long serialVersionUID = -4740264027149502329L;
                };
            }
        };
    }

    @Override
    public Builder params2SimplePB(User2.Builder user) {
        Builder builder = FangDianTongPb.newBuilder();
        builder.setBussinessType(BussinessType.USER_INFO);
        builder.setActionType(ActionType.USERINFO_CHANGEPWD);
        // This changes the caller's builder in place, so that same instance carries both passwords
        // after the call.
        user.setPassword(oldPwd);
        user.setNewpassword(newPwd);
        builder.setUser2(user);
        return builder;
    }
}
