/*
 * Saves one keyword: params2SimplePB tags a comprehensive-overview message with the second
 * keyword-save action and attaches keyWord. The reply goes through the nested Parser, whose
 * parsePB2Result ignores the message and returns a new MyResult, a named subclass of
 * AbstractCommResult with no fields of its own.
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

public class HouseKeywordSaveParams extends UserParams2 {
    private static final long serialVersionUID = 5672134795716766434L;

    /**
     * Must be non-null before params2SimplePB runs, since the generated setKeyWord rejects null.
     */
    public FangDianTongPb.KeyWord keyWord;

    @Override
    public Builder params2SimplePB(FangDianTongPb.User2.Builder user) {
        Builder builder = FangDianTongPb.newBuilder();
        builder.setBussinessType(BussinessType.COMPREHENSIVE_OVERVIEW);
        builder.setActionType(ActionType.COMPREHENSIVE_OVERVIEW_KEYWORD_SAVE2);
        builder.setKeyWord(keyWord);
        return builder;
    }

    public IParser getPbParser() {
        // A new Parser is made on each call; it holds no state.
        return new Parser();
    }

    /**
     * Declares no fields of its own.
     */
    public static class MyResult extends AbstractCommResult {
        private static final long serialVersionUID = 1L;
    }

    /**
     * Static, so it holds no reference to a params instance and can be created on its own.
     */
    public static class Parser extends AbstractCommParser {
        @Override
        public AbstractCommResult parsePB2Result(FangDianTongPb fdt) {
            return new MyResult();
        }
    }

}
