/*
 * Reads the single theme detail of a response into a ThemeListResult: the title, both
 * descriptions, the mark, and the thumb, which is stored as url.
 */
package com.quavanor.mobile.fdt.parser;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ThemeDetail;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.ThemeListResult;

public class ThemeListParser extends AbstractCommParser{

	@Override
	public AbstractCommResult parsePB2Result(FangDianTongPb response) {
		ThemeListResult result = new ThemeListResult();
		ThemeDetail themeDetail = response.getThemeDetail();
		result.title = themeDetail.getDetailTitle();
		result.desc1 =themeDetail.getDetailDescription();
		result.desc2 = themeDetail.getDetailDescriptionSecond();
		result.route = themeDetail.getDetailMark();
		// The thumbnail is the only value renamed on the way: getThumb feeds result.url.
		result.url = themeDetail.getThumb();
		return result;
	}

}
