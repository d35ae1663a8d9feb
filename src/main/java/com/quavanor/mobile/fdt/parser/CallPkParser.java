/*
 * Extracts a call comparison from a response: the platform's call count and the current call count
 * from the marketing block, plus the x-axis maximum.
 */
package com.quavanor.mobile.fdt.parser;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.CallPKResult;

public class CallPkParser extends AbstractCommParser {
    @Override
    public AbstractCommResult parsePB2Result(FangDianTongProtoc.FangDianTongPb pb) {
        CallPKResult result = new CallPKResult();
        // pb is read without a null check; an unset marketing block gives the protobuf default
        // values.
        FangDianTongProtoc.FangDianTongPb.MarketingData data = pb.getMarketingData();
        result.fdtCalls = data.getPhoneFdt();       // 房掂通
        result.presentCalls = data.getPhoneAc();    // 当前
        result.maxCount = pb.getXMaxCount();        // 最大值
        return result;
    }
}
