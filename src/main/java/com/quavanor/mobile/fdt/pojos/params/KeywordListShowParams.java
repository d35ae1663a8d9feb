/*
 * Builds a comprehensive-overview request for one page of the keyword list (action KEYWORD_LIST2),
 * carrying paging and a keyword type, and pairs it with KeywordListShowParser. pageIndex,
 * pageCount and keywordType are read only when params2SimplePB runs, so set them before that call.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.KeywordListShowParser;
import com.quavanor.mobile.fdt.pojos.UserParams2;

public class KeywordListShowParams extends UserParams2 {
    /**
     * 获取关键词列表
     * 【综合总览】
     */
    public int pageIndex;
    /**
     * pageCount is sent as the page size, meaning items per page, not as a total number of pages.
     */
    public int pageCount;
    public int keywordType;

    @Override
    public FangDianTongProtoc.FangDianTongPb.Builder params2SimplePB(FangDianTongProtoc.FangDianTongPb.User2.Builder user2) {
        FangDianTongProtoc.FangDianTongPb.Builder request = FangDianTongProtoc.FangDianTongPb.newBuilder();
        request.setBussinessType(FangDianTongProtoc.FangDianTongPb.BussinessType.COMPREHENSIVE_OVERVIEW);
        request.setActionType(FangDianTongProtoc.FangDianTongPb.ActionType.COMPREHENSIVE_OVERVIEW_KEYWORD_LIST2);
        // Paging travels in a nested PageInfo message. setPageInfo builds it from the builder at
        // that moment, so later edits to pageInfo do not reach the request.
        FangDianTongProtoc.FangDianTongPb.PageInfo.Builder pageInfo = FangDianTongProtoc.FangDianTongPb.PageInfo.newBuilder();
        pageInfo.setPageSize(pageCount);
        pageInfo.setPageIndex(pageIndex);
        request.setPageInfo(pageInfo);
        // keywordType is sent as a plain int with no enum conversion or check.
        request.setKeywordType(keywordType);
        return request;
    }

    @Override
    public IParser getPbParser() {
        return new KeywordListShowParser();
    }
}
