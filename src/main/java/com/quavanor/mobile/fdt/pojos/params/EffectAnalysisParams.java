/*
 * Builds the effectiveness-analysis request over a time window: params2SimplePB sets the business
 * and action types plus starttime and endtime as the message's start and end times, and
 * getPbParser returns an AnsysParser for the reply.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ActionType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.Builder;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.BussinessType;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.AnsysParser;
import com.quavanor.mobile.fdt.pojos.UserParams2;

public class EffectAnalysisParams extends UserParams2 {
    private static final long serialVersionUID = -7129524400004772940L;

    public static final int TYPE_PC = 1;
    public static final int TYPE_MOBILE = 2;

    public int type;

    public long time;

    /**
     * Sent unchanged as startTime; nothing here checks that it comes before endtime, so the caller
     * must supply them in order.
     */
    public long starttime;

    /**
     * Sent unchanged as endTime; both bounds stay 0 unless assigned.
     */
    public long endtime;

    @Override
    public IParser getPbParser() {
        return new AnsysParser();
    }

    @Override
    public Builder params2SimplePB(FangDianTongPb.User2.Builder user) {
        Builder builder = FangDianTongPb.newBuilder();
        builder.setBussinessType(BussinessType.EFFECTIVENESS_ANALYSIS);
        builder.setActionType(ActionType.EFFECTIVENESS_ANALYSIS_ALL);
        builder.setStartTime(starttime);
        builder.setEndTime(endtime);
        return builder;
    }
}
