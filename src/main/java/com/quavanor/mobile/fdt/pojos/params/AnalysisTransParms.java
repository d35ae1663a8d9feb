/*
 * Requests data conversion analysis, optionally filtered by query data type, over either an
 * explicit time window or a preset period; AnalysisTransParser reads the reply.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ActionType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.Builder;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.BussinessType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.QueryDataType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.User2;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.AnalysisTransParser;
import com.quavanor.mobile.fdt.pojos.UserParams2;

public class AnalysisTransParms extends UserParams2{

    private static final long serialVersionUID = 8164691803570227606L;

    public QueryDataType mType;
    public int timePeriod;
    public long startTime;
    public long endTime;
    @Override
    public IParser getPbParser() {
        return new AnalysisTransParser();
    }

    @Override
    public Builder params2SimplePB(User2.Builder user) {
        Builder builder = FangDianTongPb.newBuilder();
        builder.setBussinessType(BussinessType.DATA_ANALYSIS);
        builder.setActionType(ActionType.DATA_CONVERT_ANALYSIS);
        // Left unset when mType is null, since protobuf setters reject null.
        if(mType != null){
            builder.setQueryDataType(mType);
        }
        // The period is sent only when both times are zero, e.g. start 0, end 0, timePeriod 30; if
        // either time is nonzero, such as start 0 and end 500, the period is omitted. Both times
        // are sent either way.
        if((startTime == 0) && (endTime == 0)){
            builder.setTimePeriod(this.timePeriod);
        }
        builder.setStartTime(this.startTime);
        builder.setEndTime(this.endTime);
        return builder;
    }
}
