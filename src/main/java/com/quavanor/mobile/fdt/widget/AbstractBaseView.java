/*
 * Base for custom views. Every constructor ends by calling init(), which subclasses override to
 * build their paints and sizes, and startAnim is an empty hook that subclasses override. It also
 * offers helpers that measure text and place a point on a circle from an angle in degrees.
 */
package com.quavanor.mobile.fdt.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 所有自定义view的抽象基类
 * 
 */
public abstract class AbstractBaseView extends View {

	public AbstractBaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// init runs inside the superclass constructor, before a subclass's field initializers, so
		// an override must not rely on those fields.
		init();
	}

	public AbstractBaseView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	public AbstractBaseView(Context context) {
		super(context);
		init();
	}

	protected void init() {

	}

	public void startAnim() {
	};

	/**
	 * 测试文字的实际高宽
	 * 
	 * @param text
	 * @param paint
	 * @return
	 */
	protected Rect measureTextBound(String text, Paint paint) {
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		return bounds;
	}

	protected float measureTextWidth(String text, Paint paint) {
		return paint.measureText(text);
	}

	protected float measureTextHeight(Paint paint) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		// ascent is negative, so this is the full line height rounded up; ascent -28 and descent
		// 7.2 give 35.2, which rounds up to 36.
		return (float) Math.ceil(fm.descent - fm.ascent);
	}

	/**
	 * 计算圆周上指定角度的点坐标
	 * 
	 * @param angle
	 * @param radius
	 * @param cx
	 * @param cy
	 * @return
	 */
	protected PointF computeCenterPoint(float angle, float radius, float cx, float cy) {
		// Angles start at 3 o'clock and, since screen y grows downward, turn clockwise; angle 90,
		// radius 10 and center (50,50) give (50,60).
		double rad = angle / 180 * Math.PI;
		PointF pointF = new PointF();
		pointF.x = (float) (cx + radius * Math.cos(rad));
		pointF.y = (float) (cy + radius * Math.sin(rad));
		return pointF;
	}

}
