/*
 * Builds a resource-allocation update request that sends a ResourceModel holding a PC rate and a
 * mobile rate, and pairs it with ResourceAllocateAdjustParser.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.ResourceAllocateAdjustParser;

public class ResourceAllocateAdjustParams extends UserParams {
    private static final long serialVersionUID = 7151799348322749333L;
    /**
     * pc and mobile are sent unchanged as doubles. Nothing here checks their range or what they
     * add up to.
     */
    public double pc, mobile;

    @Override
    public IParser getPbParser() {
        return new ResourceAllocateAdjustParser();
    }

    @Override
    public FangDianTongProtoc.FangDianTongPb.Builder params2SimplePB(
            FangDianTongProtoc.FangDianTongPb.User.Builder user) {
        FangDianTongProtoc.FangDianTongPb.Builder request = FangDianTongProtoc.FangDianTongPb.newBuilder();
        request.setBussinessType(FangDianTongProtoc.FangDianTongPb.BussinessType.RESOURCE_ALLOCATION);
        request.setActionType(FangDianTongProtoc.FangDianTongPb.ActionType.RESOURCE_ALLOCATION_UPDATE);
        FangDianTongProtoc.FangDianTongPb.ResourceModel.Builder adjust = FangDianTongProtoc.FangDianTongPb.ResourceModel
                .newBuilder();
        adjust.setPcRate(pc);
        adjust.setMobileRate(mobile);
        // The model is finished with build() before being set, so later changes to adjust would
        // not be sent.
        request.setResourceModel(adjust.build());
        return request;
    }
}
