/*
 * Deletes one keyword: params2SimplePB tags the comprehensive-overview delete action and attaches
 * keyword as the message's keyWord. The reply goes to an anonymous AbstractCommParser whose
 * parsePB2Result ignores the message and returns an empty anonymous AbstractCommResult.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ActionType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.Builder;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.BussinessType;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.AbstractCommParser;
import com.quavanor.mobile.fdt.pojos.UserParams2;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;

public class KeywordDeleteParams extends UserParams2 {

    /**
     * The keyword to delete; it must be non-null when params2SimplePB runs, because the generated
     * setter rejects null.
     */
    public FangDianTongPb.KeyWord keyword;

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
        builder.setActionType(ActionType.COMPREHENSIVE_OVERVIEW_KEYWORD_DELETE);
        builder.setKeyWord(keyword);
        return builder;
    }

}
