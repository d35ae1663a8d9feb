/*
 * Returns a new, unfilled FeedbackPresentCallsResult for any message, including null, without
 * reading any field from it.
 */
package com.quavanor.mobile.fdt.parser;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.FeedbackPresentCallsResult;

public class FeedbackPresentCallsParser extends AbstractCommParser {

    @Override
    public AbstractCommResult parsePB2Result(FangDianTongPb pb) {
        return new FeedbackPresentCallsResult();
    }

}
