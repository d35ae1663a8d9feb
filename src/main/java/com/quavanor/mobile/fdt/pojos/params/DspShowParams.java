/*
 * Requests the DSP display under advertising planning: params2SimplePB sets only the business and
 * action types, and getPbParser returns a DspShowParser for the response.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ActionType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.Builder;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.BussinessType;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.DspShowParser;
import com.quavanor.mobile.fdt.pojos.UserParams2;

public class DspShowParams extends UserParams2 {
    private static final long serialVersionUID = 1704789069707556645L;

    public IParser getPbParser() {
        return new DspShowParser();
    }

    @Override
    public Builder params2SimplePB(FangDianTongPb.User2.Builder user) {
        Builder builder = FangDianTongPb.newBuilder();
        builder.setBussinessType(BussinessType.ADVERTISING_PLANNING);
        builder.setActionType(ActionType.ADVERTISING_DSP_SHOW);
        return builder;
    }
}
