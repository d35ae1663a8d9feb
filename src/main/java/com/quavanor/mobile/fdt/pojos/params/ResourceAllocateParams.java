/*
 * Builds a resource-allocation home request that carries only a request time, and pairs it with
 * ResourceAllocateParser.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.ResourceAllocateParser;

public class ResourceAllocateParams extends UserParams {
    private static final long serialVersionUID = 4857041479913292302L;
    /**
     * time goes unchanged into reqTime, as in PerformanceAnalysisParams; only the business and
     * action types differ.
     */
    public long time;

    @Override
    public IParser getPbParser() {
        return new ResourceAllocateParser();
    }

    @Override
    public FangDianTongProtoc.FangDianTongPb.Builder params2SimplePB(
            FangDianTongProtoc.FangDianTongPb.User.Builder user) {
        FangDianTongProtoc.FangDianTongPb.Builder request = FangDianTongProtoc.FangDianTongPb.newBuilder();
        request.setBussinessType(FangDianTongProtoc.FangDianTongPb.BussinessType.RESOURCE_ALLOCATION);
        request.setActionType(FangDianTongProtoc.FangDianTongPb.ActionType.RESOURCE_ALLOCATION_HOME);
        request.setReqTime(time);
        return request;
    }
}
