/*
 * Pairs one chart time data entry with one coverage info entry behind plain getters and setters;
 * both fields stay null until set, and nothing checks what is passed in.
 */
package com.quavanor.mobile.fdt.pojos;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.CoverageInfo;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.TimeDataAnalysisForChart;

public class GuestItem {

	private TimeDataAnalysisForChart chart;
	private CoverageInfo info;

	public TimeDataAnalysisForChart getChart() {
		return chart;
	}

	public void setChart(TimeDataAnalysisForChart chart) {
		this.chart = chart;
	}

	public CoverageInfo getInfo() {
		return info;
	}

	public void setInfo(CoverageInfo info) {
		this.info = info;
	}

}
