/*
 * Copies the ad detail list and the large image URL from a response into an ad detail result.
 */
package com.quavanor.mobile.fdt.parser;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.AdDetailResult;

public class AdDetailParser extends AbstractCommParser {
    @Override
    public AbstractCommResult parsePB2Result(FangDianTongProtoc.FangDianTongPb pb) {
        AdDetailResult result = new AdDetailResult();
        // With a null pb both fields are left unassigned and the empty result is returned.
        if (null != pb) {
            result.adDetailList = pb.getAdvertisementDetailListList();
            result.imageUrl = pb.getGraphicLarge();
        }
        return result;
    }
}
