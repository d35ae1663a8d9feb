/*
 * Builds the request that creates a theme idea from a title, two descriptions and a route. It
 * extends UserParams rather than UserParams2, so UserParams wraps this builder with a User block
 * and the V30 interface version. The advertising type goes inside ThemeDetail rather than on the
 * outer message.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ActionType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.AdvertisingType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.BussinessType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ThemeDetail;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.ThemeCreateParser;

public class ThemeCreateParams extends UserParams
{

    private static final long serialVersionUID = -806122615479918477L;
    public static final int TYPE_BRANCH=1; //支行
    public static final int TYPE_COMPLETE=2; //全市
    public static final int TYPE_AREA=3; //片区
    public static final int TYPE_INTESTEST=4; //意向点
    
    public int type;
    /**
     * All four must be non-null before the request is built, since the generated protobuf setters
     * reject null.
     */
    public String title,desc1,desc2,route;

    @Override
    public IParser getPbParser()
    {
        return new ThemeCreateParser();
    }
    @Override
    public FangDianTongPb.Builder params2SimplePB(com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.User.Builder user)
    {
        FangDianTongPb.Builder builder=FangDianTongPb.newBuilder();
        builder.setBussinessType(BussinessType.ADVERTISING_PLANNING);
        builder.setActionType(ActionType.ADVERTISING_PLANNING_THEME_CREATE_IDEAR);
        com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ThemeDetail.Builder themeDetail=ThemeDetail.newBuilder();
        // Unlike SemModityParams, there is no empty check here, so empty strings are sent as they
        // are.
        themeDetail.setDetailTitle(title);
        themeDetail.setDetailDescription(desc1);
        themeDetail.setDetailDescriptionSecond(desc2);
        themeDetail.setDetailMark(route);
        // The type is set on the theme detail, not on the outer builder as in the SEM requests.
        themeDetail.setAdvertisingType(AdvertisingType.valueOf(type));
        builder.setThemeDetail(themeDetail);
        return builder;
    }
    
}
