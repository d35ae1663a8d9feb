/*
 * Builds a comprehensive-overview request for one page of the news list (action XINWEN_LIST), with
 * paging and a keyword type, and pairs it with NewsInfoParser. The body is laid out the same way
 * as in KeywordListShowParams; only the action and parser differ.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.NewsInfoParser;
import com.quavanor.mobile.fdt.pojos.UserParams2;

public class NewsInfoParams extends UserParams2 {
    /**
     * 获取资讯
     * 【综合总览】
     */
    public int pageIndex;
    /**
     * pageCount is sent as the page size, and pageIndex is sent as the page number.
     */
    public int pageCount;
    public int keywordType;

    @Override
    public FangDianTongProtoc.FangDianTongPb.Builder params2SimplePB(FangDianTongProtoc.FangDianTongPb.User2.Builder user2) {
        FangDianTongProtoc.FangDianTongPb.Builder request = FangDianTongProtoc.FangDianTongPb.newBuilder();
        request.setBussinessType(FangDianTongProtoc.FangDianTongPb.BussinessType.COMPREHENSIVE_OVERVIEW);
        request.setActionType(FangDianTongProtoc.FangDianTongPb.ActionType.COMPREHENSIVE_OVERVIEW_XINWEN_LIST);
        FangDianTongProtoc.FangDianTongPb.PageInfo.Builder pageInfo = FangDianTongProtoc.FangDianTongPb.PageInfo.newBuilder();
        // The PageInfo builder is built when passed to setPageInfo, so changes made to it
        // afterwards are not sent.
        pageInfo.setPageSize(pageCount);
        pageInfo.setPageIndex(pageIndex);
        request.setPageInfo(pageInfo);
        // keywordType is sent as a raw int with no check.
        request.setKeywordType(keywordType);
        return request;
    }

    @Override
    public IParser getPbParser() {
        return new NewsInfoParser();
    }
}
