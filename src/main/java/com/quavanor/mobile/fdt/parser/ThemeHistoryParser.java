/*
 * Converts the list of theme details in a response into a ThemeHistoryResult whose records hold
 * one ThemeItem per detail, in the same order. Each item copies the id, title, both descriptions,
 * mark, creation time, house id and status.
 */
package com.quavanor.mobile.fdt.parser;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ThemeDetail;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.ThemeHistoryResult;
import com.quavanor.mobile.fdt.pojos.result.ThemeHistoryResult.ThemeItem;

import java.util.ArrayList;
import java.util.List;

public class ThemeHistoryParser extends AbstractCommParser {

	@Override
	public AbstractCommResult parsePB2Result(FangDianTongPb response) {
		ThemeHistoryResult result = new ThemeHistoryResult();
		// The response must not be null, since the count and the list are read from it directly.
		int themeCount = response.getThemeDetailListCount();
		List<ThemeDetail> themeDetailList = response.getThemeDetailListList();
		ArrayList<ThemeItem> themeData = new ArrayList<ThemeItem>(themeCount);
		// records is set to the list before it is filled, so the items added below end up in the
		// result; a count of zero leaves it empty.
		result.records = themeData;
		ThemeItem themeItem;
		for (int i = 0; i < themeCount; i++) {
			ThemeDetail themeDetail = themeDetailList.get(i);
			themeItem = new ThemeItem();
			themeItem.id = themeDetail.getDetailId();
			themeItem.title = themeDetail.getDetailTitle();
			themeItem.desc1 = themeDetail.getDetailDescription();
			themeItem.desc2 = themeDetail.getDetailDescriptionSecond();
			themeItem.route = themeDetail.getDetailMark();
			themeItem.createTime = themeDetail.getDetailCreateTime();
			
			themeItem.houseId = themeDetail.getHouseId();
			
			themeItem.status = themeDetail.getStatus();
			themeData.add(themeItem);

		}
		return result;
	}
}
