/*
 * Builds the request that shows the SEM advert for one advertising type. It sets only the business
 * type, the SEM show action and the advertising type. getPbParser pairs it with SemParser.
 * ThemeListParams reuses this request and changes only the parser.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ActionType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.AdvertisingType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.BussinessType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.User2;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.SemParser;
import com.quavanor.mobile.fdt.pojos.UserParams2;

/**
 * SEM广告详情
 */
public class SemParams extends UserParams2
{

    private static final long serialVersionUID = -5391137735025620628L;
    
    public static final int TYPE_BRANCH=1;
    public static final int TYPE_COMPLETE=2;
    public static final int TYPE_AREA=3;
    public static final int TYPE_INTEREST=4;
    
    /**
     * Sent as an AdvertisingType number, so it must be a number that enum defines.
     */
    public int type;
    
    @Override
    public IParser getPbParser()
    {
        return new SemParser();
    }

    @Override
    public FangDianTongPb.Builder params2SimplePB(User2.Builder user2)
    {
        // The user2 builder is not touched here, and no SEM detail is added.
        FangDianTongPb.Builder builder=FangDianTongPb.newBuilder();
        builder.setBussinessType(BussinessType.ADVERTISING_PLANNING);
        builder.setActionType(ActionType.ADVERTISING_PLANNING_SEM_SHOW);
        builder.setAdvertisingType(AdvertisingType.valueOf(type));
        return builder;
    }
}
