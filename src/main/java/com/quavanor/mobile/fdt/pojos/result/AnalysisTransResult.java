/*
 * Response wrapping a single protobuf AdEffectAnalysisResponse, the same message type that
 * AnalysisResult carries alongside its other data.
 */
package com.quavanor.mobile.fdt.pojos.result;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;

/**
 * 分析-》广告效果分析时间段
 * 
 * 
 */
public class AnalysisTransResult extends AbstractCommResult {

	private static final long serialVersionUID = 5827723818670156548L;
	public FangDianTongProtoc.FangDianTongPb.AdEffectAnalysisResponse response;
}
