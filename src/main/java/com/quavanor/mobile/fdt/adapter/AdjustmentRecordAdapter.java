/*
 * Binds adjustment records into rows that show the suggested split, the feedback text and the time
 * of each. addAll appends further records and refreshes the list. Each row keeps an ItemHolder in
 * its view tag, so the view lookups run only when a row is first inflated.
 */
package com.quavanor.mobile.fdt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.pojos.result.ResourceAllocateRecordResult;
import com.quavanor.mobile.fdt.util.Utils;

import java.util.List;

public class AdjustmentRecordAdapter
        extends AbstractBaseAdapter<ResourceAllocateRecordResult.RecordItem> {

    public AdjustmentRecordAdapter(Context context,
            List<ResourceAllocateRecordResult.RecordItem> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ItemHolder holder;
        // A recycled view already carries its holder in the tag, so only a new row is inflated and
        // has its views looked up.
        if (v == null) {
            v = mInflater.inflate(R.layout.adjustment_record_list_item, null);
            holder = new ItemHolder();
            v.setTag(holder);
            holder.adjustAdvice = (TextView) v.findViewById(R.id.adjust_advice);
            holder.adjustAdviceDate = (TextView) v.findViewById(R.id.adjust_advice_date);
            holder.adjustFeedback = (TextView) v.findViewById(R.id.adjust_feedback);
            holder.adjustFeedbackDate = (TextView) v.findViewById(R.id.adjust_feedback_date);
        } else {
            holder = (ItemHolder) v.getTag();
        }

        Context context = mContext;
        ResourceAllocateRecordResult.RecordItem item = mData.get(position);
        // Joins the two labelled percentages with four spaces between them; the (int) cast drops
        // any fraction, so a pc of 33.7 shows as 33% in the pc label.
        holder.adjustAdvice.setText(new StringBuilder(context.getResources().getString(
                R.string.pc_label, (int) item.pc + "%"))
                .append("    ")
                .append(
                        context.getResources().getString(R.string.mobile_label,
                                (int) item.mobile + "%")).toString());
        holder.adjustFeedback.setText(item.desc);
        holder.adjustAdviceDate.setText(Utils.formatDateYYYYMMDDHHMM(item.time));
        holder.adjustFeedbackDate.setText(Utils.formatDateYYYYMMDDHHMM(item.feedbackTime));

        return v;
    }

    public void addAll(List<ResourceAllocateRecordResult.RecordItem> data) {
        // A null list is ignored; otherwise the records are appended to the shared list and the
        // view is told to redraw.
        if (data != null) {
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    private static class ItemHolder {

        TextView adjustAdvice;
        TextView adjustAdviceDate;
        TextView adjustFeedback;
        TextView adjustFeedbackDate;
    }
}
