/*
 * Builds a comprehensive-overview request for one news item (action XINWEN_SHOW) identified by
 * newsId, and pairs it with NewsDetailParser.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.NewsDetailParser;
import com.quavanor.mobile.fdt.pojos.UserParams2;

public class NewsDetailParams extends UserParams2 {
    /**
     * 获取资讯详情
     * 【综合总览】
     */
    public int newsId;

    @Override
    public FangDianTongProtoc.FangDianTongPb.Builder params2SimplePB(FangDianTongProtoc.FangDianTongPb.User2.Builder user2) {
        FangDianTongProtoc.FangDianTongPb.Builder request = FangDianTongProtoc.FangDianTongPb.newBuilder();
        request.setBussinessType(FangDianTongProtoc.FangDianTongPb.BussinessType.COMPREHENSIVE_OVERVIEW);
        request.setActionType(FangDianTongProtoc.FangDianTongPb.ActionType.COMPREHENSIVE_OVERVIEW_XINWEN_SHOW);
        // The news id is sent in the keywordActivitieId field of the request.
        request.setKeywordActivitieId(newsId);
        return request;
    }

    @Override
    public IParser getPbParser() {
        return new NewsDetailParser();
    }
}
