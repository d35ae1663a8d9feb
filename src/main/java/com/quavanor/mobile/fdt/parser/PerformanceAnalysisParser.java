/*
 * Fills a PerformanceAnalysisResult from a response message. It first takes the project, industry
 * average, industry top and ads figures and the star level from the performance analysis section.
 * It then adds one time and display-rate point per show-detail entry. The message must be non-null
 * because it is read without a check.
 */
package com.quavanor.mobile.fdt.parser;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.PerformanceAnalysisDate;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ShowDetailData;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.PerformanceAnalysisResult;
import com.quavanor.mobile.fdt.pojos.result.PerformanceAnalysisResult.DetailItem;

import java.util.ArrayList;
import java.util.List;

public class PerformanceAnalysisParser extends AbstractCommParser {

	@Override
	public AbstractCommResult parsePB2Result(FangDianTongPb pb) {
		PerformanceAnalysisResult result = new PerformanceAnalysisResult();

		PerformanceAnalysisDate date = pb.getPerformanceAnalysisDate();
		// The result field names differ from their sources: projectRate holds the project number,
		// averageRate the industry average, topRate the industry top and adsRate the ads number.
		result.projectRate = date.getProjectNum();
		result.averageRate = date.getIndustryAvgNum();
		result.topRate = date.getIndustryTopNum();
		result.adsRate = date.getAdsNum();

		result.startLevel = date.getStarLevel();
		
		final int size = pb.getYShowDetailDataListsCount();
		List<ShowDetailData> list = pb.getYShowDetailDataListsList();
		List<DetailItem> items = result.items = new ArrayList<PerformanceAnalysisResult.DetailItem>(size);
		for (int i = 0; i < size; ++i) {
			ShowDetailData sdd = list.get(i);
			DetailItem item = new DetailItem();
			item.time = sdd.getTime();
			item.rate = sdd.getDisplayRateCount();

			items.add(item);
		}
		return result;
	}

}
