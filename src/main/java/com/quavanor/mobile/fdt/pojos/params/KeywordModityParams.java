/*
 * Builds an advertising-planning keyword-update request. It holds a KeyWord message with id,
 * sequence number and new content, a ThemeDetail carrying detailId, and optionally an advertising
 * type. KeywordModityParser is named for the reply. The class extends UserParams, so
 * params2SimplePB receives a User builder rather than the User2 builder used by the keyword-list
 * params.
 */
package com.quavanor.mobile.fdt.pojos.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.KeywordModityParser;

public class KeywordModityParams extends UserParams {

    private static final long serialVersionUID = 1421588052286357736L;
    /**
     * 修改关键词
     * 【广告规划】
     */

    public static final int TYPE_BRANCH = 1;
    public static final int TYPE_COMPLETE = 2;
    public static final int TYPE_AREA = 3;
    public static final int TYPE_INTEREST = 4;

    /**
     * -1 means no advertising type: while type stays -1, the request carries no advertising type
     * field at all.
     */
    public int type = -1;
    /**
     * idx is sent as the keyword's sequence number, and id is sent as its keysId.
     */
    public int idx;
    public int id;
    public String content;
    public int detailId;

    @Override
    public IParser getPbParser() {
        return new KeywordModityParser();
    }

    @Override
    public FangDianTongProtoc.FangDianTongPb.Builder params2SimplePB(FangDianTongProtoc.FangDianTongPb.User.Builder user) {
        FangDianTongProtoc.FangDianTongPb.Builder request = FangDianTongProtoc.FangDianTongPb.newBuilder();
        request.setBussinessType(FangDianTongProtoc.FangDianTongPb.BussinessType.ADVERTISING_PLANNING);
        request.setActionType(FangDianTongProtoc.FangDianTongPb.ActionType.ADVERTISING_PLANNING_KEYWORD_UPDATE);
        FangDianTongProtoc.FangDianTongPb.KeyWord.Builder keyword = FangDianTongProtoc.FangDianTongPb.KeyWord.newBuilder();
        keyword.setKeysId(id);
        keyword.setSequenceNumber(idx);
        // content must be non-null, since protobuf string setters reject null.
        keyword.setContent(content);
        request.setKeyWord(keyword);
        FangDianTongProtoc.FangDianTongPb.ThemeDetail.Builder themeDetail = FangDianTongProtoc.FangDianTongPb.ThemeDetail.newBuilder();
        themeDetail.setDetailId(detailId);
        request.setThemeDetail(themeDetail);
        // Example: type left at -1 skips this branch, while type 2 sends
        // AdvertisingType.valueOf(2). Any other value must be a number that enum defines, because
        // valueOf returns null otherwise.
        if(type != -1) {
            request.setAdvertisingType(FangDianTongProtoc.FangDianTongPb.AdvertisingType.valueOf(type));
        }
        return request;
    }
}
