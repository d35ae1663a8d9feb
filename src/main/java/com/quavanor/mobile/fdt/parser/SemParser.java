/*
 * Copies the advert detail of a response into a SemResult: each keyword string becomes a
 * KeywordItem in response order, and the title, both descriptions and the mark are copied as they
 * stand.
 */
package com.quavanor.mobile.fdt.parser;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.SemResult;
import com.quavanor.mobile.fdt.pojos.result.SemResult.KeywordItem;

import java.util.ArrayList;

public class SemParser extends AbstractCommParser{

	@Override
	public AbstractCommResult parsePB2Result(FangDianTongPb response) {
		SemResult sem = new SemResult();
		// The list is assigned even when no keywords arrive, so sem.list is then empty rather than
		// null.
		ArrayList<KeywordItem> keywords = new ArrayList<KeywordItem>();

		if (response.getSemAdvertDetail().getDetailKeywordsCount() > 0) {
			for (int i = 0; i < response.getSemAdvertDetail()
					.getDetailKeywordsList().size(); i++) {
				// A new item per keyword, so three keywords give three items.
				KeywordItem item = new KeywordItem();

				item.content = response.getSemAdvertDetail()
						.getDetailKeywordsList().get(i);

				keywords.add(item);
			}
		}

		sem.list = keywords;
		sem.title = response.getSemAdvertDetail().getDetailTitle();
		sem.desc1 = response.getSemAdvertDetail().getDetailDescription();
		sem.desc2 = response.getSemAdvertDetail()
				.getDetailDescriptionSecond();
		sem.route = response.getSemAdvertDetail().getDetailMark();
		return sem;
	}

}
