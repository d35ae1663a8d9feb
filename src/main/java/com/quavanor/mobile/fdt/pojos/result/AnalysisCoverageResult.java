/*
 * Coverage query response: a list of protobuf CoverageInfo messages on top of the inherited code,
 * msg and request params.
 */
package com.quavanor.mobile.fdt.pojos.result;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;

import java.util.List;

/**
 * 分析-》覆盖人群查询
 * 
 * 
 */
public class AnalysisCoverageResult extends AbstractCommResult {

	public List<FangDianTongProtoc.FangDianTongPb.CoverageInfo> mCoverageInfoList;
	private static final long serialVersionUID = 8309114044859128774L;

}
