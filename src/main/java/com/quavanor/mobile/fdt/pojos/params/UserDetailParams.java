package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.Builder;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.UserDetailParser;

public class UserDetailParams extends UserParams
{

    private static final long serialVersionUID = 5074005892301502157L;
    public String phoneNumber,role,userName,pushtoken;

    @Override
    public IParser getPbParser()
    {
        return new UserDetailParser();
    }
    @Override
    public Builder params2SimplePB(com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.User.Builder user)
    {
        // phoneNumber, role, userName and pushtoken are not copied into the request. Only the user
        // and interface version added by UserParams are sent.
        FangDianTongPb.Builder builder=FangDianTongPb.newBuilder();
        return builder;
    }
}
