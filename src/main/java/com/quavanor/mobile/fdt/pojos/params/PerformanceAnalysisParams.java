/*
 * Builds a performance-analysis home request that carries only a request time, and pairs it with
 * PerformanceAnalysisParser.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.PerformanceAnalysisParser;

public class PerformanceAnalysisParams extends UserParams {
    private static final long serialVersionUID = 5336303993383853076L;
    /**
     * time goes unchanged into reqTime. ResourceAllocateParams and SEMNetParams fill reqTime the
     * same way, so the same value format applies to all three.
     */
    public long time;

    @Override
    public IParser getPbParser() {
        return new PerformanceAnalysisParser();
    }

    @Override
    public FangDianTongProtoc.FangDianTongPb.Builder params2SimplePB(
            FangDianTongProtoc.FangDianTongPb.User.Builder user) {
        FangDianTongProtoc.FangDianTongPb.Builder request = FangDianTongProtoc.FangDianTongPb.newBuilder();
        request.setBussinessType(FangDianTongProtoc.FangDianTongPb.BussinessType.PERFORMANCE_ANALYSIS);
        request.setActionType(FangDianTongProtoc.FangDianTongPb.ActionType.PERFORMANCE_ANALYSIS_HOME);
        request.setReqTime(time);
        return request;
    }
}
