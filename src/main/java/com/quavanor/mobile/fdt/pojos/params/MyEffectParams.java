/*
 * Builds a comprehensive-overview request for the user's latest activities (action
 * KEYWORD_MY_ACTIVITIE) that carries a PageInfo message built by the caller, and pairs it with
 * KeywordDynamicParser.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.KeywordDynamicParser;
import com.quavanor.mobile.fdt.pojos.UserParams2;

public class MyEffectParams extends UserParams2 {
    private static final long serialVersionUID = 8168741567663751965L;
    /**
     * 我的最新动态
     * 【综合总览】
     */
    public FangDianTongProtoc.FangDianTongPb.PageInfo pageInfo;

    @Override
    public FangDianTongProtoc.FangDianTongPb.Builder params2SimplePB(FangDianTongProtoc.FangDianTongPb.User2.Builder user2) {
        FangDianTongProtoc.FangDianTongPb.Builder request = FangDianTongProtoc.FangDianTongPb.newBuilder();
        request.setBussinessType(FangDianTongProtoc.FangDianTongPb.BussinessType.COMPREHENSIVE_OVERVIEW);
        request.setActionType(FangDianTongProtoc.FangDianTongPb.ActionType.COMPREHENSIVE_OVERVIEW_KEYWORD_MY_ACTIVITIE);
        // pageInfo is a finished message rather than a builder, so the caller fixes page index and
        // size beforehand. It must be non-null, as protobuf message setters reject null.
        request.setPageInfo(pageInfo);
        return request;
    }

    @Override
    public IParser getPbParser() {
        return new KeywordDynamicParser();
    }
}
