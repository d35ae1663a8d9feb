/*
 * Builds a TimeDateAnalysisResult from two separate series in the response. Plain time data goes
 * to mdates as hour and value, and chart data goes to chartDates with an average show value as
 * well.
 */
package com.quavanor.mobile.fdt.parser;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.HistogramViewBean;
import com.quavanor.mobile.fdt.pojos.result.TimeDateAnalysisResult;

import java.util.ArrayList;

public class TimeDateParser extends AbstractCommParser {

	@Override
	public AbstractCommResult parsePB2Result(FangDianTongPb response) {
		HistogramViewBean item;
		TimeDateAnalysisResult result = new TimeDateAnalysisResult();
		// Both lists are created up front, so a response with no entries still yields two empty
		// lists.
		result.mdates = new ArrayList<HistogramViewBean>();
		result.chartDates = new ArrayList<HistogramViewBean>();
		for (int j = 0; j < response.getTimeDataAnalysisCount(); j++) {
			// A fresh bean on each pass, so entries share no state even though the variable is
			// reused.
			item = new HistogramViewBean();
			item.hour = response.getTimeDataAnalysis(j).getHour();
			item.value = response.getTimeDataAnalysis(j).getValue();
			result.mdates.add(item);
		}

		for (int a = 0; a < response.getTimeDataAnalysisForChartCount(); a++) {
			item = new HistogramViewBean();
			item.averageShowValue = response.getTimeDataAnalysisForChart(a)
					.getAverageShowValue();
			item.hour = response.getTimeDataAnalysisForChart(a).getHour();
			item.value = response.getTimeDataAnalysisForChart(a).getValue();
			result.chartDates.add(item);
		}
		return result;
	}

}
