/*
 * Builds the overall analysis result. It copies the project and industry-average figures, then
 * builds three name and count lists for effective displays, clicks and phone calls from the
 * effective-all block. Each list is a new ArrayList filled by index in response order. getResult
 * can be overridden, so a subclass can supply a result subtype for this method to fill.
 */
package com.quavanor.mobile.fdt.parser;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.AnsysResult;

import java.util.ArrayList;

public class AnsysParser extends AbstractCommParser {

    @Override
    public AbstractCommResult parsePB2Result(FangDianTongProtoc.FangDianTongPb pb) {
        AnsysResult result = getResult();
        // The performance block is copied into a new nested object; pb must be non-null, since it
        // is read directly.
        result.performanceAnalysisDate = new AnsysResult.PerformanceAnalysisDate();
        result.performanceAnalysisDate.industryAvgNum = pb.getPerformanceAnalysisDate()
                .getIndustryAvgNum();
        result.performanceAnalysisDate.projectNum = pb.getPerformanceAnalysisDate().getProjectNum();

        // 有效展示
        result.displays = new ArrayList<AnsysResult.ItemModel>();
        // An unset effective-all block reports zero entries, so each list ends up empty rather
        // than null.
        for (int i = 0; i < pb.getEffectiveAll().getDisplayCount(); i++) {

            AnsysResult.ItemModel item = new AnsysResult.ItemModel();
            item.count = pb.getEffectiveAll().getDisplay(i).getCount();
            item.name = pb.getEffectiveAll().getDisplay(i).getName();
            result.displays.add(item);
        }

        // 有效点击
        result.clicks = new ArrayList<AnsysResult.ItemModel>();
        for (int i = 0; i < pb.getEffectiveAll().getClickCount(); i++) {
            AnsysResult.ItemModel item = new AnsysResult.ItemModel();
            item.count = pb.getEffectiveAll().getClick(i).getCount();
            item.name = pb.getEffectiveAll().getClick(i).getName();
            result.clicks.add(item);
        }

        // 有效电话
        result.phones = new ArrayList<AnsysResult.ItemModel>();
        for (int i = 0; i < pb.getEffectiveAll().getPhoneCount(); i++) {

            AnsysResult.ItemModel item = new AnsysResult.ItemModel();
            item.count = pb.getEffectiveAll().getPhone(i).getCount();
            item.name = pb.getEffectiveAll().getPhone(i).getName();
            result.phones.add(item);

        }
        return result;
    }

    // 各自实现，防止在传递对象时，再次实例化子类中的对象
    protected AnsysResult getResult() {
        // A subclass returns its own subtype here so that the fields above are set on it.
        return new AnsysResult();
    }

}
