/*
 * Stores the message's keyword list unchanged in the result's mHouseList field; when the message
 * is null, the field is left unset.
 */
package com.quavanor.mobile.fdt.parser;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.KeywordListShowResult;

public class KeywordListShowParser extends AbstractCommParser {

    @Override
    public AbstractCommResult parsePB2Result(FangDianTongPb pb) {
        KeywordListShowResult result = new KeywordListShowResult();
        if (null != pb) {
            result.mHouseList = pb.getKeyWordListList();
        }
        return result;
    }

}
