/*
 * Effect-analysis response bundling several protobuf messages: coverage entries, the ad effect
 * analysis response, marketing data and per-time chart points. Each field stays null until it is
 * assigned.
 */
package com.quavanor.mobile.fdt.pojos.result;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;

import java.util.List;

/**
 * 效果分析
 * 
 * 
 */
public class AnalysisResult extends AbstractCommResult {

	private static final long serialVersionUID = 3391832633004277433L;
	public List<FangDianTongProtoc.FangDianTongPb.CoverageInfo> mCoverageInfoList;
	public FangDianTongProtoc.FangDianTongPb.AdEffectAnalysisResponse response;
	public FangDianTongProtoc.FangDianTongPb.MarketingData marketingData;
	public List<FangDianTongProtoc.FangDianTongPb.TimeDataAnalysisForChart> mTimeDataList;
}
