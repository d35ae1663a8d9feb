/*
 * Drives a Gallery found in a given root view that shows DateItem entries, colouring the selected
 * entry blue and the others gray. setMonthDateList installs the adapter, the initial selection and
 * the selection listener. On each selection, the chosen DateItem is passed to the optional month
 * listener.
 */
package com.quavanor.mobile.fdt.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.TextView;

import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.adapter.FloatGalleryAdapter;
import com.quavanor.mobile.fdt.pojos.DateItem;

import java.util.List;

public class FloatGalleryView {

    final Context mContext;
    private Gallery mGallery;
    private OnMonthItemSelectedListener mMonthListener;

    public FloatGalleryView(Context context, View root) {
        mContext = context;
        mGallery = (Gallery) root.findViewById(R.id.gallery);
    }

    public void setMonthDateList(List<DateItem> data, int defaultIndex) {
        Gallery gallery = mGallery;
        FloatGalleryAdapter adapter = new FloatGalleryAdapter(mContext, data);
        gallery.setAdapter(adapter);
        // A negative defaultIndex selects the last item; for example, with 12 items, -1 selects
        // index 11.
        gallery.setSelection(defaultIndex < 0 ? adapter.getCount() - 1 : defaultIndex);
        gallery.setOnItemSelectedListener(mItemSelectedListener);
    }

    public void setOnMonthItemSelectedListener(OnMonthItemSelectedListener listener) {
        mMonthListener = listener;
    }

    public interface OnMonthItemSelectedListener {
        void onMonthDateItemSelected(AdapterView<?> parent, View view, DateItem dateItem);
    }

    private AdapterView.OnItemSelectedListener mItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Casts every visible child to TextView, so the adapter's views must be TextViews. All
            // of them are reset to gray before the selection is coloured blue.
            final int size = parent.getChildCount();
            for (int i = 0; i < size; i++) {
                TextView child = (TextView) parent.getChildAt(i);
                child.setTextColor(mContext.getResources().getColor(R.color.txt_gray));
            }
            // When no view is supplied, the child is found by its offset from the first visible
            // position; for example, position 5 with first visible 3 gives child 2.
            if (view == null) view = parent.getChildAt(position - parent.getFirstVisiblePosition());
            TextView text = (TextView) view;
            if (text != null) {
                text.setTextColor(mContext.getResources().getColor(R.color.txt_blue));
            }

            if (mMonthListener != null)
                mMonthListener.onMonthDateItemSelected(parent, view, (DateItem) parent.getItemAtPosition(position));
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };
}
