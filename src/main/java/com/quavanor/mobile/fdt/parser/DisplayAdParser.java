/*
 * Turns the material list of a response into display ad items. Each item holds the material's path
 * as url and its size as resolution, and items keep response order.
 */
package com.quavanor.mobile.fdt.parser;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.DisplayAdResult;

import java.util.ArrayList;
import java.util.List;

public class DisplayAdParser extends AbstractCommParser {

    @Override
    public AbstractCommResult parsePB2Result(FangDianTongProtoc.FangDianTongPb pb) {
        DisplayAdResult result = new DisplayAdResult();
        // 资源展示
        int count = pb.getMaterialListCount();
        List<FangDianTongProtoc.FangDianTongPb.Material> list = pb.getMaterialListList();

        // The list is sized to count and attached to result before the loop fills it; with no
        // materials it stays empty. pb must be non-null, since it is read directly.
        ArrayList<DisplayAdResult.AdItem> ads = new ArrayList<>(count);
        result.ads = ads;
        for (int i = 0; i < count; i++) {
            FangDianTongProtoc.FangDianTongPb.Material material = list.get(i);
            DisplayAdResult.AdItem item = new DisplayAdResult.AdItem();
            item.url = material.getMaterialPath();              // 素材路径
            item.resolution = material.getMaterialSize();       // 分辨率
            ads.add(item);
        }
        return result;
    }
}
