/*
 * Requests the theme list data by reusing the SemParams request and parsing the reply with
 * ThemeListParser instead.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ActionType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.Builder;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.BussinessType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.User2;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.ThemeListParser;

/**
 * 主题推广理论数据
 */
public class ThemeListParams extends SemParams
{

    private static final long serialVersionUID = -7460822801168209573L;

    @Override
    public IParser getPbParser()
    {
        return new ThemeListParser();
    }
    @Override
    public Builder params2SimplePB(User2.Builder user2)
    {
        // The parent already sets the same business type, action and advertising type. The two
        // lines below write identical values, so only the parser differs from SemParams.
        Builder builder=super.params2SimplePB(user2);
        builder.setBussinessType(BussinessType.ADVERTISING_PLANNING);
        builder.setActionType(ActionType.ADVERTISING_PLANNING_SEM_SHOW);
        return builder;
    }
}
