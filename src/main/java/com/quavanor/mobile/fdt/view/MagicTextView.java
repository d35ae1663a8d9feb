/*
 * Counts a TextView's number up or down to a target, one step every 50 ms on a main-thread
 * Handler, and shows each value through a three-digit zero-padded format. startScroll first calls
 * setValue to store the target and the step size, then doScroll picks the direction and posts the
 * first message. The handler reposts itself until the current value reaches or passes the target,
 * then shows the exact target.
 */
package com.quavanor.mobile.fdt.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class MagicTextView extends TextView {

	private static final int REFRESH = 1;

	private int rate = 1;

	/**
	 * Shows at least three integer digits and no fraction, so 7.6 is shown as "008".
	 */
	DecimalFormat fnum = new DecimalFormat("000");

	private double mCurValue;

	private double mGalValue;

	private double mRate;

	public MagicTextView(Context context) {
		super(context);
	}

	public MagicTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MagicTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setValue(double value) {
		mGalValue = value;
		// The step is one twentieth of the gap, so a scroll takes about 20 ticks; going from 0 to
		// 100 moves 5 per tick.
		mRate = Math.abs((mGalValue - mCurValue) / 20);
		mRate = new BigDecimal(mRate).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		if (mRate == 0) {
			// A gap too small for a rounded step is covered in a single step.
			mRate = Math.abs(mGalValue - mCurValue);
		}
	}

	public void startScroll(double value) {
		setValue(value);
		doScroll();
	}

	private void doScroll() {
		if (mCurValue > mGalValue) {
			rate = -1;
		} else {
			rate = 1;
		}

		mHandler.sendEmptyMessage(REFRESH);
	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH:
				// rate is +1 or -1, so this one comparison means "not yet at the target" whether
				// counting up or down.
				if (rate * mCurValue < rate * mGalValue) {
					MagicTextView.this.setText(fnum.format(mCurValue) + "");
					mCurValue += rate * mRate;
					mHandler.sendEmptyMessageDelayed(REFRESH, 50);
				} else {
					// The last step can overshoot the target, so the final frame shows the target
					// itself and stores it as the current value.
					MagicTextView.this.setText(fnum.format(mGalValue) + "");
					mCurValue = mGalValue;
				}

				break;

			default:
				break;
			}
		}

	};

}
