/*
 * Shows date items as centred grey text views in a Gallery. Each item is one third of the screen
 * width wide, so three fit across.
 */
package com.quavanor.mobile.fdt.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import com.quavanor.mobile.fdt.App;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.pojos.DateItem;

import java.util.List;

public class FloatGalleryAdapter extends AbstractBaseAdapter<DateItem> {

    private final Gallery.LayoutParams mParams;
    private final int mColorDrawable;

    public FloatGalleryAdapter(Context context, List<DateItem> data) {
        super(context, data);
        // One LayoutParams instance is shared by every item; with an App.width of 1080, each item
        // is 360 pixels wide.
        int width = App.width / 3;
        mParams = new Gallery.LayoutParams(width, Gallery.LayoutParams.MATCH_PARENT);
        mColorDrawable = context.getResources().getColor(R.color.txt_gray);
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        // A new TextView is created only when none is recycled; the text, colour and size are set
        // on every bind.
        if (v == null) {
            TextView text = new TextView(mContext);
            text.setGravity(Gravity.CENTER);
            v = text;
        }
        TextView textView = (TextView) v;
        DateItem item = mData.get(position);
        textView.setText(item.date);

        textView.setTextColor(mColorDrawable);
        v.setLayoutParams(mParams);
        return v;
    }
}
