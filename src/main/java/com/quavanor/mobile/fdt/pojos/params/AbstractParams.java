/*
 * Template for request objects: the final params2FangDianTongPb asks the subclass for a partly
 * filled builder through params2SimplePB and builds the finished message from it, so each call
 * yields a new message reflecting the current field values.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.Builder;
import com.quavanor.mobile.fdt.net.params.IParams;
import com.quavanor.mobile.fdt.net.result.IResult;
import com.quavanor.mobile.fdt.pojos.result.DefaultResult;

public abstract class AbstractParams implements IParams {

    private static final long serialVersionUID = 3663273902159258703L;

    @Override
    public Class<? extends IResult> getDefaultResultClass() {
        return DefaultResult.class;
    }

    @Override
    public final FangDianTongPb params2FangDianTongPb() {
        Builder builder = params2SimplePB();
        return builder.build();
    }

    public abstract FangDianTongPb.Builder params2SimplePB();
}
