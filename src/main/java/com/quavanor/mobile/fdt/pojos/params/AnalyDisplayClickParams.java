/*
 * Requests effectiveness-analysis detail for one platform and time window, choosing between
 * display and click detail from pageType; AnsysDetailParser reads the reply.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ActionType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.Builder;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.BussinessType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.PlatformType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.User2;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.AnsysDetailParser;
import com.quavanor.mobile.fdt.pojos.UserParams2;

public class AnalyDisplayClickParams  extends UserParams2{


    private static final long serialVersionUID = 7576829194542260848L;
    
    /**
     * 页面类型：301：展现数明细页面，其他：点击数明细页面
     */
    public int pageType;
    
    /**
     * 平台类型
     */
    public PlatformType platformType;
    
    /**
     * 开始时间
     */
    public long starttime;

    /**
     * 结束时间
     */
    public long endtime;
    
    @Override
    public IParser getPbParser() {
        return new AnsysDetailParser();
    }

    @Override
    public Builder params2SimplePB(User2.Builder user) {
        Builder builder = FangDianTongPb.newBuilder();
        builder.setBussinessType(BussinessType.EFFECTIVENESS_ANALYSIS);
        // Only the exact value 301 picks the display action; every other value, including the
        // default 0 or 302, falls through to the click action.
        if(this.pageType == 301){
            builder.setActionType(ActionType.EFFECTIVENESS_ANALYSIS_DISPLAY);
        }else{
            builder.setActionType(ActionType.EFFECTIVENESS_ANALYSIS_CLICK);  
        }
        // platformType is set without a null check, and protobuf setters reject null, so it must
        // be assigned before the request is built.
        builder.setPlatformType(this.platformType);
        // Times are sent as given, with no time-period fallback as in AnalysisTransParms.
        builder.setStartTime(this.starttime);
        builder.setEndTime(this.endtime);
        return builder;
    }

}
