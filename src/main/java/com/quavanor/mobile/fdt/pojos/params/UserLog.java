/*
 * Builds the app log upload request under the user info business type, tagged as Android and
 * mobile. Its parser ignores the reply's content and returns an empty UserLogReuslt. Any result
 * handling left for the caller therefore comes only from what AbstractCommParser and
 * AbstractCommResult do themselves.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ActionType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.BussinessType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.PlatformType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.SystemType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.User2;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.AbstractCommParser;
import com.quavanor.mobile.fdt.pojos.UserParams2;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;

/**
 * 日志记录<br>
 * 
 * 上传日志记录
 */
public class UserLog extends UserParams2
{

    @Override
    public IParser getPbParser()
    {
        // The reply message pb is not read, so every response maps to a new empty result.
        return new AbstractCommParser(){
            @Override
            public AbstractCommResult parsePB2Result(FangDianTongPb pb)
            {
                UserLogReuslt reuslt=new UserLogReuslt();
                return reuslt;
            }
        };
    }

    @Override
    public FangDianTongPb.Builder params2SimplePB(User2.Builder user2)
    {
        FangDianTongPb.Builder builder=FangDianTongPb.newBuilder();
        builder.setBussinessType(BussinessType.USER_INFO);
        builder.setActionType(ActionType.APP_LOG);
        // System and platform are fixed here rather than taken from fields, since this class
        // declares none.
        builder.setSystemType(SystemType.ANDROID);
        builder.setPlatformType(PlatformType.MOBILE);
        return builder;
    }

    /**
     * Declares no members of its own, so it holds only what AbstractCommResult provides.
     */
    public static class UserLogReuslt extends AbstractCommResult
    {
        
    }
}
