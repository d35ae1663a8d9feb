/*
 * Copies the industry segment list from a response into a DSP industry result.
 */
package com.quavanor.mobile.fdt.parser;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.DspIndustryResult;

public class DspIndustryParser extends AbstractCommParser {
    @Override
    public AbstractCommResult parsePB2Result(FangDianTongProtoc.FangDianTongPb pb) {
        DspIndustryResult result = new DspIndustryResult();
        // A null pb leaves industryList unassigned rather than set to an empty list.
        if (null != pb) {
            // 将行业细分集合初始化给 result
            result.industryList = pb.getIndustryInfoListList();
        }
        return result;
    }
}
