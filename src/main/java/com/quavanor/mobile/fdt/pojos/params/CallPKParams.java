/*
 * Requests the comprehensive-overview phone comparison for a single moment, sent as the request
 * time, and reads the reply with CallPkParser.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ActionType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.Builder;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.BussinessType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.User;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.CallPkParser;

public class CallPKParams extends UserParams {

	private static final long serialVersionUID = 5752634704096678827L;

	public long time;

	@Override
	public IParser getPbParser() {
		return new CallPkParser();
	}

	@Override
	public Builder params2SimplePB(User.Builder user) {
		Builder builder = FangDianTongPb.newBuilder();
		builder.setBussinessType(BussinessType.COMPREHENSIVE_OVERVIEW);
		builder.setActionType(ActionType.COMPREHENSIVE_OVERVIEW_PHONE_PK);
		// The time field is sent unchanged and goes out as 0 if never assigned; no paging is sent,
		// unlike CallTrendParams.
		builder.setReqTime(time);
		return builder;
	}
}
