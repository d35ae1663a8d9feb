/*
 * Reports a phone count under the comprehensive overview: params2SimplePB sets the feedback
 * action, copies time as reqTime, and nests nums inside a MarketingData sub-message as its phoneAc
 * value. It builds on UserParams, so it takes a User builder, and FeedbackPresentCallsParser reads
 * the reply.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ActionType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.Builder;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.BussinessType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.MarketingData;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.FeedbackPresentCallsParser;

public class FeedbackPresentCallsParams extends UserParams {
    private static final long serialVersionUID = 3295197481948057714L;

    public long time;

    /**
     * Placed in MarketingData.phoneAc; for example, nums = 3 sends phoneAc 3.
     */
    public long nums;

    public IParser getPbParser() {
        return new FeedbackPresentCallsParser();
    }

    @Override
    public Builder params2SimplePB(FangDianTongPb.User.Builder user) {
        Builder builder = FangDianTongPb.newBuilder();
        builder.setBussinessType(BussinessType.COMPREHENSIVE_OVERVIEW);
        builder.setActionType(ActionType.COMPREHENSIVE_OVERVIEW_FEEDBACK_AC_PHONE);
        builder.setReqTime(time);
        // The count travels in a nested MarketingData message, not as a top-level field.
        MarketingData.Builder data = MarketingData.newBuilder();
        data.setPhoneAc(nums);
        // Passing the sub-builder makes the generated setter build it at this point, so later
        // changes to data would not reach the message.
        builder.setMarketingData(data);
        return builder;
    }
}
