/*
 * Requests a page of advertising-information listings of one type, with a keyword type value, and
 * reads them with AdInfoParser. The paging values go into a nested PageInfo message built
 * alongside the main request.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ActionType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.AdvertisingInfoType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.Builder;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.BussinessType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.User2;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.AdInfoParser;
import com.quavanor.mobile.fdt.pojos.UserParams2;

public class AdInfoParams extends UserParams2 {

	private static final long serialVersionUID = 1212951003794063411L;

	public AdvertisingInfoType advertisingType;
	public int pageIndex;
	/**
	 * Despite its name this value is sent as the page size, while pageIndex becomes the page
	 * index.
	 */
	public int pageCount;
	public int keywordType;

	@Override
	public Builder params2SimplePB(User2.Builder user) {
		Builder builder = FangDianTongPb.newBuilder();
		builder.setBussinessType(BussinessType.ADVERTISING_INFORMATION);
		builder.setActionType(ActionType.ADVERTISING_INFORMATION_SHOW);
		// advertisingType has no null check and protobuf setters reject null, so it must be
		// assigned first.
		builder.setAdvertisingInfoType(advertisingType);
		com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.PageInfo.Builder page=com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.PageInfo.newBuilder();
		page.setPageSize(pageCount);
		page.setPageIndex(pageIndex);
		builder.setPageInfo(page);
		builder.setKeywordType(keywordType);
		return builder;
	}

	@Override
	public IParser getPbParser() {
		return new AdInfoParser();
	}

}
