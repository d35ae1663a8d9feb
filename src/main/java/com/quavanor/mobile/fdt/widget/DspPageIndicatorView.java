package com.quavanor.mobile.fdt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavanor.mobile.fdt.R;

/**
 * Horizontal row of dot images that shows progress: the first N dots are selected and the rest are
 * not.
 */
public class DspPageIndicatorView extends LinearLayout {

	private int mCount;
	/**
	 * One LayoutParams instance is shared by every dot. Each dot gets the same left margin.
	 */
	private LinearLayout.LayoutParams mLayoutParams = new LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

	public DspPageIndicatorView(Context context) {
		this(context, null);
	}

	public DspPageIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mLayoutParams.leftMargin = getResources().getDimensionPixelSize(
				R.dimen.margin_1x);
	}

	public void setCount(int count) {
		mCount = count;
		generateView();
	}

	private void generateView() {
		// Old dots are removed first, so repeated calls replace the row rather than adding to it.
		removeAllViews();
		
		for (int i = 0; i < mCount; i++) {
			ImageView mImageView = new ImageView(getContext());
			mImageView.setLayoutParams(mLayoutParams);
			mImageView.setImageResource(R.drawable.dsp_page_indicator_selector);
			addView(mImageView);
		}
	}

	public void updateIndicator(int currentIndex) {
		// A value above the count is ignored. For example, with 5 dots, 2 selects dots 0 and 1,
		// and 0 clears all of them.
		if(currentIndex<=mCount){
			for (int i = 0; i < mCount; i++) {
				getChildAt(i).setSelected(i < currentIndex);
			}
		}
	}

}
