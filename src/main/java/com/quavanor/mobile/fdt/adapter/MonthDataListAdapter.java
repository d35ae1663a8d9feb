/*
 * Shows month data entries, each as a date text and a count text, from the list held by the base
 * adapter. addAll appends more entries to that same list and asks the list to redraw.
 */
package com.quavanor.mobile.fdt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.pojos.MonthDateItem;

import java.util.List;

public class MonthDataListAdapter extends AbstractBaseAdapter<MonthDateItem> {

    public MonthDataListAdapter(Context context, List<MonthDateItem> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {

        ItemHolder holder;
        if (v == null) {
            v = mInflater.inflate(R.layout.month_data_item, null);
            holder = new ItemHolder();
            v.setTag(holder);
            holder.date = (TextView) v.findViewById(R.id.month_day);
            holder.nums = (TextView) v.findViewById(R.id.month_day_nums);
        } else {
            holder = (ItemHolder) v.getTag();
        }
        // Both texts come straight from the entry's date and nums fields with no formatting.
        MonthDateItem item = mData.get(position);
        holder.date.setText(item.date);
        holder.nums.setText(item.nums);

        return v;
    }

    /**
     * 
     * (do not need to call notify method)
     * 
     * @param items
     */
    public void addAll(List<MonthDateItem> items) {
        // A null list is ignored and triggers no redraw; an empty list still triggers a redraw.
        if (items != null) {
            mData.addAll(items);
            notifyDataSetChanged();
        }
    }

    private static class ItemHolder {
        TextView date;
        TextView nums;
    }
}
