/*
 * Requests the keyword list: params2SimplePB sets the comprehensive-overview business type and the
 * keyword-list action, and getPbParser returns a KeywordListParser for the reply.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ActionType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.Builder;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.BussinessType;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.KeywordListParser;
import com.quavanor.mobile.fdt.pojos.UserParams2;

public class KeyWordParams extends UserParams2 {
    private static final long serialVersionUID = 5672134795716766434L;

    public int houseId;

    @Override
    public Builder params2SimplePB(FangDianTongPb.User2.Builder user) {
        Builder builder = FangDianTongPb.newBuilder();
        builder.setBussinessType(BussinessType.COMPREHENSIVE_OVERVIEW);
        builder.setActionType(ActionType.COMPREHENSIVE_OVERVIEW_KEYWORD_LIST);
        return builder;
    }

    public IParser getPbParser() {
        return new KeywordListParser();
    }

}
