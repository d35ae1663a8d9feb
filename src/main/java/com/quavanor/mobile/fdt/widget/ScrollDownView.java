/*
 * Reports reaching the bottom: onScrollChanged calls onScrollDown when a scroll moved down and the
 * view's lower edge reaches the child's bottom plus the bottom padding.
 */
package com.quavanor.mobile.fdt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener each time it is scrolled down to the bottom of its content.
 */
public class ScrollDownView extends ScrollView {

    private OnScrollDownListener mListener;

    public ScrollDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollDownListener(OnScrollDownListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View child = getChildAt(0);
        // Fires on each downward step at the end: with height 800, padding 0 and child bottom
        // 2000, every t from 1200 up calls it.
        if (mListener != null && t > oldt && child != null
                && t + getHeight() >= child.getBottom() + getPaddingBottom()) {
            mListener.onScrollDown();
        }
    }

    public interface OnScrollDownListener {
        void onScrollDown();
    }
}
