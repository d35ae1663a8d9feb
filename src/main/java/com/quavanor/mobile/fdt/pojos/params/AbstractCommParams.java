/*
 * Base for request parameter classes that report DefaultResult as their fallback result type;
 * params2FangDianTongPb is final, so subclasses cannot supply their own conversion through it.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.mobile.fdt.net.params.IParams;
import com.quavanor.mobile.fdt.net.result.IResult;
import com.quavanor.mobile.fdt.pojos.result.DefaultResult;

public abstract class AbstractCommParams implements IParams {

    private static final long serialVersionUID = 3884324073164979707L;

    @Override
    public final FangDianTongPb params2FangDianTongPb() {
        return null;
    }

    @Override
    public Class<? extends IResult> getDefaultResultClass() {
        return DefaultResult.class;
    }
}
