/*
 * Builds a user-info sign-up request by writing phone, password, loupan and post into the caller's
 * User2 builder and attaching it. It then names RegisterParser for the reply.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.RegisterParser;
import com.quavanor.mobile.fdt.pojos.UserParams2;

public class RegisterParams extends UserParams2 {

    private static final long serialVersionUID = -2025555852166852526L;

    public String loupan; // 楼盘
    public String post; // 岗位
    public String city;// 城市
    public String UUID;
    public String phone;
    public String password;

    @Override
    public FangDianTongProtoc.FangDianTongPb.Builder params2SimplePB(FangDianTongProtoc.FangDianTongPb.User2.Builder user2) {
        FangDianTongProtoc.FangDianTongPb.Builder builder = FangDianTongProtoc.FangDianTongPb.newBuilder();
        builder.setBussinessType(FangDianTongProtoc.FangDianTongPb.BussinessType.USER_INFO);
        builder.setActionType(FangDianTongProtoc.FangDianTongPb.ActionType.USERINFO_SIGNUP);
        // All four strings copied here must be non-null, since protobuf string setters reject
        // null.
        user2.setPhone(phone);
        user2.setPassword(password);
        user2.setLoupan(loupan);
        user2.setPost(post);
        // Fields the caller already set on user2 are sent too. The message is built on attach, so
        // later changes to user2 do not reach this request.
        builder.setUser2(user2);
        return builder;
    }

    @Override
    public IParser getPbParser() {
        return new RegisterParser();
    }
}
