/*
 * Requests a page of comprehensive-overview phone data at a request time, parsed by
 * CallTrendParser. It inherits pageIdx and pageSize from AbstractPageParams and packs them into a
 * nested PageInfo message.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ActionType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.Builder;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.BussinessType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.User;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.CallTrendParser;

public class CallTrendParams extends AbstractPageParams {

    private static final long serialVersionUID = 7730430094016733059L;

    public long time;

    @Override
    public IParser getPbParser() {
        return new CallTrendParser();
    }

    @Override
    public Builder params2SimplePB(User.Builder user) {
        Builder builder = FangDianTongPb.newBuilder();
        builder.setBussinessType(BussinessType.COMPREHENSIVE_OVERVIEW);
        builder.setActionType(ActionType.COMPREHENSIVE_OVERVIEW_PHONE);
        builder.setReqTime(time);
        // Example: with pageIdx 2 and the default pageSize 16, PageInfo carries index 2 and size
        // 16; a caller that never sets pageIdx asks for index 0.
        FangDianTongPb.PageInfo.Builder pageInfo = FangDianTongPb.PageInfo.newBuilder();
        pageInfo.setPageIndex(pageIdx);
        pageInfo.setPageSize(pageSize);
        builder.setPageInfo(pageInfo);
        return builder;
    }

}
