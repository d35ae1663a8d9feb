/*
 * Requests a page of comprehensive-overview CRM entries, parsed by CrmParser. All five query
 * values are packed into a nested CrmDetail message rather than the top-level request, and paging
 * works by passing the last ids seen for each of the two record kinds instead of a page index.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ActionType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.Builder;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.BussinessType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.CrmDetail;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.User2;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.CrmParser;
import com.quavanor.mobile.fdt.pojos.UserParams2;

public class CrmParams extends UserParams2 {

    private static final long serialVersionUID = 5672134795716766434L;

    /**
     * 每页条数
     */
    public int count;

    /**
     * 项目id
     */
    public int projectid;
    
    /**
     * 400电话类型（上一页的最后一条数据id）
     */
    public int lastId400;
    
    /**
     * 申请号类型（上一页的最后一条数据id）
     */
    public int lastIdApply;
    
    /**
     * 查询类型
     */
    public int type;

    @Override
    public Builder params2SimplePB(User2.Builder user) {
        Builder builder = FangDianTongPb.newBuilder();
        builder.setBussinessType(BussinessType.COMPREHENSIVE_OVERVIEW);
        builder.setActionType(ActionType.COMPREHENSIVE_OVERVIEW_CRM_LIST);
        // Every field is copied unconditionally, so unassigned ints go out as 0; to move to the
        // next page, lastId400 and lastIdApply take the last ids of the previous page, per their
        // field comments.
        CrmDetail.Builder mBuilder = CrmDetail.newBuilder();
        mBuilder.setCount(count);
        mBuilder.setProjectid(projectid);
        mBuilder.setLastId400(lastId400);
        mBuilder.setLastIdApply(lastIdApply);
        mBuilder.setType(type);
        builder.setCrmDetail(mBuilder);
        return builder;
    }

    @Override
    public IParser getPbParser() {
        return new CrmParser();
    }

}
