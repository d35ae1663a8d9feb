/*
 * Draws a bar chart on a white canvas. setDate takes the beans, rounds the largest value up to a
 * tidy axis top with computeNear and builds the axis labels, then calls invalidate so onDraw runs.
 * Each draw first calls prepareLabels to set the origin and the horizontal slot width from the
 * view size and text metrics. drawDates then paints the gray plot area, gridlines, labels, bars
 * with their values and, at most once, an average band. Nothing appears until setDate has supplied
 * at least one bean, because onDraw skips drawing while the list is empty.
 */
package com.quavanor.mobile.fdt.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;

import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.pojos.result.HistogramViewBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HistogramView extends AbstractBaseView {
	private long max;
	private float density;

	/**
	 * Axis labels from initVerticalScale, bottom to top; their count also sets how many equal
	 * steps the plot height is cut into.
	 */
	private ArrayList<String> mVScales;
	protected Paint mLabelPaint;
	protected Paint mGrayPaint;
	private Paint mWhitePaint;
	protected Paint mGridPaint;
	protected float mGridWidth = 4.0f;
	private Paint mbottomPaint;
	protected Paint mLimitLinePaint;

	private Paint mValuePaint;
	private Paint mRenderPaint;
	private Canvas mDrawCanvas;
	/**
	 * Plot origin in pixels: [0] is the left margin and [1] the baseline; prepareLabels recomputes
	 * it on every draw.
	 */
	private float[] originPostion;
	private float yTextW;
	private float xTextH;
	/**
	 * Width of one of the 2n+1 horizontal slots for n bars; bars take the odd slots so a gap sits
	 * on each side of every bar.
	 */
	private float unitLengthX;
	private float unitLengthY;
	int size=5;
	private RectF mBarRect = new RectF();
	private List<HistogramViewBean> mbeanList= new ArrayList<HistogramViewBean>();
	private float mpading=5;
	/**
	 * Smallest bean value from the last setDate; the first bean holding it is the one that gets
	 * the average band.
	 */
	private float min;
	/**
	 * Set once the average band is drawn, so it appears once per pass even when several beans
	 * share the minimum.
	 */
	private boolean bdrawaverage=false;
	private DecimalFormat  fnum = new DecimalFormat("0.0");
	private boolean isTime=true;
	public HistogramView(Context context) {
		super(context);
		initPaint();
	}

	public HistogramView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public HistogramView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}
	/**
	 * Rounds max up to the next multiple of its leading power of ten, strictly above it: 347 has
	 * three digits, so the step is 100 and the result is (3+1)*100 = 400; 10 gives 20; anything
	 * below 10 gives 10.
	 */
	private static long computeNear(long max) {
		if(max<10){
			return 10;
		}
		String str = String.valueOf(max);
		int i = 0;
		int len = str.length() - 1;
		StringBuilder sb = new StringBuilder();
		sb.append('1');
		while (i < len) {
			sb.append('0');
			i++;
		}
		long biggest = Long.parseLong(sb.toString());
		return (max / biggest + 1) * (biggest);
	}
	public void setDate(List<HistogramViewBean> list) {
		// A fresh list is made here, but the else branch below keeps the caller's list itself.
		mbeanList = new ArrayList<HistogramViewBean>();
		// 非时间数据最多只取前7项
		if (!isTime&&list.size() > 7) {
			for (int i = 0; i < 7; i++) {
				mbeanList.add(list.get(i));
			}
		} else {
			mbeanList = list;
		}
		max=0;
		for (int i = 0,len=mbeanList.size() ; i < len; i++) {
			HistogramViewBean item = mbeanList.get(i);
			// Labels are cut to three characters in place, which also changes the caller's bean
			// objects.
			if(item.hour.length()>3){
				item.hour = item.hour.substring(0, 3);
			}
			if (item.value > max) {
				max = item.value;
			}
			// Seeding min from the first bean keeps an earlier setDate's minimum from carrying
			// over.
			if(i==0){
				min = item.value;
			}
			if (item.value <= min) {
				min = item.value;
			}
		}
		// The scale top comes from the rounded value, so the tallest bar stays below the plot top:
		// a largest value of 347 gives max 400 and labels 0, 80, 160, 240, 320.
		max = computeNear(max);
		initVerticalScale(max);
		bdrawaverage=false;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mbeanList.size() >= 1) {
			mDrawCanvas = canvas;
			mDrawCanvas.drawColor(this.getResources().getColor(R.color.white));
			// prepareLabels must run first because drawDates reads the origin and slot width it
			// sets for the current view size.
			prepareLabels();
			Log.e("Histogram", "start");
			drawDates();
			Log.e("Histogram", "end");
		}
	}

	private void drawDates() {
		// Plot height leaves room above a full-height bar for the padding and the bar's value
		// text.
		float mhight = originPostion[1] - mpading - measureTextHeight(mValuePaint);
		bdrawaverage=false;
		// With five labels each step is a fifth of the height and label i reads i*max/5, so the
		// grid lines line up with the bar heights.
		unitLengthY = mhight / mVScales.size();
		Path p = new Path();
		// Gray backdrop from the left margin to half a margin short of the right edge; its top
		// reuses the left margin halved.
		mBarRect.set(originPostion[0], originPostion[0] / 2,getWidth()-originPostion[0] /2,originPostion[1]);
		mDrawCanvas.drawRect(mBarRect, mGrayPaint);
		for (int i = 0; i < mVScales.size(); i++) {
			p.reset();
			p.moveTo(originPostion[0], originPostion[1] - i * unitLengthY);
			p.lineTo(getWidth() - originPostion[0] / 2, originPostion[1] - i
					* unitLengthY);
			// The i = 0 line is the baseline the bars stand on, so no grid line is drawn there.
			if(i!=0){
				mDrawCanvas.drawPath(p, mGridPaint);
			}
			mDrawCanvas.drawText(String.valueOf(mVScales.get(i)), yTextW,
					originPostion[1] - i * unitLengthY, mLabelPaint);
		}
		float textY = originPostion[1] + xTextH;
		for (int i = 0; i < mbeanList.size(); i++) {
			HistogramViewBean bean = mbeanList.get(i);
			// The label paint centres text, so half a slot is added to land mid-bar: with origin
			// 40 and a 20 px slot, bar 0 spans 60 to 80 and its label sits at 70.
			float textX = (originPostion[0] + unitLengthX * (i * 2 + 1))
					+ (unitLengthX / 2);
			mDrawCanvas.drawText(bean.hour, textX, textY, mLabelPaint);
			float left = originPostion[0]+ unitLengthX * (i * 2 + 1);
			// Bar height is value/max of the plot height; a value of 200 against max 400 reaches
			// halfway.
			float top = originPostion[1]-(float)bean.value / max  * mhight ;
			float right = originPostion[0] +unitLengthX* ((i + 1) * 2);
			float bottom = originPostion[1];
			mBarRect.set(left,top, right, bottom);
			mDrawCanvas.drawRect(mBarRect, mRenderPaint);
			float textvalueY= top-mpading-measureTextHeight(mValuePaint)/2;
			mDrawCanvas.drawText(new StringBuilder(String.valueOf((int)mbeanList.get(i).value)).toString(), textX, textvalueY, mValuePaint);
			// The band is drawn for the first bean whose value equals the minimum, and only if
			// that bean has a nonzero averageShowValue.
			if(bean.averageShowValue!=0&&bean.value==min&&!bdrawaverage){
				// Band height uses twice averageShowValue, and that doubled figure is also the
				// number printed on the marker.
				float values=(float)bean.averageShowValue*2;
				float left1=originPostion[0];
				float top1=originPostion[1]-(float)values / max  * mhight ;
				float right1=getWidth()-originPostion[0] / 2 ;
				float bottom1=originPostion[1];
				mBarRect.set(left1,top1, right1, bottom1);
				mDrawCanvas.drawRect(mBarRect, mLimitLinePaint);
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.bg_biaoshi);
				Rect rectf = new Rect();
				RectF newrectf = new RectF();
				// The marker bitmap starts two slots right of the origin, with its bottom edge on
				// the band's top.
				int rectleft = Math.round(originPostion[0]+unitLengthX*2);
				int recttop=Math.round(originPostion[1]-(float)values / max  * mhight - bitmap.getHeight());
				int rectright = Math.round(originPostion[0]+unitLengthX* 2+ bitmap.getWidth());
				int rectbottom =Math.round(originPostion[1]-(float)values / max  * mhight);
				rectf.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
				newrectf.set(rectleft, recttop, rectright, rectbottom);
				mDrawCanvas.drawBitmap(bitmap, rectf, newrectf, mWhitePaint);
				mDrawCanvas.drawText(fnum.format(values), (rectleft+rectright)/2,(rectbottom+recttop)/2,mWhitePaint);
				bdrawaverage=true;
			}
		}
		
	}
	public void setIsTime(boolean isTime) {
		this.isTime = isTime;
	}

	protected void prepareLabels() {
		xTextH = measureTextHeight(mLabelPaint);
		yTextW = measureTextWidth("1K", mLabelPaint);
		originPostion = new float[] { yTextW * 2, getHeight() - xTextH * 2 };
		unitLengthX = (getWidth() - originPostion[0])
				/ (mbeanList.size() * 2 + 1);
	}

	protected void initPaint() {
		density = this.getResources().getDisplayMetrics().density;
		mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mLabelPaint.setColor(this.getResources().getColor(R.color.histogram_txt));
		mLabelPaint.setTextAlign(Paint.Align.CENTER);
		mLabelPaint.setTextSize(10.0f * density);

		mGrayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mGrayPaint.setColor(this.getResources().getColor(R.color.bg_gray));
		mGrayPaint.setTextAlign(Paint.Align.CENTER);

		mbottomPaint = new Paint();
		mbottomPaint.setColor(this.getResources().getColor(R.color.txt_light));
		mbottomPaint.setStrokeWidth(mGridWidth);
		mbottomPaint.setStyle(Paint.Style.STROKE);

		mGridPaint = new Paint();
		mGridPaint.setColor(this.getResources().getColor(R.color.white));
		mGridPaint.setStrokeWidth(mGridWidth);
		mGridPaint.setStyle(Paint.Style.STROKE);
		// White at partial alpha, so the grid lines show faintly over the gray plot.
		mGridPaint.setAlpha(90);

		mRenderPaint = new Paint();
		mRenderPaint.setColor(this.getResources().getColor(R.color.txt_total));
		
		mValuePaint = new Paint();
		mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mValuePaint.setColor(this.getResources().getColor(R.color.txt_total));
		mValuePaint.setTextAlign(Paint.Align.CENTER);
		mValuePaint.setTextSize(10.0f * density);
		
		mWhitePaint = new Paint();
		mWhitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mWhitePaint.setColor(Color.WHITE);
		mWhitePaint.setTextAlign(Paint.Align.CENTER);
		mWhitePaint.setTextSize(10.0f * density);
		
		mLimitLinePaint = new Paint() ;
		mLimitLinePaint.setColor(this.getResources().getColor(R.color.histogram_avg));
		mLimitLinePaint.setAlpha(30);
		
	}
	private void initVerticalScale(long max) {
		mVScales = new ArrayList<String>();
		// computeNear always returns a multiple of ten, so this divides exactly: 400 gives 80.
		long units = max / size;
		mVScales.add("0");
		long k =1000;
		long m =1000000;
		// Labels switch to a K or M suffix once one step reaches a thousand or a million; integer
		// division drops fractions, so max 6000 (step 1200) labels as 1K, 2K, 3K, 4K.
		if(units<k){
			for (int i = 1,len=size; i < len; i++) {
				mVScales.add(String.valueOf(i* units));
			}
		}else if(units<m){
			for (int i = 1,len=size; i < len; i++) {
				mVScales.add(new StringBuilder(
						String.valueOf(i * units / k)).append("K").toString());
			}
		}else{
			for (int i = 1,len=size; i < len; i++) {
				mVScales.add(new StringBuilder(
						String.valueOf(i * units / m)).append("M").toString());
			}
		}
		
	}
}
