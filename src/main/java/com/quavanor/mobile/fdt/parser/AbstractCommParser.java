/*
 * Base for the protobuf response parsers. A subclass maps the payload into its own result type,
 * and parserPB then copies the server's response code and message onto that result. Because
 * parserPB is final, every subclass goes through the same order: build the result first, then fill
 * code and msg.
 */
package com.quavanor.mobile.fdt.parser;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.net.result.IResult;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;

public abstract class AbstractCommParser implements IParser {

    private static final String TAG = AbstractCommParser.class.getSimpleName();

    @Override
    public final IResult parserPB(FangDianTongProtoc.FangDianTongPb pb) {
        // Runs first, so a subclass must return a non-null result or the following assignments
        // throw.
        AbstractCommResult result = parsePB2Result(pb);
        FangDianTongProtoc.FangDianTongPb.ResponseStatus res = pb.getResponseStatus();
        result.code = res.getCode();
        result.msg = res.getMsg();
        return result;
    }

    @Override
    public IResult parseObject(Object reponseString, String sequence) {
        // nothing
        return null;
    }

    public abstract AbstractCommResult parsePB2Result(FangDianTongProtoc.FangDianTongPb pb);
}
