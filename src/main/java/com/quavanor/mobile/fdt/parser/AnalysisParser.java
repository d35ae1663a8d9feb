/*
 * Fills an effect analysis result from one response with four parts: the marketing data, the call
 * statistics block, the click trend series and the channel coverage list.
 */
package com.quavanor.mobile.fdt.parser;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.AnalysisResult;

public class AnalysisParser extends AbstractCommParser {

    @Override
    public AbstractCommResult parsePB2Result(FangDianTongProtoc.FangDianTongPb pb) {
        AnalysisResult result = new AnalysisResult();
        // All four fields are set together; with a null pb none of them is assigned.
        if (null != pb) {
            // 效果分析
            result.marketingData = pb.getMarketingData();// 效果图
            // 接通数、呼入、呼出和接通率
            result.response = pb.getAdEffectAnalysisResponse();

            // 点击趋势
            result.mTimeDataList = pb.getTimeDataAnalysisForChartList();

            // 渠道覆盖分析
            result.mCoverageInfoList = pb.getCoverageInfoList();
        }
        return result;
    }
}
