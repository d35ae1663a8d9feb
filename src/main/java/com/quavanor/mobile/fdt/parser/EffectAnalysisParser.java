/*
 * Converts an effectiveness response message into an EffectAnalysisResult holding the count range,
 * the overall display and click figures, and one DetailItem per show-detail entry in message
 * order. The result object comes from getResult, so a subclass such as SEMNetParser reuses this
 * filling logic with its own result type. The message must be non-null because it is dereferenced
 * without a check.
 */
package com.quavanor.mobile.fdt.parser;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.EffectivenessDataModel;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.MarketingData;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ShowDetailData;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.EffectAnalysisResult;
import com.quavanor.mobile.fdt.pojos.result.EffectAnalysisResult.DetailItem;

import java.util.ArrayList;
import java.util.List;

public class EffectAnalysisParser extends AbstractCommParser {

    @Override
    public AbstractCommResult parsePB2Result(FangDianTongPb pb) {
        // The result comes from the overridable factory rather than being constructed here, so the
        // same fields land in a subclass's result.
        EffectAnalysisResult result = getResult();

        EffectivenessDataModel effectivenessDataModel = pb.getEffectivenessDataModel();
        result.max = effectivenessDataModel.getCountMax();
        result.min = effectivenessDataModel.getCountMin();

        MarketingData marketingData = pb.getMarketingData();
        result.displayNums = marketingData.getAdvertisementDisplay();
        result.clickNums = marketingData.getAdvertisementClickQuantity();
        result.clickRatioNums = marketingData.getAdvertisementDisplayRate();

        // The entry count presizes the list, so zero entries give an empty details list, never
        // null.
        final int size = pb.getYShowDetailDataListsCount();
        List<DetailItem> details = result.details = new ArrayList<EffectAnalysisResult.DetailItem>(size);
        List<ShowDetailData> list = pb.getYShowDetailDataListsList();
        for (int i = 0; i < size; ++i) {
            DetailItem item = new DetailItem();
            ShowDetailData sdd = list.get(i);
            // Time, display count, click quantity and display rate map one to one from the entry
            // to the item.
            item.time = sdd.getTime();
            item.displayNums = sdd.getDisplayCount();
            item.clickNums = sdd.getClickQuantityCount();
            item.clickRatio = sdd.getDisplayRateCount();
            details.add(item);
        }

        return result;
    }

    // Subclasses override this to fill their own result type
    protected EffectAnalysisResult getResult() {
        return new EffectAnalysisResult();
    }
}
