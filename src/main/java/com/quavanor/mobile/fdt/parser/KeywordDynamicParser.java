/*
 * Fills a KeywordDynamicResult with the page info and keyword carried by a response message, plus
 * one KeyResult per keyword activity entry in message order. A null message returns the result
 * without pageInfo, keyWord or dynamicList set.
 */
package com.quavanor.mobile.fdt.parser;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.KeywordDynamicResult;

import java.util.ArrayList;

public class KeywordDynamicParser extends AbstractCommParser {

	@Override
	public AbstractCommResult parsePB2Result(FangDianTongPb pb) {

		KeywordDynamicResult result = new KeywordDynamicResult();
		if (pb != null) {
			// Page info and keyword are stored as the message's own objects, without conversion.
			result.pageInfo = pb.getPageInfo();
			result.keyWord = pb.getKeyWord();
			result.dynamicList = new ArrayList<KeywordDynamicResult.KeyResult>();
			for (int i = 0; i < pb.getKeywordActivitieCount(); i++) {
				KeywordDynamicResult.KeyResult keyResult = new KeywordDynamicResult.KeyResult();
				// Each field fetches the entry again by index from the activity list, and all
				// seven reads target the same entry i.
				keyResult.content = pb.getKeywordActivitieList().get(i)
						.getContent();
				keyResult.creationTime = pb.getKeywordActivitieList().get(i)
						.getCreationTime();
				keyResult.deleted = pb.getKeywordActivitieList().get(i)
						.getDeleted();
				keyResult.keywordId = pb.getKeywordActivitieList().get(i)
						.getKeywordId();
				keyResult.link = pb.getKeywordActivitieList().get(i).getLink();
				keyResult.title = pb.getKeywordActivitieList().get(i)
						.getTitle();
				keyResult.origin = pb.getKeywordActivitieList().get(i)
						.getOrigin();
				result.dynamicList.add(keyResult);
			}
		}

		return result;
	}

}
