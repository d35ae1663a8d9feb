/*
 * Draws a two-series line chart on a six-label vertical scale and a day-of-month horizontal scale,
 * and reveals one more data point on each frame, 50 ms apart. setData scans the beans for the
 * largest ratio or ratio1 to build the vertical labels and for the largest date to build the
 * horizontal labels, resets the animation counter and invalidates. Each onDraw lays out the labels
 * and grid from those label lists, plots the first mStepIdx beans in list order (orange for ratio,
 * green for ratio1), then advances mStepIdx and posts another invalidate until the whole list is
 * shown. init must run before setData, because setData clears label lists that only initScales
 * creates.
 */
package com.quavanor.mobile.fdt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.quavanor.mobile.fdt.App;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.pojos.PolygramDualBean;
import com.quavanor.mobile.fdt.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class PolygramDualAnimView extends AbstractBaseView {

    private Paint mCommonTextPaint;
    private Paint mGridLinePaint;
    private int mHScaleSizes = 15;

    private List<PolygramDualBean> mData;
    private ArrayList<String> mHScales;
    private ArrayList<String> mVScales;
    /**
     * One fifth of the padded maximum; the vertical labels are its multiples 0 to 5, and onDraw
     * maps values against six of these units.
     */
    private double mScaleUnit;

    private PointF mPointF = new PointF();
    private PointF mPointF1 = new PointF();
    private Paint mLinePaint, mLinePaint1;
    private Paint mCirclePaint, mCirclePaint1;
    private int mMargin1X;
    private int mPointRadius;
    /**
     * Day count that spans the plot width: date 1 sits at the left and date mDays at the right
     * end. It is 16 in the short layout, otherwise the days passed to setData.
     */
    private int mDays;

    // number of points drawn so far in the animation
    private int mStepIdx;

    static final int FLAG_INC = 1;

    /**
     * Set once mStepIdx has reached the data size; from then on no redraws are scheduled until
     * setData clears it.
     */
    private boolean mStop;

    public PolygramDualAnimView(Context context) {
        super(context);
    }

    public PolygramDualAnimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PolygramDualAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void init() {
        // Sizes are in dp scaled by density, e.g. at density 2 the dots get a 6 px radius and the
        // margin is 20 px.
        float d = getResources().getDisplayMetrics().density;
        mPointRadius = (int) (3 * d);
        mMargin1X = (int) (10*d);

        Paint textPaint = new Paint();
        mCommonTextPaint = textPaint;
        textPaint.setTextSize(13 * d);
        textPaint.setAntiAlias(true);
        textPaint.setColor(getResources().getColor(R.color.txt_gray));

        Paint gridLinePaint = new Paint();
        mGridLinePaint = gridLinePaint;
        gridLinePaint.setAntiAlias(true);
        gridLinePaint.setStrokeWidth(0.4f * d);
        gridLinePaint.setColor(getResources().getColor(R.color.line_gray));

        Paint linePaint = new Paint();
        mLinePaint = linePaint;
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(2.0f * d);
        linePaint.setColor(getResources().getColor(R.color.txt_orange));

        // The green series copies the orange paint's anti-alias and stroke width and changes only
        // the colour; each dot paint copies its series' line paint.
        mLinePaint1 = new Paint(linePaint);
        mLinePaint1.setColor(getResources().getColor(R.color.txt_green));

        mCirclePaint = new Paint(linePaint);
        mCirclePaint1 = new Paint(mLinePaint1);

        initScales();

    }

    /**
     * Default axes before any data: vertical labels at multiples of 0.2 up to 1 and the 16-day
     * horizontal layout 1, 4, 7, 10, 13, 16.
     */
    private void initScales() {
        initVerticalScale(1);
        initHorizontalScale(16, 30);
    }

    /**
     * Empty input resets both axes and empties any held data, so onDraw stops after the axes;
     * non-empty input restarts the animation from zero points. The 15 and 16 set here are
     * overridden by initHorizontalScale when the largest date exceeds 16.
     */
    public void setData(List<PolygramDualBean> data, int days) {
        if (!Utils.isEmpty(data)) {
            mStop = false;
            mStepIdx = 0;
            mHScaleSizes = 15;
            mDays = 16;

            mHScales.clear();
            mVScales.clear();
            mData = data;

            int size = data.size();
            double max = 0f;
            for(int i = 0; i < size; i++) {
                PolygramDualBean exp = data.get(i);
                if (exp.ratio > max) {
                    max = exp.ratio;
                }
                if (exp.ratio1 > max) {
                    max = exp.ratio1;
                }
            }

            // Worked example: a largest ratio of 10 becomes 12, giving unit 2.4 and labels 0, 2.4,
            // 4.8, 7.2, 9.6, 12; a maximum of zero or below gives a top label of 1 instead.
            max = computeNear(max);
            initVerticalScale(max);

            int maxDate = 0, minDate = data.get(0).date;
            for (int i = 0, length = data.size(); i < length; i++) {
                PolygramDualBean exp = data.get(i);
                if (exp.date > maxDate) {
                    maxDate = exp.date;
                }
                if (exp.date < minDate) {
                    minDate = exp.date;
                }
            }

            // Only the largest date chooses the label layout; days is used only when that date is
            // above 16.
            initHorizontalScale(maxDate, days);
            invalidate();

        } else {
            initScales();
            if (mData != null) {
                // mData refers to the list last passed in, so this empties that caller's list.
                mData.clear();
                invalidate();
            }
        }
    }

    /**
     * Builds six labels: five from 1 in steps of 3 (largest date up to 16) or 6 (above 16), then
     * one more. Above 16 that gives 1, 7, 13, 19, 25, 31, except that a largest date of 28, 29 or
     * 30 becomes the last label, e.g. 30 gives 1, 7, 13, 19, 25, 30.
     */
    private void initHorizontalScale(int maxDate, int days) {
        if (mHScales == null) {
            mHScales = new ArrayList<String>(6);
        } else {
            mHScales.clear();
        }

        int i = 1;
        int SCALES_X_UNITS = 3;

        if (maxDate > 16) {
            mHScaleSizes = 30;
            SCALES_X_UNITS = 6;
            mDays = days;
        }

        for(int j = 0, length = 5; j < length; j++) {
            mHScales.add(String.valueOf(i));
            i += SCALES_X_UNITS;
        }
        if(maxDate==28||maxDate==29||maxDate==30) {
            i = maxDate;
        }
        mHScales.add(String.valueOf(i));
    }

    /**
     * Always yields six labels, "0" and then unit*1 to unit*5 formatted to two decimals; this
     * count fixes the number of rows onDraw uses.
     */
    private void initVerticalScale(double max) {
        double unit = max / 5;
        mScaleUnit = unit;
        ensureVerticalScale();
        mVScales.add("0");
        for(int i = 1; i < 6; i++) {
            mVScales.add(String.valueOf(Utils.formatFloatDown(unit*i, 2)));
        }
    }

    private void ensureVerticalScale() {
        if(mVScales==null) {
            mVScales = new ArrayList<String>(6);
        } else {
            mVScales.clear();
        }
    }

    /**
     * Pads the maximum by 20% so the highest point sits below the top label; a non-positive
     * maximum falls back to 1 so the unit is never zero or negative.
     */
    private double computeNear(double max) {
        if (max <= 0) {
            return 1;
        } else {
            return 1.2 * max;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs: the width is App.width less horizontal padding and the height
        // is half of App.width, e.g. 1080 gives a 540 px tall chart.
        int w = App.width;
        int h = w >> 1;
        this.setMeasuredDimension(w - this.getPaddingLeft()
                - this.getPaddingRight(), h);
    }

    @Override
    protected void onFinishInflate() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The plot area leaves mMargin1X on both sides and once at the bottom.
        int canvasWidth = getWidth();
        int width = getWidth() - (mMargin1X << 1);
        int height = getHeight() - mMargin1X;
        int size = mVScales.size();
        int stepIdx = mStepIdx;

        // Six labels give six rows; the grid loop below draws seven lines, the top one at roughly
        // the full height.
        int uHeight = height / size;
        double scaleUnit = mScaleUnit;

        float startX = 0f;
        for (int i = 0; i < size; i++) {
            String txt = mVScales.get(i);
            float n = measureTextWidth(txt, mCommonTextPaint);
            if (n > startX) {
                startX = n;
            }
        }

        // startX is the right edge of the widest vertical label, so those labels are right-aligned
        // against it.
        startX += this.getPaddingLeft();
        float hUnit = (width - startX) / mHScaleSizes;

        Rect b = measureTextBound(mHScales.get(0), mCommonTextPaint);
        // delta lifts the whole chart by one text height so the horizontal labels fit below the
        // zero line.
        int delta = b.height();

        int scaleHeight = height;

        int vBinHeight = size;
        // Values are scaled against six units, the top grid line, not against the five-unit top
        // label; e.g. unit 2.4 gives 14.4, so a ratio of 10 lands about 69% up the height.
        double maxValue = vBinHeight * scaleUnit;

        for (int i = 0; i < size; i++) {
            String txt = mVScales.get(i);
            float w = measureTextWidth(txt, mCommonTextPaint);
            float h = measureTextHeight(mCommonTextPaint);
            canvas.drawText(txt, startX - w, (scaleHeight - delta - uHeight
                    * i + h / 2), mCommonTextPaint);
        }

        // 画横格线
        float hStartX = startX + measureTextWidth(
                String.valueOf(mHScales.get(0)),
                mCommonTextPaint)
                / 2;

        // Grid lines start at hStartX, half a first-label width right of startX, which is also
        // where the first horizontal label and date 1 are centred.
        for (int i = 0; i <= size; i++) {
            canvas.drawLine(hStartX, scaleHeight - uHeight * i - delta, canvasWidth, scaleHeight - uHeight * i - delta,
                    mGridLinePaint);
        }

        // 画竖格点
        int scaleSize = mHScales.size();
        // The step is truncated to whole pixels; label i is centred on hStartX + i * hScaleUnit,
        // by index rather than by its date value.
        int hScaleUnit =  (int) ((width - startX) / (scaleSize - 1));
        for (int i = 0; i < scaleSize; i++) {
            String txt = mHScales.get(i);
            float w = measureTextWidth(txt, mCommonTextPaint);
            canvas.drawText(txt, i * hScaleUnit
                    + hStartX - w / 2, scaleHeight + 10, mCommonTextPaint);
        }

        // Axes are drawn even without data; plotting stops here for an empty list.
        if (Utils.isEmpty(mData))
            return;

        /* 绘图 */
        float monthUnit = (width - startX) / (mDays - 1);
        // The per-day step replaces the label-based hUnit: date d is drawn at hStartX + (d - 1) *
        // monthUnit, so with mDays 16 date 16 lands at the right end.
        hUnit = monthUnit;

        // The first bean's two dots are drawn on every frame, including the first frame before any
        // step; later beans are joined in list order, not sorted by date.
        PolygramDualBean exp = mData.get(0);

        float startX1 = hStartX;
        double d1 = (double) exp.ratio / (double) maxValue;
        double d03 = (double) exp.ratio1 / (double) maxValue;

        float x = startX1 + ((int) exp.date-1) * hUnit;
        float y1 = (float) ((scaleHeight -  d03 * height) - delta);
        float y0 = (float) ((scaleHeight -  d1 * height) - delta);
        PointF f0 = mPointF;
        f0.x = x;
        f0.y = y0;

        PointF p1 = mPointF1;
        p1.x = x;
        p1.y = y1;

        canvas.drawCircle(f0.x, f0.y, mPointRadius, mCirclePaint);

        canvas.drawCircle(p1.x, p1.y, mPointRadius, mCirclePaint1);

        x = f0.x;
        y0 = f0.y;
        y1 = p1.y;
        // Draws segments from bean i-1 to bean i for each i below stepIdx, so a stepIdx of k shows
        // k beans once k is at least 1.
        for (int i = 1, s = stepIdx; i < s; i++) {
            float lx = x;
            float ly0 = y0;
            float cy1 = y1;

            exp = mData.get(i);
            d1 = exp.ratio / maxValue;
            d03 = exp.ratio1 / maxValue;

            x = startX1 + ((int) exp.date-1) * hUnit;
            y0 = (float) ((scaleHeight -  d1 * height) - delta);
            y1 = (float) ((scaleHeight -  d03 * height) - delta);
            canvas.drawLine(lx, ly0, x, y0, mLinePaint);
            canvas.drawLine(lx, cy1, x, y1, mLinePaint1);
        }

        // 绘制圆点
        for(int i = 1, s = stepIdx; i < s; i++) {
            // Dots are drawn in a second pass after all segments, so they paint over the line
            // ends.
            exp = mData.get(i);
            d1 = exp.ratio / maxValue;
            d03 = exp.ratio1 / maxValue;

            x = startX1 + ((int) exp.date-1) * hUnit;
            y0 = (float) ((scaleHeight -  d1 * height) - delta);
            y1 = (float) ((scaleHeight -  d03 * height) - delta);
            canvas.drawCircle(x, y0, mPointRadius, mCirclePaint);
            canvas.drawCircle(x, y1, mPointRadius, mCirclePaint1);
        }

        // Each frame adds one bean and schedules the next frame 50 ms later; e.g. three beans show
        // 1, 1, 2, 3, 3 beans over successive frames, because the frame that finds mStepIdx equal
        // to the size sets mStop but still posts one last redraw.
        if (!mStop) {
            if (mStepIdx >= mData.size()) {
                mStop = true;
            } else {
                mStepIdx++;
            }

            postDelayed(new Runnable() {
                @Override
                public void run() {
                    invalidate();
                }
            }, 50);
        }

    }
}
