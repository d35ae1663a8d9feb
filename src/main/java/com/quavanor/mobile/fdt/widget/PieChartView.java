/*
 * Draws a ring chart from rows of strings; setDate stores the rows and redraws. onDraw always
 * paints a grey disc. With at least two rows, it skips row 0, reads a percentage such as "25%"
 * from column 3 of up to three following rows, and sweeps blue, red and green slices in turn,
 * clockwise from 3 o'clock. Any angle left under 360 goes to a fourth colour, and a white disc
 * inset 100 px on each side hollows the centre.
 */
package com.quavanor.mobile.fdt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;

import com.quavanor.mobile.fdt.R;

import java.util.ArrayList;

public class PieChartView extends AbstractBaseView {

	private Paint mGreyPaint;
	private Paint mBluePaint;
	private Paint mGreenPaint;
	private Paint mRedPaint;
	private Paint mElsePaint;
	private Paint mWhitePaint;
	Paint[] paints;
	private Paint PaintText = null;
	private Paint paintWhite = null;
	private ArrayList<ArrayList<String>> datelist;

	public PieChartView(Context context) {
		super(context);
		initpaint();
	}

	public PieChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initpaint();
	}

	public PieChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initpaint();
	}
	
	public void setDate(ArrayList<ArrayList<String>> dates) {
		datelist = dates;
		Log.e("piechartview ",""+dates.size());
		invalidate();
	}

	private void initpaint() {
		mBluePaint = new Paint();
		mBluePaint.setColor(getResources().getColor(R.color.blue_paint));
		mRedPaint = new Paint();
		mRedPaint.setColor(getResources().getColor(R.color.red_paint));
		mGreenPaint = new Paint();
		mGreenPaint.setColor(getResources().getColor(R.color.green_paint));
		
		mGreyPaint = new Paint();
		mGreyPaint.setColor(getResources().getColor(R.color.pie_default));
		mGreyPaint.setAntiAlias(true);
		mWhitePaint = new Paint();
		mWhitePaint.setColor(getResources().getColor(R.color.white));
		mWhitePaint.setAntiAlias(true);
		
		paints = new Paint[] { mBluePaint, mRedPaint,
				mGreenPaint };

		for (int i = 0; i < paints.length; i++) {
			paints[i].setAntiAlias(true);
		}

		mElsePaint = new Paint();
		mElsePaint.setColor(getResources().getColor(R.color.else_paint));
		mElsePaint.setAntiAlias(true);
		PaintText = new Paint();
		PaintText.setColor(Color.WHITE);
		float density = getResources().getDisplayMetrics().density;
		PaintText.setTextSize(13 * density);
		PaintText.setTextAlign(Paint.Align.CENTER);
		paintWhite =new Paint();
		paintWhite.setStrokeWidth(3);
		paintWhite.setColor(Color.WHITE);
		paintWhite.setStyle(Paint.Style.STROKE);
		
		datelist = new ArrayList<ArrayList<String>>();

	}

	@Override
	public void onDraw(Canvas canvas) {

		RectF arcRF0 = new RectF(0, 0, getWidth(), getHeight()); // 方框尺寸
		// Slices are inset 24 px, so the grey disc shows around them as an outer border.
		RectF arcRF1 = new RectF(24, 24, getWidth()-24, getHeight()-24);
		canvas.drawArc(arcRF0, 0, 360, true, mGreyPaint);
		if(datelist.size()<2){
			return;
		}
		float CurrPer = 0; // 当前起始角度
		Log.e("===peichart",String.valueOf(CurrPer));
		RectF arcRF2 = new RectF(100, 100, getWidth() - 100, getHeight() - 100);
		float mpre = 0f;
		float Percentage = 0f;
		// Row i uses paint i-1, so only rows 1 to 3 are drawn and any further rows are ignored.
		for (int i = 1; i < datelist.size() && i <= paints.length; i++) {
			mpre = Float.parseFloat(datelist.get(i).get(3).replace("%", ""));
			// Percent to degrees: 25% becomes 90 degrees.
			Percentage = 360 * (mpre / 100f);
			canvas.drawArc(arcRF1, CurrPer, Percentage, true, paints[i - 1]);
			CurrPer += Percentage;
		}
		// The leftover angle gets the else colour: slices of 25%, 40% and 10% sweep 270 degrees,
		// leaving 90. When the sum reaches or passes 100%, nothing is added.
		if(360 - CurrPer>0){
		canvas.drawArc(arcRF1, CurrPer, 360 - CurrPer, true, mElsePaint);
		}
		
		canvas.drawArc(arcRF2, 0, 360, true, mWhitePaint);
		Log.e("===peichart",String.valueOf(CurrPer));

	}

}
