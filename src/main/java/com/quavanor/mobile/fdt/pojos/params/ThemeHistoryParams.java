/*
 * Builds one page of the theme idea history request for one advertising type. It extends
 * AbstractPageParams, and the page index and page size come from the inherited pageIdx and
 * pageSize fields. getPbParser pairs the request with ThemeHistoryParser.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ActionType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.AdvertisingType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.Builder;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.BussinessType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.PageInfo;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.User;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.ThemeHistoryParser;

/**
 * 主题推广历史记录
 */
public class ThemeHistoryParams extends AbstractPageParams
{

    private static final long serialVersionUID = 3972655378723096791L;
    public static final int TYPE_BRANCH=1; //支行
    public static final int TYPE_COMPLETE=2; //全市
    public static final int TYPE_AREA=3; //片区
    public static final int TYPE_INTEREST=4; //意向点
    
    /**
     * Sent as an AdvertisingType number, so it must be a number that enum defines.
     */
    public int type;

    @Override
    public IParser getPbParser()
    {
        return new ThemeHistoryParser();
    }
    
    @Override
    public Builder params2SimplePB(User.Builder user)
    {
        FangDianTongPb.Builder builder=FangDianTongPb.newBuilder();
        builder.setBussinessType(BussinessType.ADVERTISING_PLANNING);
        builder.setActionType(ActionType.ADVERTISING_PLANNING_THEME_HISTORY_IDEAR);
        builder.setAdvertisingType(AdvertisingType.valueOf(type));
        // The page info is rebuilt from the current pageIdx and pageSize on every call, so
        // changing those fields between calls requests a different page.
        PageInfo.Builder pageInfo=PageInfo.newBuilder();
        pageInfo.setPageIndex(pageIdx);
        pageInfo.setPageSize(pageSize);
        builder.setPageInfo(pageInfo);
        return builder;
    }
}
