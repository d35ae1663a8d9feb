/*
 * Shows a list of strings, one per row, each in the single text view of the item layout, and
 * reuses inflated rows through a small holder.
 */
package com.quavanor.mobile.fdt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavanor.mobile.fdt.R;

import java.util.List;

public class PackageAdapter extends AbstractBaseAdapter<String> {

    public PackageAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View v, ViewGroup parent) {

        ItemHolder holder;
        if (v == null) {
            v = mInflater.inflate(R.layout.item_taocan, null);
            holder = new ItemHolder();
            v.setTag(holder);
            holder.tv_left = (TextView) v.findViewById(R.id.tv_left);
        } else {
            holder = (ItemHolder) v.getTag();
        }

        // The row text is the string at this position as it stands, with no formatting or null
        // check applied here.
        holder.tv_left.setText(mData.get(position));

        return v;
    }

    private static class ItemHolder {
        TextView tv_left;

    }

}
