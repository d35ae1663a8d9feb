/*
 * Builds a comprehensive-overview keyword-search request whose only payload is the search word,
 * placed in the content field of a KeyWord message, and pairs it with KeywordSearchParser.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.KeywordSearchParser;
import com.quavanor.mobile.fdt.pojos.UserParams2;

public class KeywordSearchParams extends UserParams2 {
    /**
     * 关键词搜索
     * 【综合总览】
     */
    public String mSearchWord;

    @Override
    public FangDianTongProtoc.FangDianTongPb.Builder params2SimplePB(FangDianTongProtoc.FangDianTongPb.User2.Builder user2) {
        FangDianTongProtoc.FangDianTongPb.Builder request = FangDianTongProtoc.FangDianTongPb.newBuilder();
        request.setBussinessType(FangDianTongProtoc.FangDianTongPb.BussinessType.COMPREHENSIVE_OVERVIEW);
        request.setActionType(FangDianTongProtoc.FangDianTongPb.ActionType.COMPREHENSIVE_OVERVIEW_KEYWORD_SEARCH);
        FangDianTongProtoc.FangDianTongPb.KeyWord.Builder keyWord = FangDianTongProtoc.FangDianTongPb.KeyWord.newBuilder();
        // mSearchWord is copied as-is, with no trimming. It must be non-null before this call,
        // since protobuf string setters reject null.
        keyWord.setContent(mSearchWord);
        request.setKeyWord(keyWord);
        return request;
    }

    @Override
    public IParser getPbParser() {
        return new KeywordSearchParser();
    }
}
