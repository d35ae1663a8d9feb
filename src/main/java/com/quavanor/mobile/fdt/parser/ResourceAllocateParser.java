/*
 * Builds a ResourceAllocateResult from a response message. It takes PC and mobile investment,
 * output and rate from the resource data section, then adds one time point with PC and mobile
 * rates per resource model entry, in message order. The message must be non-null because it is
 * dereferenced without a check.
 */
package com.quavanor.mobile.fdt.parser;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ResourceData;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ResourceModel;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.ResourceAllocateResult;
import com.quavanor.mobile.fdt.pojos.result.ResourceAllocateResult.DetailItem;

import java.util.ArrayList;
import java.util.List;

public class ResourceAllocateParser extends AbstractCommParser {

    @Override
    public AbstractCommResult parsePB2Result(FangDianTongPb pb) {
        ResourceAllocateResult result = new ResourceAllocateResult();

        ResourceData resData = pb.getResourceData();
        // pcInvest and mobileInvest read the Investmente getters, while pcOutput and mobileOutput
        // read the Produce getters.
        result.pcInvest = resData.getPcInvestmente();
        result.pcOutput = resData.getPcProduce();
        result.pcRate = resData.getPcRate();
        result.mobileInvest = resData.getMobileInvestmente();
        result.mobileOutput = resData.getMobileProduce();

        result.mobileRate = resData.getMobileRate();

        final int size = pb.getYResourceModelListCount();
        List<ResourceModel> list = pb.getYResourceModelListList();
        // The list is presized to the entry count, so zero entries give an empty items list rather
        // than null.
        List<DetailItem> items = result.items = new ArrayList<DetailItem>(size);
        for (int i = 0; i < size; ++i) {
            ResourceModel rm = list.get(i);
            DetailItem item = new DetailItem();
            item.time = rm.getTime();
            item.pc = rm.getPcRate();
            item.mobile = rm.getMobileRate();
            items.add(item);
        }
        return result;
    }


}
