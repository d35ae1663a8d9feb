/*
 * Copies only the call statistics block of the effect analysis into a result, leaving out the
 * chart and coverage data that the fuller analysis parser reads.
 */
package com.quavanor.mobile.fdt.parser;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.AnalysisTransResult;

public class AnalysisTransParser extends AbstractCommParser {

    @Override
    public AbstractCommResult parsePB2Result(FangDianTongProtoc.FangDianTongPb pb) {
        AnalysisTransResult result = new AnalysisTransResult();
        // A null pb leaves response unassigned.
        if (null != pb) {
            // 效果分析
            // 接通数、呼入、呼出和接通率
            result.response = pb.getAdEffectAnalysisResponse();

        }
        return result;
    }
}
