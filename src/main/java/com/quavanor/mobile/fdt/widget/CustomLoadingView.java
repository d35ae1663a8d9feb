/*
 * Draws a looping loading animation in three phases: a grey pie slice widens, a white circle grows
 * from the center over it, then a grey wedge inside the circle sweeps closed. onDraw both paints
 * the current state and advances it, then reposts drawRunnable every SLEEPTIME ms, and that
 * runnable's invalidate calls onDraw again. startDraw and stopDraw only switch whether onDraw
 * keeps reposting. When the wedge closes, reset zeroes the state and schedules a fresh cycle.
 * onMeasure must run before drawing because it sets mRectFSize, which all the growth steps depend
 * on.
 */
package com.quavanor.mobile.fdt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.quavanor.mobile.fdt.R;

/**
 * 功能描述：加载动画控件
 */

public class CustomLoadingView extends View{

    /**
     * startAngle is where the grey pie begins; endAngle is passed to drawArc as the sweep, not as
     * an end angle.
     */
    private float startAngle;
    private float endAngle;

    //最内部的半径
    private float mCircleSize;

    //中间部分的半径
    private float mThirdSize;

    // 绘制的大小 width / 2;
    private int mRectFSize;

    //第三个图片的开始绘制的角度
    private float thirdStartAngle;
    //第三个图片的结束绘制的角度
    private float thirdEndAngle = 450;

    /**
     * Grey paint for the outer pie and the inner wedge; white paint for the circle that covers the
     * pie.
     */
    private Paint mPaint;
    private Paint mWhitePaint;

    //外部整个的大RectF
    private RectF mSizeRectF;

    //中间圆形的RectF
    private RectF mCircleRectF;

    //第三部分的RectF
    private RectF mThridRectF;


    /**
     * Multipliers on the per-frame steps: FirstTime scales the pie, SecondTime both circle
     * growths, ThirdTime the wedge shrink.
     */
    private final int FirstTime = 2;
    private final int SecondTime = 1;
    private final int ThirdTime = 1;

    //执行线程的间隔时间
    private final int SLEEPTIME = 30;


    /**
     * 是否显示动画
     */
    private boolean isDraw = false;


    /**
     * Each run invalidates the view, and the resulting onDraw advances the state and posts this
     * runnable again, which forms the animation loop.
     */
    private Runnable drawRunnable = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };

    public CustomLoadingView(Context context) {
        this(context, null);
    }

    public CustomLoadingView(Context context, AttributeSet attrs){
        super(context, attrs);

        initView();

        // Allocated once and reused by onMeasure and onDraw instead of being created on each
        // frame.
        mSizeRectF = new RectF();
        mCircleRectF = new RectF();
        mThridRectF = new RectF();
    }

    private void initView(){
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.parseColor("#CCCCCC"));

        mWhitePaint = new Paint();
        mWhitePaint.setAntiAlias(true);
        mWhitePaint.setColor(Color.WHITE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // getWidth() inside onMeasure returns the size from the previous layout, which is 0 on the
        // first pass, so the dimension fallback covers that case.
        mRectFSize = getWidth()/2;
        if (mRectFSize == 0){
            mRectFSize = getResources().getDimensionPixelSize(R.dimen.margin_25d);
        }

        mSizeRectF.set(0, 0, mRectFSize * 2, mRectFSize * 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With useCenter true, each arc is filled as a slice that reaches the center.
        canvas.drawArc(mSizeRectF, startAngle, endAngle, true, mPaint);

        // The sweep gains 5.4 and the start gains 0.2 each frame, so the gap grows by 5.2 per
        // frame and passes 320 on frame 62 (5.2 × 62 = 322.4).
        if (endAngle > startAngle + 320) {

            mCircleRectF.set(mRectFSize - mCircleSize, mRectFSize - mCircleSize, mRectFSize + mCircleSize, mRectFSize + mCircleSize);
            canvas.drawArc(mCircleRectF, 0, 360, true, mWhitePaint);


            // The circle grows by 0.03 × mRectFSize per frame (mRectFSize / 1000 × 30), so it
            // reaches half size on frame 17 of this phase and is clamped at full size on frame 34.
            if (mCircleSize >= mRectFSize / 2.0f) {
                mThridRectF.set(mRectFSize - mThirdSize, mRectFSize - mThirdSize, mRectFSize + mThirdSize, mRectFSize + mThirdSize);
                canvas.drawArc(mThridRectF, thirdStartAngle, thirdEndAngle, true, mPaint);
            }
        }

        if (isDraw) {
            // The state advances after drawing, so each frame shows the values from the previous
            // step.
            startAngle += FirstTime * 0.1f;
            endAngle += FirstTime * 2.7f;

            if (endAngle > startAngle + 320) {

                if (mCircleSize < mRectFSize) {
                    mCircleSize += (mRectFSize * 1.0f / 1000) * SLEEPTIME * SecondTime;

                    if (mCircleSize > mRectFSize) {
                        mCircleSize = mRectFSize;
                    }
                }

                if (mCircleSize >= mRectFSize / 2.0f) {
                    if (mThirdSize <= mRectFSize / 2.0f) {
                        mThirdSize += (mRectFSize / 2.0f * 1.0f / 1000) * SLEEPTIME * SecondTime;
                    }

                    // The wedge sweep drops 16.2 per frame (30 × 1 × 0.54). From the initial 450
                    // it is clamped to 0 after 28 frames, and from 540 after 34; the frame that
                    // finds 0 resets instead of reposting.
                    if (thirdEndAngle <= 0) {
                        reset();
                        return;
                    } else {
                        thirdEndAngle -= (SLEEPTIME * ThirdTime * 0.54f);
                        if (thirdEndAngle < 0) {
                            thirdEndAngle = 0;
                        }
                    }
                }
            }

            // After stopDraw, the next frame posts nothing and the state stays where it stopped.
            postDelayed(drawRunnable, SLEEPTIME);
        }
    }

    /**
     * Uses 540 instead of the field's initial 450 and restarts the loop after 300 ms (10 ×
     * SLEEPTIME) without checking isDraw; the next onDraw still checks it.
     */
    private void reset() {
        startAngle = 0;
        endAngle = 0;

        thirdStartAngle = 0;
        thirdEndAngle = 540;

        mCircleSize = 0;

        mThirdSize = 0;

        postDelayed(drawRunnable, 10 * SLEEPTIME);
    }


    /**
     * Resumes from whatever state stopDraw left; invalidate triggers the onDraw that posts the
     * first frame.
     */
    public void startDraw() {
        isDraw = true;

        invalidate();
    }


    public void stopDraw() {
        isDraw = false;
    }
}
