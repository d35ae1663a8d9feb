/*
 * Converts each keyword entry of a response message into a HouseSearch holding city, content and
 * existence type, collected in message order into KeywordSearchResult.houseList. A null message
 * leaves houseList unset rather than empty.
 */
package com.quavanor.mobile.fdt.parser;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.KeyWord;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.KeywordSearchResult;
import com.quavanor.mobile.fdt.pojos.result.KeywordSearchResult.HouseSearch;

import java.util.ArrayList;

public class KeywordSearchParser extends AbstractCommParser {

	@Override
	public AbstractCommResult parsePB2Result(FangDianTongPb pb) {
		KeywordSearchResult result = new KeywordSearchResult();
		if(null != pb){
			result.houseList = new ArrayList<KeywordSearchResult.HouseSearch>();
			for (KeyWord keyword : pb.getKeyWordListList()) {
				HouseSearch mHouseSearch = new HouseSearch();
				mHouseSearch.setCity(keyword.getCity());
				mHouseSearch.setContent(keyword.getContent());
				// The existence type is taken from the entry's exist field.
				mHouseSearch.setExistType(keyword.getExist());
				result.houseList.add(mHouseSearch);
			}
		}
		return result;
	}

}
