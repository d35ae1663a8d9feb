/*
 * Builds the home-page request for interface version 40 and hands back HomeParser2 to read the
 * reply. params2SimplePB starts a fresh builder, stamps the version, business and action types,
 * and attaches the user builder passed in. getPbParser returns a new parser on each call, so no
 * parser state is shared between requests.
 */
package com.quavanor.mobile.fdt.pojos.news;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ActionType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.Builder;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.BussinessType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.InterfaceVersion;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.User2;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.news.HomeParser2;
import com.quavanor.mobile.fdt.pojos.UserParams2;

public class HomeParams2 extends UserParams2{

    private static final long serialVersionUID = 1208748706074681891L;

    @Override
    public Builder params2SimplePB(User2.Builder user) {
        Builder builder = FangDianTongPb.newBuilder();
        builder.setInterfaceVersion(InterfaceVersion.V40);
        builder.setBussinessType(BussinessType.HOME_PAGE_V40);
        // AnalysisParms uses the same action type; the V40 business type and interface version are
        // what set this request apart.
        builder.setActionType(ActionType.DATA_ANALYSIS_NEW_VERSION);
        builder.setUser2(user);
        return builder;
    }

    @Override
    public IParser getPbParser() {
        return new HomeParser2();
    }

}
