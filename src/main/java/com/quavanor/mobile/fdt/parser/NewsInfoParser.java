/*
 * Builds the news list for an AdInfoResult from every news entry in a response message, in message
 * order. Each entry's id, keyword type, title, origin, date, content and link go into a
 * Utils.NewsModel item. A null message leaves newsList unset.
 */
package com.quavanor.mobile.fdt.parser;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.XinWen;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.AdInfoResult;
import com.quavanor.mobile.fdt.util.Utils;
import com.quavanor.mobile.fdt.util.Utils.NewsModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 新闻资讯
 */
public class NewsInfoParser extends AbstractCommParser {

	/**
	 * The formatter is created once in the constructor with the pattern yyyy-MM-dd and reused for
	 * every entry's date.
	 */
	private SimpleDateFormat mFormat;
	public NewsInfoParser(){
		mFormat = new SimpleDateFormat("yyyy-MM-dd");
	}
	@Override
	public AbstractCommResult parsePB2Result(FangDianTongPb pb) {
		AdInfoResult result = new AdInfoResult();

		if(pb != null){
			result.newsList = new ArrayList<Utils.NewsModel>();
			for (XinWen detail : pb.getXinwenListList()) {
				NewsModel itemModel = new NewsModel();
				itemModel.setNewsId(detail.getXinwenId());
				itemModel.setNewsType(detail.getKeywordType());
				itemModel.setNewsTitle(detail.getTitle());
				itemModel.setNewsRes(detail.getOrigin());
				// Timestamps are read as epoch milliseconds in the default time zone. Unlike the
				// detail parser, this parser copies no picture URL.
				itemModel.setNewsTime(mFormat.format(new Date(detail.getTime())));
				itemModel.setNewsDetails(detail.getContent());
				itemModel.setNewsLink(detail.getLink());
				result.newsList.add(itemModel);
			}
		}
		return result;
	}

}
