/*
 * Edits a keyword: params2SimplePB tags the comprehensive-overview edit action and sends the
 * current keyword as keyWord and its replacement as keyWordEdit. The reply goes to an anonymous
 * AbstractCommParser that ignores the message and returns an empty anonymous AbstractCommResult.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ActionType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.Builder;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.BussinessType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.KeyWord;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.AbstractCommParser;
import com.quavanor.mobile.fdt.pojos.UserParams2;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;

public class KeywordEditParams extends UserParams2 {

    /**
     * The keyword as it stands, sent in keyWord; both oldKeyword and newKeyword must be non-null
     * before params2SimplePB runs, because the generated setters reject null.
     */
    public KeyWord oldKeyword;

    /**
     * The replacement, sent in the separate keyWordEdit field so the old and new versions go out
     * in one message.
     */
    public KeyWord newKeyword;

    public IParser getPbParser() {
        // A new parser is made on each call and holds no state.
        return new AbstractCommParser() {

            @Override
            public AbstractCommResult parsePB2Result(FangDianTongPb fdt) {
                return new AbstractCommResult() {

                };
            }

        };
    }

    @Override
    public Builder params2SimplePB(FangDianTongPb.User2.Builder user) {
        Builder builder = FangDianTongPb.newBuilder();
        builder.setBussinessType(BussinessType.COMPREHENSIVE_OVERVIEW);
        builder.setActionType(ActionType.COMPREHENSIVE_OVERVIEW_KEYWORD_EDIT);
        builder.setKeyWord(oldKeyword);
        builder.setKeyWordEdit(newKeyword);
        return builder;
    }

}
