/*
 * Builds the comprehensive-overview request on the UserParams base, whose params2SimplePB takes a
 * User builder instead of User2; it sets the overview-all action and sends time as reqTime, and
 * DisplayClickParser reads the reply.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ActionType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.Builder;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.BussinessType;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.DisplayClickParser;

public class DisplayClickParams extends UserParams {
    private static final long serialVersionUID = 3784083523746345728L;

    /**
     * Sent as reqTime; stays 0 unless the caller assigns it.
     */
    public long time;

    public IParser getPbParser() {
        return new DisplayClickParser();
    }

    @Override
    public Builder params2SimplePB(FangDianTongPb.User.Builder user) {
        Builder builder = FangDianTongPb.newBuilder();
        builder.setBussinessType(BussinessType.COMPREHENSIVE_OVERVIEW);
        builder.setActionType(ActionType.COMPREHENSIVE_OVERVIEW_ALL);
        builder.setReqTime(time);
        return builder;
    }
}
