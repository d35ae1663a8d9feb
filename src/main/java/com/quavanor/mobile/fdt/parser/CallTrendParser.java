/*
 * Builds a call trend result with two lists. One is a time and count series from the y-axis detail
 * entries; the other holds the individual calls with address, number and time. Both lists are
 * sized to their repeated field's count and filled by index in response order.
 */
package com.quavanor.mobile.fdt.parser;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.CallTrendResult;

import java.util.ArrayList;
import java.util.List;

public class CallTrendParser extends AbstractCommParser {
    @Override
    public AbstractCommResult parsePB2Result(FangDianTongProtoc.FangDianTongPb pb) {
        CallTrendResult result = new CallTrendResult();
        // 接通数
        int count = pb.getYShowDetailDataListsCount();
        List<FangDianTongProtoc.FangDianTongPb.ShowDetailData> data = pb.getYShowDetailDataListsList();

        // calls用来存储接通趋势的数据，dates用来存储接通列表的数据
        ArrayList<CallTrendResult.CallItem> items = new ArrayList<>(count);
        result.calls = items;

        for (int i = 0; i < count; i++) {
            CallTrendResult.CallItem item = new CallTrendResult.CallItem();
            FangDianTongProtoc.FangDianTongPb.ShowDetailData sdd = data.get(i);
            item.time = sdd.getTime();              // 日期
            item.count = sdd.getDisplayCount();     // 数据
            items.add(item);
        }

        // 接通情况
        count = pb.getPhoneDetailsCount();
        ArrayList<CallTrendResult.DateItem> dates = new ArrayList<>(count);
        result.dates = dates;

        List<FangDianTongProtoc.FangDianTongPb.PhoneDetail> list = pb.getPhoneDetailsList();
        // Indexing only up to getPhoneDetailsCount keeps each get inside the list's bounds.
        for (int i = 0; i < count; i++) {
            CallTrendResult.DateItem di = new CallTrendResult.DateItem();
            FangDianTongProtoc.FangDianTongPb.PhoneDetail pd = list.get(i);
            di.address = pd.getPhoneAddr();     // 地址
            di.number = pd.getPhoneNum();       // 电话
            di.time = pd.getTime();             // 时间
            dates.add(di);
        }
        return result;
    }
}
