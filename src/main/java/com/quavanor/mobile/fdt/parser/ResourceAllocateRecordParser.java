/*
 * Converts every resource model entry of a response message into a RecordItem holding the time,
 * mobile and PC rates, feedback text and feedback time, stored in message order as the result's
 * records. It reads the same entry list as the allocation parser but keeps the feedback fields
 * that parser drops. The message must be non-null.
 */
package com.quavanor.mobile.fdt.parser;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ResourceModel;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.ResourceAllocateRecordResult;
import com.quavanor.mobile.fdt.pojos.result.ResourceAllocateRecordResult.RecordItem;

import java.util.ArrayList;
import java.util.List;

public class ResourceAllocateRecordParser extends AbstractCommParser {

    @Override
    public AbstractCommResult parsePB2Result(FangDianTongPb pb) {
        ResourceAllocateRecordResult result = new ResourceAllocateRecordResult();

        final int size = pb.getYResourceModelListCount();
        List<ResourceModel> list = pb.getYResourceModelListList();
        List<RecordItem> items = result.records = new ArrayList<RecordItem>(size);
        for (int i = 0; i < size; ++i) {
            ResourceModel model = list.get(i);
            RecordItem item = new RecordItem();
            item.time = model.getTime();
            item.mobile = model.getMobileRate();
            item.pc = model.getPcRate();
            // desc holds the entry's feedback text, paired with its feedbackTime.
            item.desc = model.getFeedback();
            item.feedbackTime = model.getFeedbackTime();
            items.add(item);
        }
        return result;
    }

}
