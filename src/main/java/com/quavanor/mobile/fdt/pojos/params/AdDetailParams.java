/*
 * Asks for the detail of one advertising-information item, identified by newsId and newsType, and
 * parses the reply with AdDetailParser.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ActionType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.AdvertisingInfoType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.Builder;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.BussinessType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.User2;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.AdDetailParser;
import com.quavanor.mobile.fdt.pojos.UserParams2;

public class AdDetailParams extends UserParams2 {

    private static final long serialVersionUID = 3490349108131683848L;

    /**
     * Sent as the ad id; an unassigned value goes out as 0.
     */
    public int newsId;

    /**
     * Passed to the builder without a null check, and protobuf-generated setters throw
     * NullPointerException on null, so this must be set before the request is built.
     */
    public AdvertisingInfoType newsType;

    @Override
    public Builder params2SimplePB(User2.Builder user) {
        Builder builder = FangDianTongPb.newBuilder();
        builder.setBussinessType(BussinessType.ADVERTISING_INFORMATION);
        builder.setActionType(ActionType.ADVERTISING_INFORMATION_DETAIL);
        builder.setAdId(newsId);
        builder.setAdvertisingInfoType(newsType);
        return builder;
    }

    @Override
    public IParser getPbParser() {
        return new AdDetailParser();
    }

}
