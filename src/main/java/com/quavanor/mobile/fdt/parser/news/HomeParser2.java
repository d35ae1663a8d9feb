/*
 * Gathers the home page data of a response into a HomeResult2 by reference: marketing data, the
 * ad-effect response, chart time data, coverage info, keyword counts, the home page and the time
 * range, with no conversion.
 */
package com.quavanor.mobile.fdt.parser.news;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.mobile.fdt.parser.AbstractCommParser;
import com.quavanor.mobile.fdt.pojos.news.HomeResult2;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;

public class HomeParser2 extends AbstractCommParser{

	@Override
	public AbstractCommResult parsePB2Result(FangDianTongPb response) {
		HomeResult2 result = new HomeResult2();
		// A null response gives an empty HomeResult2 rather than an error.
		if(null != response){
			result.marketingData = response.getMarketingData();
			result.response = response.getAdEffectAnalysisResponse();
			result.mTimeDataList = response.getTimeDataAnalysisForChartList();
			result.mCoverageInfoList = response.getCoverageInfoList();
			result.mKeyWord = response.getKeywordCountList();
			result.homePage = response.getHomePage();
			result.startTime = response.getStartTime();
			result.endTime = response.getEndTime();
		}
		return result;
	}
}
