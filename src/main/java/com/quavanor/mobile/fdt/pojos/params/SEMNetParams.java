/*
 * Builds an effectiveness-analysis SEM/alliance request for one time, one channel collection and
 * one platform, and pairs it with SEMNetParser. collection and group are turned into protobuf
 * enums with valueOf, so both must be set before params2SimplePB runs.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.SEMNetParser;

/**
 * 【效果分析】SEM数据透视接口
 */
public class SEMNetParams extends UserParams {
    private static final long serialVersionUID = -5631509613257935606L;
    /**
     * The TYPE_COLLECTION_ values are for collection and the TYPE_GROUP_ values are for group.
     * Both sets use 1 and 2, so the number alone does not tell which field a value belongs to.
     */
    public static final int TYPE_COLLECTION_SEM = 1;
    public static final int TYPE_COLLECTION_NET = 2;
    public static final int TYPE_GROUP_PC = 1;
    public static final int TYPE_GROUP_MOBILE = 2;

    public int collection;
    public int group;
    public long time;

    @Override
    public IParser getPbParser() {
        return new SEMNetParser();
    }

    @Override
    public FangDianTongProtoc.FangDianTongPb.Builder params2SimplePB(FangDianTongProtoc.FangDianTongPb.User.Builder user) {
        FangDianTongProtoc.FangDianTongPb.Builder request = FangDianTongProtoc.FangDianTongPb.newBuilder();
        request.setBussinessType(FangDianTongProtoc.FangDianTongPb.BussinessType.EFFECTIVENESS_ANALYSIS);
        request.setActionType(FangDianTongProtoc.FangDianTongPb.ActionType.EFFECTIVENESS_ANALYSIS_SEM_ALLIANCE);
        request.setReqTime(time);
        // Example: collection = TYPE_COLLECTION_NET (2) and group = TYPE_GROUP_PC (1) send
        // ChannelCollectionType.valueOf(2) and PlatformType.valueOf(1). A number that either enum
        // lacks makes valueOf return null, which the setter rejects.
        request.setChannelCollectionType(FangDianTongProtoc.FangDianTongPb.ChannelCollectionType.valueOf(collection));
        request.setPlatformType(FangDianTongProtoc.FangDianTongPb.PlatformType.valueOf(group));
        return request;
    }
}
