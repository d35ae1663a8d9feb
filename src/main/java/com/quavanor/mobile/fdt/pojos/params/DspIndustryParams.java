/*
 * Asks for the advertising industry list: the message carries only the advertising-planning
 * business type and the industry-list action, and DspIndustryParser turns the reply into a result.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ActionType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.Builder;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.BussinessType;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.DspIndustryParser;
import com.quavanor.mobile.fdt.pojos.UserParams2;

public class DspIndustryParams extends UserParams2 {
    private static final long serialVersionUID = -6385332824016568851L;

    public IParser getPbParser() {
        return new DspIndustryParser();
    }

    @Override
    public Builder params2SimplePB(FangDianTongPb.User2.Builder user) {
        Builder builder = FangDianTongPb.newBuilder();
        builder.setBussinessType(BussinessType.ADVERTISING_PLANNING);
        builder.setActionType(ActionType.ADVERTISING_INDUSTRY_LIST);
        return builder;
    }
}
