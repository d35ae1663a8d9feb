/*
 * Converts the single news item in a response message into a Utils.NewsModel on NewsDetailResult,
 * formatting its timestamp as a year-month-day string with a formatter built once per parser
 * instance. A null message returns the result without a detail model.
 */
package com.quavanor.mobile.fdt.parser;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.XinWen;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.NewsDetailResult;
import com.quavanor.mobile.fdt.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 新闻资讯详情
 */
public class NewsDetailParser extends AbstractCommParser {
	private SimpleDateFormat mFormat;
	public NewsDetailParser(){
		mFormat = new SimpleDateFormat("yyyy-MM-dd");
	}
	@Override
	public AbstractCommResult parsePB2Result(FangDianTongPb pb) {
		NewsDetailResult result = new NewsDetailResult();
		if(pb != null){
			XinWen detail = pb.getXinwen();
			Utils.NewsModel detailModel = new Utils.NewsModel();
			detailModel.setNewsTitle(detail.getTitle());
			detailModel.setNewsRes(detail.getOrigin());
			// The time is read as epoch milliseconds and formatted in the default time zone, so 0
			// becomes 1970-01-01 under UTC.
			detailModel.setNewsTime(mFormat.format(new Date(detail.getTime())));
			detailModel.setNewsDetails(detail.getContent());
			detailModel.setNewsImageUrl(detail.getPicture());
			detailModel.setNewsLink(detail.getLink());
			result.detailModel = detailModel;
		}

		return result;
	}

}
