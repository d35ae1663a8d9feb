/*
 * Builds the daily report overview request: params2SimplePB tags a fresh protobuf message with the
 * report-overview business and action types and copies reqTime into it, and getPbParser hands back
 * a DailyReportParser for the reply.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ActionType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.Builder;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.BussinessType;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.DailyReportParser;
import com.quavanor.mobile.fdt.pojos.UserParams2;

public class DailyReportParams extends UserParams2 {
    private static final long serialVersionUID = -1408920224391619972L;

    /**
     * Copied unchanged into the message's reqTime field; as a long it stays 0 unless the caller
     * assigns it.
     */
    public long reqTime;

    @Override
    public Builder params2SimplePB(FangDianTongPb.User2.Builder user) {
        Builder builder = FangDianTongPb.newBuilder();
        builder.setBussinessType(BussinessType.REPORT_OVERVIEW);
        builder.setActionType(ActionType.REPORT_OVERVIEW_ALL);
        builder.setReqTime(reqTime);
        return builder;
    }

    public IParser getPbParser() {
        return new DailyReportParser();
    }
}
