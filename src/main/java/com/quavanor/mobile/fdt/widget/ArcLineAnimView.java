/*
 * Draws an animated pair of rings. The outer blue arc sweeps to a full circle by mOuterStep
 * degrees per frame, while the inner orange arc grows by mInnerStep, so it ends at the min/max
 * share of the circle, and that share is printed in the center. setData computes the inner step,
 * startAnim resets both sweeps and requests a draw, and onDraw advances the sweeps and invalidates
 * itself until the outer ring is complete. The final frame adds rounded boxes next to the rings
 * that show both raw values.
 */
package com.quavanor.mobile.fdt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.quavanor.mobile.fdt.App;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.util.Utils;

public class ArcLineAnimView extends AbstractBaseView {
	private static final int CIRCLE = 360;

	private int mMargin1X;
	private int mMargin2X;
	private float mMargin3d;
	private float mMargin45d;

	// 当前绘画的角度
	private float mMaxDegree;
	private float mMinDegree;

	private Paint mCirclePaint;
	private Paint mBigTxtPaint;
	private Paint mMidTxtPaint;
	private Paint mDestoutPaint;

	private int mColorOrange;
	private int mColorBlue;
	private int mColorGray;

	private RectF mMaxRectF = new RectF();
	private RectF mMinRectF = new RectF();

	// 对比值
	private long mMax;
	private long mMin;

	private float mInnerStep;
	/**
	 * At 8 degrees per frame, a full outer circle takes 45 frames.
	 */
	private float mOuterStep = 8;

	/**
	 * Set once the outer ring is complete; it ends the redraw loop and turns on the value labels.
	 */
	private boolean mStop;

	public ArcLineAnimView(Context context) {
		super(context);
	}

	public ArcLineAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void init() {
		float depNsity = getResources().getDisplayMetrics().density;
		mMargin2X = (int) (20 * depNsity);
		mMargin1X = (int) (10 * depNsity);

		mMargin3d = 2 * depNsity;
		mMargin45d = 10 * depNsity;

		mColorOrange = getResources().getColor(R.color.txt_orange);
		mColorBlue = getResources().getColor(R.color.txt_blue);
		mColorGray = getResources().getColor(R.color.line_gray);

		mCirclePaint = new Paint();
		mCirclePaint.setAntiAlias(true);
		// This 2dp stroke is shared by both arcs, the inner gray circle and the label boxes.
		mCirclePaint.setStrokeWidth(mMargin3d);
		mCirclePaint.setStyle(Paint.Style.STROKE);
		// 默认灰色
		mCirclePaint.setColor(mColorGray);

		mMidTxtPaint = new Paint();
		mMidTxtPaint.setAntiAlias(true);
		mMidTxtPaint.setTextSize(15 * depNsity);
		mBigTxtPaint = new Paint();
		mBigTxtPaint.setAntiAlias(true);
		mBigTxtPaint.setTextSize(34 * depNsity);
		mBigTxtPaint.setColor(0xffffffff);

		mDestoutPaint = new Paint();
		mDestoutPaint.setColor(getResources().getColor(R.color.content_bg));
		mDestoutPaint.setStyle(Paint.Style.FILL);
		mDestoutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

	}

	public void setData(long max, long min) {
		mMax = max;
		mMin = min;

		// 计算出当前的比例
		float step = CIRCLE / mOuterStep;

		if (mMax > 0) {
			// With 45 frames, min 30 and max 120 give 360*30/45/120 = 2 degrees per frame, so the
			// inner arc ends at 90 degrees, a quarter of the circle.
			mInnerStep = CIRCLE * min / step / mMax;
		} else {
			// A max of zero or less leaves the inner arc empty and avoids dividing by zero.
			mInnerStep = 0;
		}

	}

