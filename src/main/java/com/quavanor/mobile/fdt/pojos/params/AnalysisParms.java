/*
 * Requests data analysis with the new-version action and no extra filters; AnalysisParser reads
 * the reply.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ActionType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.Builder;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.BussinessType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.User2;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.AnalysisParser;
import com.quavanor.mobile.fdt.pojos.UserParams2;

public class AnalysisParms extends UserParams2{

    private static final long serialVersionUID = -2737686754956805518L;

    @Override
    public IParser getPbParser() {
        return new AnalysisParser();
    }

    @Override
    public Builder params2SimplePB(User2.Builder user) {
        // Only the business and action types are set; HomeParams2 uses the same action type but
        // adds interface version 40, the home-page business type and the user builder, which is
        // how the two requests differ.
        Builder builder = FangDianTongPb.newBuilder();
        builder.setBussinessType(BussinessType.DATA_ANALYSIS);
        builder.setActionType(ActionType.DATA_ANALYSIS_NEW_VERSION);
        return builder;
    }
}
