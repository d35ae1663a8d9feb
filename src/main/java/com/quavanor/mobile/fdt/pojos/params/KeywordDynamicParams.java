/*
 * Requests one page of activity for a keyword: params2SimplePB tags the keyword-activity action,
 * builds a KeyWord from content and keyId, and attaches pageInfo for paging. getPbParser returns a
 * KeywordDynamicParser for the reply.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ActionType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.Builder;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.BussinessType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.KeyWord;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.PageInfo;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.KeywordDynamicParser;
import com.quavanor.mobile.fdt.pojos.UserParams2;

public class KeywordDynamicParams extends UserParams2 {
    private static final long serialVersionUID = 5672134795716766434L;

    public int keyId;

    public String content;

    public int pageIndex;

    /**
     * The paging window, sent as given; it must be non-null because the generated setPageInfo
     * rejects null.
     */
    public PageInfo pageInfo;

    @Override
    public Builder params2SimplePB(FangDianTongPb.User2.Builder user) {
        Builder builder = FangDianTongPb.newBuilder();
        builder.setBussinessType(BussinessType.COMPREHENSIVE_OVERVIEW);
        builder.setActionType(ActionType.COMPREHENSIVE_OVERVIEW_KEYWORD_ACTIVITIE);
        // A fresh KeyWord is built with only content and keysId set, so other KeyWord fields stay
        // at their defaults; content must be non-null, since the generated setter rejects null.
        KeyWord.Builder keyBuilder = KeyWord.newBuilder();
        keyBuilder.setContent(content);
        keyBuilder.setKeysId(keyId);
        builder.setKeyWord(keyBuilder.build());
        builder.setPageInfo(pageInfo);
        return builder;
    }

    public IParser getPbParser() {
        return new KeywordDynamicParser();
    }

}
