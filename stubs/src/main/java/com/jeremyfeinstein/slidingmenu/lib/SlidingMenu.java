// Stands in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib), which Maven Central does not serve.
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A small replacement with the members the app calls. The menu (behind view) lies at the left
 * under the content (above view); opening slides the content right until only the behind offset
 * of it is left showing.
 */
public class SlidingMenu extends ViewGroup {

	/** The menu lies at the left of the content. */
	public static final int LEFT = 0;
	/** A drag that starts at the left edge of the content opens the menu. */
	public static final int TOUCHMODE_MARGIN = 0;

	private static final int DURATION = 250;
	private static final int MARGIN_DP = 48;

	/** Draws on the canvas of the behind or above view, given how far the menu is open (0 to 1). */
	public interface CanvasTransformer {
		void transformCanvas(Canvas canvas, float percentOpen);
	}

	private View mBehind;
	private View mAbove;
	private int mTouchModeAbove = TOUCHMODE_MARGIN;
	private int mBehindOffset;
	private float mFadeDegree;
	private CanvasTransformer mBehindTransformer;
	private CanvasTransformer mAboveTransformer;
	private boolean mOpen;
	private float mPercentOpen;
	private ValueAnimator mAnimator;
	private float mDownX;
	private final Paint mFadePaint = new Paint();
	private final int mTouchSlop;
	private final int mMargin;

	public SlidingMenu(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mMargin = (int) (MARGIN_DP * getResources().getDisplayMetrics().density);
	}

	public void setMenu(View v) {
		if (mBehind != null) {
			removeView(mBehind);
		}
		mBehind = v;
		addView(v, 0);
		setPercentOpen(mPercentOpen);
	}

	public void setContent(View v) {
		if (mAbove != null) {
			removeView(mAbove);
		}
		mAbove = v;
		addView(v);
		setPercentOpen(mPercentOpen);
	}

	/** LEFT, the one mode offered: the menu lies at the left. */
	public void setMode(int mode) {
	}

	public void setTouchModeAbove(int touchMode) {
		mTouchModeAbove = touchMode;
	}

	/** How much of the content stays in view while the menu is open. */
	public void setBehindOffsetRes(int resId) {
		mBehindOffset = getResources().getDimensionPixelSize(resId);
		requestLayout();
	}

	/** How dark the menu is while closed (0 to 1); it lightens as it opens. */
	public void setFadeDegree(float degree) {
		mFadeDegree = degree;
		invalidate();
	}

	public void setBackgroundImage(int resId) {
		setBackgroundResource(resId);
	}

	public void setBehindCanvasTransformer(CanvasTransformer t) {
		mBehindTransformer = t;
	}

	public void setAboveCanvasTransformer(CanvasTransformer t) {
		mAboveTransformer = t;
	}

	/**
	 * Opens the menu when closed, closes it when open; animate slides the content there.
	 */
	public void toggle(boolean animate) {
		mOpen = !mOpen;
		float target = mOpen ? 1 : 0;
		if (mAnimator != null) {
			mAnimator.cancel();
		}
		if (!animate) {
			setPercentOpen(target);
			return;
		}
		setPercentOpen(mPercentOpen);
		mAnimator = ValueAnimator.ofFloat(mPercentOpen, target);
		mAnimator.setDuration(DURATION);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setPercentOpen((Float) animation.getAnimatedValue());
			}
		});
		mAnimator.start();
	}

	private int getMenuWidth() {
		return Math.max(0, getWidth() - mBehindOffset);
	}

	private void setPercentOpen(float percent) {
		mPercentOpen = percent;
		if (mAbove != null) {
			mAbove.setTranslationX(percent * getMenuWidth());
		}
		if (mBehind != null) {
			mBehind.setVisibility(mOpen || percent > 0 ? VISIBLE : INVISIBLE);
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		int h = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		if (mBehind != null) {
			mBehind.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - mBehindOffset), MeasureSpec.EXACTLY), h);
		}
		if (mAbove != null) {
			mAbove.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), h);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
		}
		setPercentOpen(mPercentOpen);
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		CanvasTransformer transformer = child == mBehind ? mBehindTransformer : mAboveTransformer;
		float x = child.getTranslationX();
		canvas.save();
		if (transformer != null) {
			canvas.translate(x, 0);
			transformer.transformCanvas(canvas, mPercentOpen);
			canvas.translate(-x, 0);
		}
		boolean result = super.drawChild(canvas, child, drawingTime);
		canvas.restore();
		if (child == mBehind && mFadeDegree > 0) {
			// darkens the part of the menu in view
			mFadePaint.setColor(Color.argb((int) (mFadeDegree * (1 - mPercentOpen) * 255), 0, 0, 0));
			canvas.drawRect(0, 0, mPercentOpen * getMenuWidth(), getHeight(), mFadePaint);
		}
		return result;
	}

	/** True on the part of the content still in view while the menu is open. */
	private boolean isOnAbove(float x) {
		return mOpen && x >= getMenuWidth();
	}

	/** True where a drag to the right opens the closed menu. */
	private boolean isOnMargin(float x) {
		return !mOpen && mTouchModeAbove == TOUCHMODE_MARGIN && x < mMargin;
	}

	private boolean isDragOpen(MotionEvent ev) {
		return isOnMargin(mDownX) && ev.getX() - mDownX > mTouchSlop;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			return isOnAbove(mDownX);
		case MotionEvent.ACTION_MOVE:
			if (isDragOpen(ev)) {
				toggle(true);
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (isDragOpen(ev)) {
				toggle(true);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (isOnAbove(mDownX)) {
				toggle(true);
			}
			break;
		}
		return isOnAbove(mDownX) || isOnMargin(mDownX);
	}
}
