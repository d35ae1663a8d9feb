/*
 * Builds a resource-allocation record request for one page of records, and pairs it with
 * ResourceAllocateRecordParser. Only the page number comes from the caller.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.ResourceAllocateRecordParser;

public class ResourceAllocateRecordParams extends UserParams {
    private static final long serialVersionUID = -8745306779279656041L;
    /**
     * pageIdx is the only input the caller sets, because params2SimplePB fixes the page size
     * itself.
     */
    public int pageIdx;

    @Override
    public IParser getPbParser() {
        return new ResourceAllocateRecordParser();
    }

    @Override
    public FangDianTongProtoc.FangDianTongPb.Builder params2SimplePB(
            FangDianTongProtoc.FangDianTongPb.User.Builder user) {
        FangDianTongProtoc.FangDianTongPb.Builder request = FangDianTongProtoc.FangDianTongPb.newBuilder();
        request.setBussinessType(FangDianTongProtoc.FangDianTongPb.BussinessType.RESOURCE_ALLOCATION);
        request.setActionType(FangDianTongProtoc.FangDianTongPb.ActionType.RESOURCE_ALLOCATION_RECORD);
        FangDianTongProtoc.FangDianTongPb.PageInfo.Builder pageInfo = FangDianTongProtoc.FangDianTongPb.PageInfo
                .newBuilder();
        pageInfo.setPageIndex(pageIdx); // 第几页
        // The page size is fixed at 16, so callers choose only which page. For example, pageIdx 2
        // asks for page 2 at 16 records per page. Changing 16 here changes the page size for every
        // caller.
        pageInfo.setPageSize(16); // 页面得大小,默认是16条数据
        request.setPageInfo(pageInfo);
        return request;
    }
}
