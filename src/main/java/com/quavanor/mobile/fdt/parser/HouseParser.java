/*
 * Returns a new HouseResult without reading the message, so every field keeps its default and a
 * null message is accepted.
 */
package com.quavanor.mobile.fdt.parser;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.HouseResult;

public class HouseParser extends AbstractCommParser {

    @Override
    public AbstractCommResult parsePB2Result(FangDianTongPb pb) {
        HouseResult result = new HouseResult();

        return result;
    }

}
