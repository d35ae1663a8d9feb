/*
 * Builds a customer analysis result from a response. It fills in the x-axis maximum, a trend
 * series of time and display count pairs from the effective detail block, the label the page
 * scrolled to, and name and count pairs for the customer analysis. The result object comes from
 * getResult, so a subclass can return its own result type and reuse these filling steps.
 */
package com.quavanor.mobile.fdt.parser;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.AnsysConsumerResult;

import java.util.ArrayList;

public class AnsysConsumerParser extends AbstractCommParser {

    @Override
    public AbstractCommResult parsePB2Result(FangDianTongProtoc.FangDianTongPb pb) {
        // pb is dereferenced directly with no null check, so callers must pass a real message.
        AnsysConsumerResult result = getResult();
        result.count = pb.getXMaxCount();
        // 点击趋势
        result.yShowDetailDataList = new ArrayList<AnsysConsumerResult.YShowDetailData>();
        // Protobuf getters return a default message for an unset block, so a missing effective
        // detail gives zero points and an empty list rather than null.
        for (int i = 0; i < pb.getEffectiveDetail().getYShowDetailDataListsCount(); i++) {

            FangDianTongProtoc.FangDianTongPb.ShowDetailData item = pb.getEffectiveDetail()
                    .getYShowDetailDataLists(i);

            AnsysConsumerResult.YShowDetailData model = new AnsysConsumerResult.YShowDetailData();
            model.displayCount = item.getDisplayCount();
            model.time = item.getTime();
            result.yShowDetailDataList.add(model);
        }
        // lable 页面滑动到的
        result.lable = new AnsysConsumerResult.Lable();
        result.lable.time = pb.getLabel().getTime();
        result.lable.label = pb.getLabel().getLabel();

        // 客户分析
        result.analys = new ArrayList<AnsysConsumerResult.Analy>();
        for (int i = 0; i < pb.getAnalyCount(); i++) {
            AnsysConsumerResult.Analy item = new AnsysConsumerResult.Analy();
            // The entry's name becomes key and its count becomes value; for example, an entry
            // named A with count 5 yields key A and value 5.
            item.key = pb.getAnaly(i).getName();
            item.value = pb.getAnaly(i).getCount();

            result.analys.add(item);
        }
        return result;
    }

    // 各自实现，防止在传递对象时，再次实例化子类中的对象
    protected AnsysConsumerResult getResult() {
        // A subclass overrides this to return its own subtype, which parsePB2Result then fills in
        // place.
        return new AnsysConsumerResult();
    }

}
