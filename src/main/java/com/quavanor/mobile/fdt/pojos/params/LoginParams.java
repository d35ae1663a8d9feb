/*
 * Builds a user-info login request (action USERINFO_LOGIN2) by writing phone and password into the
 * User2 builder handed in by the caller and attaching it. It then names LoginParser for the reply.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.LoginParser;
import com.quavanor.mobile.fdt.pojos.UserParams2;

public class LoginParams extends UserParams2 {

    private static final long serialVersionUID = 323111865752976138L;
    public String phone;
    public String password;

    public int requestCount;// 登陆次数

    @Override
    public FangDianTongProtoc.FangDianTongPb.Builder params2SimplePB(FangDianTongProtoc.FangDianTongPb.User2.Builder user2) {
        FangDianTongProtoc.FangDianTongPb.Builder builder = FangDianTongProtoc.FangDianTongPb.newBuilder();
        builder.setBussinessType(FangDianTongProtoc.FangDianTongPb.BussinessType.USER_INFO);
        builder.setActionType(FangDianTongProtoc.FangDianTongPb.ActionType.USERINFO_LOGIN2);
        // The passed-in user2 builder is changed in place, so any fields the caller already set on
        // it are sent along with phone and password. Both strings must be non-null.
        user2.setPhone(phone);
        user2.setPassword(password);
        // setUser2 builds the User2 message from the builder at this point, so later edits to
        // user2 do not reach this request.
        builder.setUser2(user2);
        return builder;
    }

    @Override
    public IParser getPbParser() {
        return new LoginParser();
    }

}
