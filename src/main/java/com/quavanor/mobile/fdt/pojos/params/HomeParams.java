/*
 * Builds the home-page request: params2SimplePB sets the performance-analysis business type and
 * the home-page action and attaches the caller's User2 builder as user2, and getPbParser returns a
 * HomeParser for the reply.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ActionType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.Builder;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.BussinessType;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.HomeParser;
import com.quavanor.mobile.fdt.pojos.UserParams2;

public class HomeParams extends UserParams2 {
    private static final long serialVersionUID = 1208748706074681891L;

    @Override
    public Builder params2SimplePB(FangDianTongPb.User2.Builder user) {
        Builder builder = FangDianTongPb.newBuilder();
        builder.setBussinessType(BussinessType.PERFORMANCE_ANALYSIS);
        builder.setActionType(ActionType.FANGDIANTONG_HOME_PAGE_V3_1);
        // Unlike the other User2 requests alongside it, this one puts the user into the message
        // itself; the builder is built at this call, so later edits to user are not included.
        builder.setUser2(user);
        return builder;
    }

    @Override
    public IParser getPbParser() {
        return new HomeParser();
    }
}
