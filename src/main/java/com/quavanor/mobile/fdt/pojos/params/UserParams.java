/*
 * Wraps every logged-in request built by a subclass with the user block and interface version V30.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.InterfaceVersion;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.User;

/**
 * 所有登录后与用户有关的参数
 */
public abstract class UserParams extends AbstractParams
{
    private static final long serialVersionUID = 6758736211429925161L;

    /**
     * The method is final, so subclasses cannot skip the wrapping. The user builder is attached
     * only after the subclass call, so anything the subclass writes into it is included.
     */
    @Override
    public final FangDianTongPb.Builder params2SimplePB()
    {
        User.Builder user = User.newBuilder();
        FangDianTongPb.Builder pb = params2SimplePB(user);
        pb.setInterfaceVersion(InterfaceVersion.V30);
        pb.setUser(user);
        return pb;
    }

    /**
     * Subclasses return the message builder with their action fields set, and may also fill the
     * given user builder.
     */
    public abstract FangDianTongPb.Builder params2SimplePB(User.Builder user);
}
