/*
 * Requests the comprehensive-overview phone analysis for a time window: params2SimplePB copies
 * starttime and endtime into the request, and AnsysConsumerParser reads the reply.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ActionType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.Builder;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.BussinessType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.User2;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.AnsysConsumerParser;
import com.quavanor.mobile.fdt.pojos.UserParams2;

public class AnalyConsumerParams extends UserParams2 {

    private static final long serialVersionUID = 2590629564519222512L;

    /**
     * 平台类型
     */
    public String platformType;
    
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
        return new AnsysConsumerParser();
    }

    @Override
    public Builder params2SimplePB(User2.Builder user) {
        // A fresh builder is made on each call, so repeated calls reflect the fields' current
        // values and share no state.
        Builder builder = FangDianTongPb.newBuilder();
        builder.setBussinessType(BussinessType.COMPREHENSIVE_OVERVIEW);
        builder.setActionType(ActionType.COMPREHENSIVE_OVERVIEW_ANALY_PHONE);
        // Both times go out unchanged, so an unassigned window is sent as 0 to 0.
        builder.setStartTime(this.starttime);
        builder.setEndTime(this.endtime);
        return builder;
    }

}
