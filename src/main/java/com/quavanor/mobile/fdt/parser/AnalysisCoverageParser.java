/*
 * Copies the channel coverage list from a response into a coverage analysis result.
 */
package com.quavanor.mobile.fdt.parser;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.AnalysisCoverageResult;

/**
 * @Description: 覆盖分析
 */
public class AnalysisCoverageParser extends AbstractCommParser {
    @Override
    public AbstractCommResult parsePB2Result(FangDianTongProtoc.FangDianTongPb pb) {
        AnalysisCoverageResult result = new AnalysisCoverageResult();
        // A null pb leaves mCoverageInfoList unassigned rather than set to an empty list.
        if (null != pb) {
            result.mCoverageInfoList = pb.getCoverageInfoList();
        }
        return result;
    }
}
