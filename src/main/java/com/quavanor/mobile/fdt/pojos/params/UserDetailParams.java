package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.Builder;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.UserDetailParser;
import com.quavanor.mobile.fdt.pojos.UserParams2;

public class UserDetailParams extends UserParams2
{

    private static final long serialVersionUID = 5074005892301502157L;
    public String phoneNumber,role,userName,pushtoken;

    @Override
    public IParser getPbParser()
    {
        return new UserDetailParser();
    }
    @Override
    public Builder params2SimplePB(FangDianTongPb.User2.Builder user)
    {
        // The profile is sent as User2 phone and post under the account action; User2 has no field
        // for userName or pushtoken.
        FangDianTongPb.Builder builder=FangDianTongPb.newBuilder();
        builder.setBussinessType(FangDianTongPb.BussinessType.USER_INFO).setActionType(FangDianTongPb.ActionType.ACCOUNT);
        user.setPhone(phoneNumber).setPost(role);
        return builder;
    }
}
