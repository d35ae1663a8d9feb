/*
 * Sends DSP answers back as question entries: params2SimplePB tags an advertising-planning update
 * and appends each QuestionInfo from dspAnswerList in list order. The reply is handled by an
 * anonymous AbstractCommParser whose parsePB2Result reads nothing from the message and returns a
 * new, empty anonymous AbstractCommResult.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ActionType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.Builder;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.BussinessType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.QuestionInfo;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.AbstractCommParser;
import com.quavanor.mobile.fdt.pojos.UserParams2;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;

import java.util.List;

public class DspUpdateParams extends UserParams2 {
    private static final long serialVersionUID = 8711080661423409995L;

    /**
     * Answers to send; null or empty yields a message with no question entries, and each element
     * must be non-null because the generated add method rejects null.
     */
    public List<QuestionInfo> dspAnswerList;

    public IParser getPbParser() {
        // A new parser is made on each call; it keeps no state and its result type declares no
        // fields of its own.
        return new AbstractCommParser() {

            @Override
            public AbstractCommResult parsePB2Result(FangDianTongPb fdt) {
                return new AbstractCommResult() {
                    private static final long serialVersionUID = 1L;
                };
            }
        };
    }

    @Override
    public Builder params2SimplePB(FangDianTongPb.User2.Builder user) {
        Builder builder = FangDianTongPb.newBuilder();
        builder.setBussinessType(BussinessType.ADVERTISING_PLANNING);
        builder.setActionType(ActionType.ADVERTISING_DSP_UPDATE);
        // The null check lets the request go out with just the two type tags when no answers were
        // collected; three answers, for example, become three question entries in the same order.
        if (dspAnswerList != null) {
            for (int i = 0; i < dspAnswerList.size(); i++) {
                builder.addQuestionInfoList(dspAnswerList.get(i));
            }
        }
        return builder;
    }
}
