/*
 * Requests the ads to show for one material type: params2SimplePB tags an advertising-planning
 * message with the show-advertising action and converts type into the protobuf MaterialType enum,
 * and getPbParser supplies a DisplayAdParser for the reply.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ActionType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.Builder;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.BussinessType;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.DisplayAdParser;
import com.quavanor.mobile.fdt.pojos.UserParams2;

public class DisplayAdParams extends UserParams2 {
    private static final long serialVersionUID = -6654335452269384958L;

    /**
     * Candidate values for type, each passed on as the enum's number through MaterialType.valueOf.
     */
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_PROPERTY = 2;
    public static final int TYPE_GROUP_PURCHASE = 3;
    public static final int TYPE_THEME = 4;

    public int type;

    public IParser getPbParser() {
        return new DisplayAdParser();
    }

    @Override
    public Builder params2SimplePB(FangDianTongPb.User2.Builder user) {
        Builder builder = FangDianTongPb.newBuilder();
        builder.setBussinessType(BussinessType.ADVERTISING_PLANNING);
        builder.setActionType(ActionType.ADVERTISING_PLANNING_SHOW_ADVERTISING);
        // valueOf returns null for a number the enum does not define, and the generated setter
        // throws NullPointerException on null, so type must equal a MaterialType number; for
        // example, TYPE_THEME 4 needs a MaterialType entry numbered 4.
        builder.setMaterialType(FangDianTongPb.MaterialType.valueOf(type));
        return builder;
    }
}
