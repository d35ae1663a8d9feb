/*
 * Reads the id of the keyword carried in a response message into KeywordModityResult.kid. The
 * message must be non-null because it is dereferenced directly.
 */
package com.quavanor.mobile.fdt.parser;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.KeywordModityResult;

public class KeywordModityParser extends AbstractCommParser {

    @Override
    public AbstractCommResult parsePB2Result(FangDianTongPb pb) {
        KeywordModityResult result = new KeywordModityResult();
        FangDianTongPb.KeyWord keyWord = pb.getKeyWord();
        result.kid = keyWord.getKeysId();

        return result;
    }

}
