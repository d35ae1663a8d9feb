/*
 * Builds the version check request, which reports this client's version with the platform fixed to
 * "android". getPbParser pairs it with UpdateParser.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ActionType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.BussinessType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.User2;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.UpdateParser;
import com.quavanor.mobile.fdt.pojos.UserParams2;

public class UpdateParams extends UserParams2
{

    private static final long serialVersionUID = -3161187801160233667L;
    
    /**
     * Must be set before building, because the generated protobuf setter rejects null.
     */
    public String version;
    
    @Override
    public IParser getPbParser()
    {
        return new UpdateParser();
    }
    
    @Override
    public FangDianTongPb.Builder params2SimplePB(User2.Builder user2)
    {
        FangDianTongPb.Builder builder=FangDianTongPb.newBuilder();
        builder.setBussinessType(BussinessType.COMPREHENSIVE_OVERVIEW);
        builder.setActionType(ActionType.COMPREHENSIVE_OVERVIEW_VERSION);
        // Hard-coded, so every version check from this class identifies itself as Android.
        builder.setPlatform("android");
        builder.setVer(version);
        return builder;
    }
}
