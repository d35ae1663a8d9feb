/*
 * Converts each advert in a response into a Utils.NewsModel item, so that advert entries share the
 * news item shape.
 */
package com.quavanor.mobile.fdt.parser;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.AdInfoResult;
import com.quavanor.mobile.fdt.util.Utils;

import java.util.ArrayList;

public class AdInfoParser extends AbstractCommParser {

    @Override
    public AbstractCommResult parsePB2Result(FangDianTongProtoc.FangDianTongPb pb) {
        AdInfoResult result = new AdInfoResult();

        if (null != pb) {
			// The list is created only when pb is non-null; otherwise newsList stays unassigned
			// rather than empty.
			result.newsList = new ArrayList<Utils.NewsModel>();
			
			for (final FangDianTongProtoc.FangDianTongPb.AdvertInfo advertInfo : pb.getAdvertInfoList()) {
				Utils.NewsModel itemNews = new Utils.NewsModel();
				// Mapping: advert id to news id, belong type to news type, content to title,
				// origion to source, and advert date to time.
				itemNews.setNewsId(advertInfo.getAdvertId());
				itemNews.setNewsType(advertInfo.getBelongType());
				itemNews.setNewsTitle(advertInfo.getContent());
				itemNews.setNewsRes(advertInfo.getOrigion());
				itemNews.setNewsTime(advertInfo.getAdvertDate());

				// Items keep the order in which the adverts appear in the response.
				result.newsList.add(itemNews);
			}
        }
        return result;
    }
}
