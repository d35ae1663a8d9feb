/*
 * Builds an advertising-planning request with the SEM show action, tagged with one advertising
 * type, and names SemParser as the parser for its reply. The caller must set type before
 * params2SimplePB runs, because that is the only place type is read.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.SemParser;
import com.quavanor.mobile.fdt.pojos.UserParams2;

public class KeywordListParams extends UserParams2 {
    private static final long serialVersionUID = -5391137735025620628L;

    /**
     * The TYPE_ constants give values 1 to 4 for type, and each one is passed straight into
     * AdvertisingType.valueOf.
     */
    public static final int TYPE_BRANCH = 1;
    public static final int TYPE_COMPLETE = 2;
    public static final int TYPE_AREA = 3;
    public static final int TYPE_INTEREST = 4;

    public int type;


    @Override
    public IParser getPbParser() {
        return new SemParser();
    }

    @Override
    public FangDianTongProtoc.FangDianTongPb.Builder params2SimplePB(FangDianTongProtoc.FangDianTongPb.User2.Builder user2) {
        FangDianTongProtoc.FangDianTongPb.Builder request = FangDianTongProtoc.FangDianTongPb.newBuilder();
        request.setBussinessType(FangDianTongProtoc.FangDianTongPb.BussinessType.ADVERTISING_PLANNING);
        request.setActionType(FangDianTongProtoc.FangDianTongPb.ActionType.ADVERTISING_PLANNING_SEM_SHOW);
        // type goes in as a raw int. Generated protobuf valueOf returns null for a number the enum
        // lacks, and the builder setter rejects null, so type must hold a number that
        // AdvertisingType defines.
        request.setAdvertisingType(FangDianTongProtoc.FangDianTongPb.AdvertisingType.valueOf(type));
        return request;
    }

}
