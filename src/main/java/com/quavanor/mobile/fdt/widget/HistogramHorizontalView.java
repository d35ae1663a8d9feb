/*
 * Draws one horizontal bar that grows to a fraction of its track, followed by a percentage label.
 * setValue clamps negatives to 0, restarts from zero and sets a step of one 32nd of the value.
 * Each onDraw paints the background track and the outlined bar, then advances the progress and
 * invalidates itself until the value, capped at 1.0, is reached.
 */
package com.quavanor.mobile.fdt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.util.Utils;

/**
 * 
 * 功能描述：横向柱状图控件
 *
 */
public class HistogramHorizontalView extends AbstractBaseView {
	
	private Paint mGraphicPaint;
	private Paint mBgPaint;
	private Paint mTxtPaint;
	
	private RectF mRectF = new RectF();
	private RectF mBgRectF = new RectF();
	private double mValue;
	private double mProgress;
	private double mStep;
	private float mTxtWidth;
	private float mTxtHeight;
	private float mMargin5_d;
	private boolean mStop;
	
	public HistogramHorizontalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		float density = context.getResources().getDisplayMetrics().density;
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HistogramHorizontalView);
		// textColor also colours the bar; the text size defaults to 14 dp in pixels.
		int color = a.getColor(R.styleable.HistogramHorizontalView_textColor, Color.WHITE);
		int bgColor = a.getColor(R.styleable.HistogramHorizontalView_bgColor, Color.TRANSPARENT);
		int txtSize = a.getDimensionPixelSize(R.styleable.HistogramHorizontalView_textSize, (int) (14.0f * density));
		
		
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(color);
		
		mGraphicPaint = new Paint(paint);
		mGraphicPaint.setStrokeWidth(2.0f);
		mGraphicPaint.setStyle(Paint.Style.STROKE);
		
		mBgPaint = new Paint(mGraphicPaint);
		mBgPaint.setColor(bgColor);
		mBgPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		
		mTxtPaint = new Paint(paint);
		mTxtPaint.setTextSize(txtSize);
		
		a.recycle();
		
		mMargin5_d = (5.0f * density);
		// The label area is sized to fit "100%", so the track width stays the same whatever value
		// is shown.
		Rect textBounds = measureTextBound("100%", mTxtPaint); // 100%所占位置
		mTxtWidth = textBounds.width();
		mTxtHeight = textBounds.height();
		
		int padding = (int) (2.0f * density);
		setPadding(padding, padding, padding, padding);
	}
	
	public void setValue(double value) {
		if (value < 0) mValue = 0;
		else mValue = value;
		
		mProgress = 0;
		mStop = false;
		// A 32nd of the value per frame: 0.5 takes 32 frames, while 2.0 steps by 0.0625 and hits
		// the 1.0 cap after 16.
		mStep = mValue / 32d;
		invalidate();
	}

	public double getValue() {
		return mValue;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		int w = getWidth() - getPaddingLeft() - getPaddingRight(); // 扣除padding
		int h = getHeight() - getPaddingTop() - getPaddingBottom(); // 扣除padding
		int top = getPaddingTop(), left = getPaddingLeft();
		float txtW = mTxtWidth;
		float txtH = mTxtHeight;
		
		// A value of 1.0 fills this width; e.g. progress 0.5 on a 200 px track draws a 100 px bar.
		float graphicW = w - txtW - mMargin5_d; // 整个柱状图最大宽度，最长
		
		// The baseline sits at the bottom of a text box centred in the height, beside the track
		// after a 5 dp gap.
		canvas.drawText(String.valueOf(Utils.formatNumHundred((float) mProgress)), left + graphicW + mMargin5_d, top + (h-txtH)/2.0f + txtH, mTxtPaint);
		
		RectF rectF = mRectF;
		rectF.left = left;
		rectF.top = top;
		rectF.right = rectF.left + (float) (mProgress * graphicW);
		rectF.bottom = rectF.top + h;
		
		RectF bgRectF = mBgRectF;
		bgRectF.left = left;
		bgRectF.top = top;
		bgRectF.right = bgRectF.left + graphicW;
		bgRectF.bottom = bgRectF.top + h;
		canvas.drawRect(bgRectF, mBgPaint);
		canvas.drawRect(rectF, mGraphicPaint);
		
		if (!mStop) {
			double d = mValue - mProgress;
			d = Math.abs(d);
			if (d <= mStep) {
				mStop = true;
				
				mProgress = mValue;
				if (mProgress > 1.0d) mProgress = 1.0d;
				
				invalidate();
			} else {
				// The cap at 1.0 keeps values above 1 from drawing past the track and ends the
				// animation there.
				mProgress = Math.min(mProgress + mStep, 1.0d);
				if (mProgress >= 1.0d) mStop = true;
				invalidate();
			}
		}
	}
}
