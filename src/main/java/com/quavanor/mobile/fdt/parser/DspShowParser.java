/*
 * Copies the question list and the DSP-setting-done flag from a response message into a new
 * DspShowResult, and returns that result unfilled when the message is null.
 */
package com.quavanor.mobile.fdt.parser;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.DspShowResult;

public class DspShowParser extends AbstractCommParser {

    @Override
    public AbstractCommResult parsePB2Result(FangDianTongPb pb) {
        DspShowResult result = new DspShowResult();
        if (null != pb) {
            result.questionList = pb.getQuestionInfoListList();
            result.isSettingDSPDone = pb.getIsSettingDSPDone();
        }
        return result;
    }
}
