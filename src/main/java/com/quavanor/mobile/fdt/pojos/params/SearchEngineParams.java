/*
 * Builds an effectiveness-analysis request for one search channel, channel collection, platform
 * and time, and pairs it with SearchEngineParser. It carries the same collection, group and time
 * fields as SEMNetParams plus a channel type, under a different action. All three ints are turned
 * into protobuf enums only inside params2SimplePB.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.SearchEngineParser;

/**
 * 【效果分析】数据透视
 */
public class SearchEngineParams extends UserParams {
    private static final long serialVersionUID = -574141959789686870L;

    /**
     * The channel constants 1 to 7 are for type and go into ChannelType.valueOf. Values 5 to 7 are
     * the entries marked as redirect addresses, not search engines.
     */
    public static final int TYPE_CHANNEL_BAIDU = 1;
    public static final int TYPE_CHANNEL_360 = 2;
    public static final int TYPE_CHANNEL_SOGOU = 3;
    public static final int TYPE_CHANNEL_GOOGLE = 4;
    public static final int TYPE_CHANNEL_REDIRECT = 5; // 跳转地址
    public static final int TYPE_CHANNEL_CROWD_REDIRECT = 6; // 跳转地址
    public static final int TYPE_CHANNEL_WEBSITE_REDIRECT = 7; // 跳转地址

    public static final int TYPE_COLLECTION_SEM = 1;
    public static final int TYPE_COLLECTION_NET = 2;
    public static final int TYPE_GROUP_PC = 1;
    public static final int TYPE_GROUP_MOBILE = 2;

    /**
     * type, collection and group are raw ints. Each must equal a number its target enum defines
     * when params2SimplePB runs, since valueOf returns null otherwise and protobuf setters reject
     * null.
     */
    public int type;
    public int collection;
    public int group;
    public long time;

    @Override
    public IParser getPbParser() {
        return new SearchEngineParser();
    }

    @Override
    public FangDianTongProtoc.FangDianTongPb.Builder params2SimplePB(FangDianTongProtoc.FangDianTongPb.User.Builder user) {
        FangDianTongProtoc.FangDianTongPb.Builder request = FangDianTongProtoc.FangDianTongPb.newBuilder();
        request.setBussinessType(FangDianTongProtoc.FangDianTongPb.BussinessType.EFFECTIVENESS_ANALYSIS);
        request.setActionType(FangDianTongProtoc.FangDianTongPb.ActionType.EFFECTIVENESS_ANALYSIS_ONE);
        request.setReqTime(time);
        // Example: type = TYPE_CHANNEL_SOGOU (3), collection = TYPE_COLLECTION_SEM (1) and group =
        // TYPE_GROUP_MOBILE (2) set ChannelType 3, ChannelCollectionType 1 and PlatformType 2 on
        // the request, beside reqTime = time.
        request.setChannelType(FangDianTongProtoc.FangDianTongPb.ChannelType.valueOf(type));
        request.setChannelCollectionType(FangDianTongProtoc.FangDianTongPb.ChannelCollectionType.valueOf(collection));
        request.setPlatformType(FangDianTongProtoc.FangDianTongPb.PlatformType.valueOf(group));
        return request;
    }
}
