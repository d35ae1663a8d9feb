/*
 * Maps the message's keyword entries to KeywordListResult.KeyWord items holding content, id and
 * city, in message order. The items go into a result supplied by the overridable getResult
 * factory. The message must be non-null because it is read without a check.
 */
package com.quavanor.mobile.fdt.parser;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.KeywordListResult;
import com.quavanor.mobile.fdt.pojos.result.KeywordListResult.KeyWord;

import java.util.ArrayList;

public class KeywordListParser extends AbstractCommParser {

    @Override
    public AbstractCommResult parsePB2Result(FangDianTongPb pb) {
        KeywordListResult result = getResult();
        result.keyLists = new ArrayList<KeywordListResult.KeyWord>();
        for (int i = 0; i < pb.getKeyWordListCount(); i++) {
            KeywordListResult.KeyWord keyword = new KeyWord();
            keyword.content = pb.getKeyWordList(i).getContent();
            // keyid takes its value from the entry's keysId field.
            keyword.keyid = pb.getKeyWordList(i).getKeysId();
            keyword.city = pb.getKeyWordList(i).getCity();
            result.keyLists.add(keyword);
        }
        return result;
    }

    protected KeywordListResult getResult() {
        return new KeywordListResult();
    }
}
