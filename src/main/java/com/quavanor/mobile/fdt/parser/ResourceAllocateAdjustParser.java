/*
 * Returns a new ResourceAllocateAdjustResult without reading the message, so any message,
 * including null, yields the same unfilled result.
 */
package com.quavanor.mobile.fdt.parser;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.ResourceAllocateAdjustResult;

public class ResourceAllocateAdjustParser extends AbstractCommParser{

    @Override
    public AbstractCommResult parsePB2Result(FangDianTongPb pb) {
        ResourceAllocateAdjustResult result = new ResourceAllocateAdjustResult();
        return result;
    }

}
