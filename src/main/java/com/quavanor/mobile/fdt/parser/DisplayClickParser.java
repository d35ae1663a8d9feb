/*
 * Builds a display and click result. From the marketing block it takes the overall display count,
 * click count and click ratio, plus the show figures for the platform and the top three. From the
 * y-axis detail entries it builds a series of time, display, click and ratio values.
 */
package com.quavanor.mobile.fdt.parser;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.DisplayClickResult;

import java.util.ArrayList;
import java.util.List;

public class DisplayClickParser extends AbstractCommParser {

    @Override
    public AbstractCommResult parsePB2Result(FangDianTongProtoc.FangDianTongPb pb) {
        DisplayClickResult result = new DisplayClickResult();

        FangDianTongProtoc.FangDianTongPb.MarketingData market = pb.getMarketingData();
        result.displayNums = market.getAdvertisementDisplay();          // 展示次数
        result.clickNums = market.getAdvertisementClickQuantity();      // 点击次数
        result.clickRatio = market.getAdvertisementDisplayRate();       // 点击率
        // fdt and top1 to top3 come from the show fields of the same marketing block.
        result.fdt = market.getShowFdt();
        result.top1 = market.getShowTop1();
        result.top2 = market.getShowTop2();
        result.top3 = market.getShowTop3();

        int count = pb.getYShowDetailDataListsCount();
        List<FangDianTongProtoc.FangDianTongPb.ShowDetailData> list = pb.getYShowDetailDataListsList();
        // This list is the same object as result.details and is filled in place by index, so its
        // size equals the repeated field's count.
        ArrayList<DisplayClickResult.DetailItem> data = new ArrayList<>(count);
        result.details = data;
        for (int i = 0; i < count; i++) {
            FangDianTongProtoc.FangDianTongPb.ShowDetailData sdd = list.get(i);
            DisplayClickResult.DetailItem item = new DisplayClickResult.DetailItem();
            item.time = sdd.getTime();                      // 日期
            item.display = sdd.getDisplayCount();           // 展示次数
            item.clickNums = sdd.getClickQuantityCount();   // 点击次数
            // The ratio is copied as the server sent it and is not recomputed from the display and
            // click counts.
            item.clickRatio = sdd.getDisplayRateCount();    // 点击率
            data.add(item);
        }
        return result;
    }
}
