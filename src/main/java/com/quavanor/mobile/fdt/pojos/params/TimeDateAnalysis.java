/*
 * Builds the per-hour customer analysis request from a time period code and a start and end
 * timestamp. getPbParser pairs it with TimeDateParser.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ActionType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.BussinessType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.User2;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.TimeDateParser;
import com.quavanor.mobile.fdt.pojos.UserParams2;

/**
 * 按小时统计的客户分析
 */
public class TimeDateAnalysis extends UserParams2
{

    public long endtime; // 结束时间，注：时间戳
    public long starttime; // 开始时间，注：时间戳
    public int timePeriod; // 注：1，代表昨天 ，3代表最近3天，7代表最近7天

    @Override
    public FangDianTongPb.Builder params2SimplePB(User2.Builder user2)
    {
        FangDianTongPb.Builder builder = FangDianTongPb.newBuilder();
        builder.setBussinessType(BussinessType.DATA_ANALYSIS);
        builder.setActionType(ActionType.CUSTOMER_ANALYSIS_PER_HOUR);
        // All three values are sent as they stand. A field never assigned goes out as Java's
        // default of 0.
        builder.setTimePeriod(timePeriod);
        builder.setStartTime(starttime);
        builder.setEndTime(endtime);
        return builder;
    }

    @Override
    public IParser getPbParser()
    {
        return new TimeDateParser();
    }

}
