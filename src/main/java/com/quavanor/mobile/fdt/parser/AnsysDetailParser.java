/*
 * Builds a detailed analysis result from the effective detail block of a response: a total count,
 * the scroll label, a trend series of time and display count, and three name and count lists for
 * overview, DSP and SEM. Each list is a new ArrayList filled by walking the repeated field by
 * index, in response order. The result object comes from the overridable getResult, so a subclass
 * can send its own result subtype through the same steps.
 */
package com.quavanor.mobile.fdt.parser;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.AnsysDetailResult;

import java.util.ArrayList;

public class AnsysDetailParser extends AbstractCommParser {

    @Override
    public AbstractCommResult parsePB2Result(FangDianTongProtoc.FangDianTongPb pb) {
        // pb must be non-null, because getEffectiveDetail and getLabel are called on it directly.
        AnsysDetailResult result = getResult();
        result.count = pb.getEffectiveDetail().getCount();

        result.lable = new AnsysDetailResult.Lable();
        result.lable.time = pb.getLabel().getTime();
        result.lable.label = pb.getLabel().getLabel();

        // 点击趋势
        result.yShowDetailDataList = new ArrayList<AnsysDetailResult.YShowDetailData>();
        // The loop bounds come from the repeated field's count, so an empty or unset block gives
        // an empty list, not null; for example, 3 points give a list of size 3.
        for (int i = 0; i < pb.getEffectiveDetail().getYShowDetailDataListsCount(); i++) {

            FangDianTongProtoc.FangDianTongPb.ShowDetailData item = pb.getEffectiveDetail()
                    .getYShowDetailDataLists(i);

            AnsysDetailResult.YShowDetailData model = new AnsysDetailResult.YShowDetailData();
            model.displayCount = item.getDisplayCount();
            model.time = item.getTime();
            result.yShowDetailDataList.add(model);
        }

        // 总览分析
        result.overView = new ArrayList<AnsysDetailResult.ItemModel>();
        for (int i = 0; i < pb.getEffectiveDetail().getOverviewCount(); i++) {

            AnsysDetailResult.ItemModel item = new AnsysDetailResult.ItemModel();
            item.count = pb.getEffectiveDetail().getOverview(i).getCount();
            item.name = pb.getEffectiveDetail().getOverview(i).getName();
            result.overView.add(item);
        }

        // DSP
        result.Dsp = new ArrayList<AnsysDetailResult.ItemModel>();
        for (int i = 0; i < pb.getEffectiveDetail().getDspCount(); i++) {

            AnsysDetailResult.ItemModel item = new AnsysDetailResult.ItemModel();
            item.count = pb.getEffectiveDetail().getDsp(i).getCount();
            item.name = pb.getEffectiveDetail().getDsp(i).getName();
            result.Dsp.add(item);

        }

        // SEM
        result.Sem = new ArrayList<AnsysDetailResult.ItemModel>();
        for (int i = 0; i < pb.getEffectiveDetail().getSemCount(); i++) {

            AnsysDetailResult.ItemModel item = new AnsysDetailResult.ItemModel();
            item.count = pb.getEffectiveDetail().getSem(i).getCount();
            item.name = pb.getEffectiveDetail().getSem(i).getName();
            result.Sem.add(item);

        }
        return result;
    }

    // 各自实现，防止在传递对象时，再次实例化子类中的对象
    protected AnsysDetailResult getResult() {
        // An overriding subclass returns its own subtype here, and parsePB2Result fills that
        // object without creating another one.
        return new AnsysDetailResult();
    }
}
