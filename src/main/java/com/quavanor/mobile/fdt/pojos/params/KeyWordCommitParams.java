/*
 * Saves a batch of keywords: params2SimplePB tags the comprehensive-overview keyword-save action
 * and converts each KeywordListResult.KeyWord into a protobuf KeyWord that carries only content
 * and city, in list order. getPbParser returns a KeywordDynamicParser for the reply.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ActionType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.Builder;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.BussinessType;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.KeywordDynamicParser;
import com.quavanor.mobile.fdt.pojos.UserParams2;
import com.quavanor.mobile.fdt.pojos.result.KeywordListResult;

import java.util.List;

public class KeyWordCommitParams extends UserParams2 {
    private static final long serialVersionUID = 5672134795716766434L;

    /**
     * Must be non-null, because size() is called on it without a check; an empty list sends no
     * keyword entries.
     */
    public List<KeywordListResult.KeyWord> keywordList;

    @Override
    public Builder params2SimplePB(FangDianTongPb.User2.Builder user) {
        Builder builder = FangDianTongPb.newBuilder();
        builder.setBussinessType(BussinessType.COMPREHENSIVE_OVERVIEW);
        builder.setActionType(ActionType.COMPREHENSIVE_OVERVIEW_KEYWORD_SAVE);
        // Each entry is rebuilt field by field, not copied, so two list items yield two KeyWord
        // entries in the same order; content and city must be non-null because the generated
        // setters reject null.
        for (int i = 0; i < keywordList.size(); i++) {
            builder.addKeyWordList(FangDianTongPb.KeyWord.newBuilder().setContent(keywordList.get(i).content)
                    .setCity(keywordList.get(i).city).build());
        }
        return builder;
    }

    public IParser getPbParser() {
        return new KeywordDynamicParser();
    }
}