	@Override
	public void startAnim() {
		mMaxDegree = 0;
		mMinDegree = 0;
		mStop = false;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = App.width;
		// Ignores the parent's measure specs. The height is 80% of the content width, which
		// matches the outer ring's diameter, plus 20dp.
		int height = (int) ((width - getPaddingLeft() - getPaddingRight()) * 0.8f + mMargin2X);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight();

		// The outer radius is 40% of the content width, and the inner ring sits 20dp inside it.
		int maxRadius = (int) (width * 0.4f);
		// 双弧线之间间距
		int margin = mMargin2X;
		// 内弧线半径
		int minRadius = maxRadius - margin;
		int cx = getWidth() >> 1;
		int cy = height >> 1;

		// From 0 the sweep goes 8, 16 and on up to 352. The 45th frame adds the last 8 to reach
		// 360 along with the 45th inner step. On the next frame the gap is below 8, so mStop is
		// set.
		if (Math.abs(mMaxDegree - CIRCLE) < mOuterStep) {
			mMaxDegree = CIRCLE;
			mStop = true;
		}
		// 临界点
		else if (Math.abs(mMaxDegree - CIRCLE) < mOuterStep) {
			mMaxDegree = CIRCLE;
		} else {
			mMaxDegree += mOuterStep;
			mMinDegree += mInnerStep;
		}
		// 外弧线
		mMaxRectF.left = cx - maxRadius;
		mMaxRectF.top = cy - maxRadius;
		mMaxRectF.right = cx + maxRadius;
		mMaxRectF.bottom = cy + maxRadius;
		// 内弧线
		mMinRectF.left = cx - minRadius;
		mMinRectF.top = cy - minRadius;
		mMinRectF.right = cx + minRadius;
		mMinRectF.bottom = cy + minRadius;

		// 画外弧线
		mCirclePaint.setColor(mColorBlue);
		canvas.drawArc(mMaxRectF, -90, mMaxDegree, false, mCirclePaint);

		// 画内圆底色
		mCirclePaint.setColor(mColorGray);
		canvas.drawCircle(cx, cy, minRadius, mCirclePaint);

		// 画内弧线
		mCirclePaint.setColor(mColorOrange);
		canvas.drawArc(mMinRectF, -90, mMinDegree, false, mCirclePaint);

		// 画圆内容
		String percentNumberStr = Utils.formatNumHundredReserveTwo(mMinDegree / CIRCLE);
		Rect r = measureTextBound(percentNumberStr, mBigTxtPaint);

		float txtWidth = r.width();
		float txtHeight = r.height();

		// drawText positions by baseline, so moving down by half the bounds height roughly centers
		// the text.
		canvas.drawText(percentNumberStr, cx - txtWidth / 2, cy + txtHeight / 2, mBigTxtPaint);

		if (!mStop) {
			// 绘制下一帧
			invalidate();
		} else {
			// 结束
			String maxStr = Utils.formatNumberForUs(mMax);
			String minStr = Utils.formatNumberForUs(mMin);
			float strHeight = measureTextBound(maxStr, mMidTxtPaint).height();
			float txtMaxWidth = measureTextWidth(maxStr, mMidTxtPaint);
			float txtMinWidth = measureTextWidth(minStr, mMidTxtPaint);

			// 本来一个角度的，但是由于绘制的时候，会出现倾斜当前折中下
			PointF maxPointF = computeCenterPoint(300f, maxRadius, cx, cy);
			PointF minPointF = computeCenterPoint(320f, minRadius, cx, cy);

			float mPercentTxtHeight = strHeight / 2;
			// Despite their names, these hold half of each label's text width.
			float halfTxtMaxHeight = txtMaxWidth / 2;
			float halfTxtMinHeight = txtMinWidth / 2;

			// 外弧线数值
			mCirclePaint.setColor(mColorBlue);
			mMidTxtPaint.setColor(mColorBlue);

			float x4Txt1 = mMargin1X;

			float vMargin = 2 * mMargin3d;
			// 计算最长的一段x轴长度
			float boxMargin = halfTxtMaxHeight > mMargin45d ? halfTxtMaxHeight : mMargin45d;

			mMaxRectF.left = maxPointF.x - boxMargin;
			mMaxRectF.top = maxPointF.y - mPercentTxtHeight - vMargin;
			mMaxRectF.right = maxPointF.x + boxMargin + mMargin2X;
			mMaxRectF.bottom = maxPointF.y + mPercentTxtHeight + vMargin;

			// 边框圆角半径
			float mBoxRim = mMaxRectF.bottom - mMaxRectF.top - mPercentTxtHeight - vMargin;

			// 背景填充
			canvas.drawRoundRect(mMaxRectF, mBoxRim, mBoxRim, mDestoutPaint);
			// 画出框框
			canvas.drawRoundRect(mMaxRectF, mBoxRim, mBoxRim, mCirclePaint);

			// The text starts 10dp right of where it would be centered on the point, inside the
			// box's wider right side.
			canvas.drawText(maxStr, maxPointF.x - halfTxtMaxHeight + x4Txt1, maxPointF.y + mPercentTxtHeight, mMidTxtPaint);

			// 内弧线数值
			mCirclePaint.setColor(mColorOrange);
			mMidTxtPaint.setColor(mColorOrange);

			// 计算最长的一段x轴长度
			boxMargin = halfTxtMinHeight > mMargin45d ? halfTxtMinHeight : mMargin45d;

			mMinRectF.left = minPointF.x - boxMargin;
			mMinRectF.top = minPointF.y - mPercentTxtHeight - vMargin;
			mMinRectF.right = minPointF.x + boxMargin + mMargin2X;
			mMinRectF.bottom = minPointF.y + mPercentTxtHeight + vMargin;

			// 边框圆角半径
			mBoxRim = (mMinRectF.bottom - mMinRectF.top - vMargin - mPercentTxtHeight);

			// 背景填充
			canvas.drawRoundRect(mMinRectF, mBoxRim, mBoxRim, mDestoutPaint);
			// 画出框框
			canvas.drawRoundRect(mMinRectF, mBoxRim, mBoxRim, mCirclePaint);

			canvas.drawText(minStr, minPointF.x - halfTxtMinHeight + x4Txt1, minPointF.y + mPercentTxtHeight, mMidTxtPaint);

		}
	}

}
