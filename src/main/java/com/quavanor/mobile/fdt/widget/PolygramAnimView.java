/*
 * Draws an animated line chart: a y axis of six value labels with dashed grid lines, an x axis of
 * date or day labels with dashed vertical lines, and a data line with dots over a translucent
 * fill. The setData overloads turn API results or PolygramBean lists into a rounded-up vertical
 * scale and one x label per day, then reset the reveal counter. Each onDraw pass draws the axes
 * and the first mStepIdx points. It then raises mStepIdx and posts another invalidate 50 ms later,
 * so the line grows one point per frame until every point is shown.
 */
package com.quavanor.mobile.fdt.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;

import com.quavanor.mobile.fdt.App;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.pojos.PolygramBean;
import com.quavanor.mobile.fdt.pojos.result.AnsysConsumerResult;
import com.quavanor.mobile.fdt.pojos.result.AnsysDetailResult;
import com.quavanor.mobile.fdt.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 带动画折线图
 */
public class PolygramAnimView extends AbstractBaseView {

    static final int FLAG_INC = 1;

    private Paint mContentPaint;
    private Paint mLinePaint;
    private Paint mCirclePaint;
    private Paint mCommonTextPaint;
    private Paint mgridDoeetdLinePaint;
    private int mPointRadius;
    private int mMargin1X;

    /**
     * Value step between adjacent y labels (top label is five of these); onDraw multiplies it by
     * the label count to get the value that maps to the full plot height.
     */
    private double mScaleUnit;

    /**
     * Y-axis label texts from bottom to top; index 0 is always "0", so a normal scale holds six
     * entries.
     */
    private ArrayList<String> mVScales;
    private ArrayList<String> mHScales;
    /**
     * Kept by reference, not copied, so the empty-data path in setData clears the caller's own
     * list.
     */
    private List<PolygramBean> mData;
    private int mHScaleSizes = 15;
    private Path mPath = new Path();
    private PointF mPointF = new PointF();
    
    private boolean mIsFloat;
    /**
     * Number of points drawn so far; it only grows while below mData.size(), so it never indexes
     * past the data.
     */
    private int mStepIdx;
    private boolean mStop;

    /**
     * Divisor for the x spacing of data points; setData sets it to the number of points.
     */
    private int mDays;

    public PolygramAnimView(Context context) {
        super(context);
    }

    public PolygramAnimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PolygramAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    /**
     * Color 1 and 2 pick fixed colors and any other value a third; mLinePaint must already exist,
     * so call this only after init has run.
     */
    public void setLinePaint (int color) {
    	if (color == 1) {
    		Log.e("color", "1");
    		mLinePaint.setARGB(255, 255, 72, 0);
    		
    	} else if (color == 2) {
    		
    		Log.e("color", "2");
    		mLinePaint.setARGB(255, 134,196,52);
    		
    	} else {
    		
    		Log.e("color", "3");
    		mLinePaint.setARGB(255,62,180,225);
    	}
    	// The dots are drawn with a copy of the line paint so they keep the same color and width.
    	mCirclePaint = new Paint(mLinePaint);
    }
    
    @Override
    protected void init() {
        // Sizes are given in dp and scaled by screen density; at density 2 the dots get a 6 px
        // radius and the margin is 20 px.
        final float scale = getResources().getDisplayMetrics().density;
        mPointRadius = (int) (3 * scale);
        mMargin1X = (int) (10 * scale);

        Paint commTxtPaint = mCommonTextPaint = new Paint();
        commTxtPaint.setTextSize(13 * scale);
        commTxtPaint.setAntiAlias(true);
        commTxtPaint.setColor(getResources().getColor(R.color.txt_gray));

        Paint gridDoeetdLinePaint = mgridDoeetdLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridDoeetdLinePaint.setAntiAlias(true);
        gridDoeetdLinePaint.setStyle(Paint.Style.STROKE);
        gridDoeetdLinePaint.setStrokeWidth((float) 0.4 * scale);
        gridDoeetdLinePaint.setColor(getResources().getColor(R.color.gray));
        // Dashes of 4 px drawn and 4 px skipped, with phase 1, for all grid lines.
        PathEffect effects = new DashPathEffect(new float[] { 4, 4, 4, 4 }, 1);  
        gridDoeetdLinePaint.setPathEffect(effects);  
        
        Paint contentPaint = mContentPaint = new Paint();
        contentPaint.setColor(getResources().getColor(R.color.white));
        // Alpha 100 of 255 makes the white fill under the line and the label bubbles translucent.
        contentPaint.setAlpha(100);
        contentPaint.setStyle(Paint.Style.FILL);
        
        Paint linePaint = mLinePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(2 * scale);
        linePaint.setARGB(255, 134, 186, 52);
        mCirclePaint = new Paint(linePaint);
        // Sets default scales so onDraw has labels to draw before any data arrives.
        initScales();
    }

    private void initScales() {
        // 10 rounds to units of 2, giving y labels 0, 2, 4, 6, 8, 10; the x call gives 1, 4, 7,
        // 10, 13, 16.
        initVerticalScale(10L);
        initHorizontalScale(16, 30);
    }

    /**
     * Passes null data, which restores the default scales and clears any held data.
     */
    public void reSet() {
        setData(null, false, 0, false);
    }
    
    public void setData(List<PolygramBean> data, boolean isFloat, int days) {
        setData(data, isFloat, days, false);
    }
    
    public void setData(List<AnsysDetailResult.YShowDetailData> mYShowDetailData, AnsysDetailResult.Lable lable) {
        List<PolygramBean> data =new ArrayList<PolygramBean>();
        // Each entry becomes a point whose date is its 1-based position, so the first entry plots
        // at the left edge.
        for (int i = 0; i < mYShowDetailData.size(); i++) {
        	PolygramBean polygramBean = new PolygramBean();
    		polygramBean.time = mYShowDetailData.get(i).time;
        	polygramBean.nums=mYShowDetailData.get(i).displayCount;
        	polygramBean.date=(i+1);
        	// The entry whose time equals the label's time is flagged, and onDraw draws a text
        	// bubble above it.
        	if(polygramBean.time == lable.time){
        		polygramBean.blable=true;
        		polygramBean.lable=lable.label;
        	}
        	data.add(polygramBean);
		}
        setData(data, false, data.size(), false);
    }
    
    public void setDataConsumer(List<AnsysConsumerResult.YShowDetailData> mYShowDetailData,
            AnsysConsumerResult.Lable lable) {
        List<PolygramBean> data =new ArrayList<PolygramBean>();
        for (int i = 0; i < mYShowDetailData.size(); i++) {
        	PolygramBean polygramBean = new PolygramBean();
    		polygramBean.time = mYShowDetailData.get(i).time;
        	polygramBean.nums = mYShowDetailData.get(i).displayCount;
        	polygramBean.date=(i+1);
        	if(polygramBean.time == lable.time){
        		polygramBean.blable=true;
        		polygramBean.lable=lable.label;
        	}
        	data.add(polygramBean);
		}
        setData(data, false, data.size(), false);
        
    }
    
    /**
     * Non-empty data restarts the reveal animation and rebuilds both scales; empty or null data
     * falls back to the defaults.
     */
    public void setData(List<PolygramBean> data, boolean isFloat, int days, boolean isPercent) {
        mIsFloat = isFloat;
        if (!Utils.isEmpty(data)) {
            // Clearing mStop and mStepIdx makes the next onDraw start drawing from zero points and
            // post frames again.
            mStop = false;
            mStepIdx = 0;
            mHScaleSizes = data.size();
            mDays = data.size();
            mHScales.clear();
            mVScales.clear();
            mData = data;
            // Float data is scaled by ratio, other data by nums; onDraw uses mIsFloat to read the
            // same field back.
            if (isFloat) {
                double max = 0;
                for (int size = data.size(), i = 0; i < size; i++) {
                    PolygramBean item = data.get(i);
                    if (item.ratio > max) {
                        max = item.ratio;
                    }
                }
                // Leaves 20% headroom above the largest ratio, or uses 1 when no ratio is
                // positive.
                max = computeNear(max);
                initVerticalScale(max, isPercent);
            } else {
                long max = 0;
                for (int size = data.size(), i = 0; i < size; i++) {
                    PolygramBean item = data.get(i);
                    if (item.nums > max) {
                        max = item.nums;
                    }
                }
                // Rounds the largest count up to the next step of its leading digit, e.g. 347
                // becomes 400.
                max = computeNear(max);
                initVerticalScale(max);
            }
            int maxDate = 0;
            int minDate = data.get(0).date;
            for (int size = data.size(), i = 0; i < size; i++) {
                PolygramBean item = data.get(i);
                if (item.date > maxDate) {
                    maxDate = item.date;
                }
                if (item.date < minDate) {
                    minDate = item.date;
                }
            }
            // One x label per day from 1 to the largest date; mHScales was already cleared above.
            initHorizontalScale(maxDate);
            invalidate();
        } else {
            // The list cleared here is the one passed to the last non-empty call.
            initScales();
            if (mData != null) {
                mData.clear();
                invalidate();
            }
        }
    }

    private void ensureVerticalScale() {
        if (mVScales == null) {
            mVScales = new ArrayList<String>(6);
        } else {
            mVScales.clear();
        }
    }
    
    /**
     * Builds six labels: five from 1 in steps of hUnits, then the next step capped at days. With
     * maxDate 16 and days 30 this gives 1, 4, 7, 10, 13, 16.
     */
    private void initHorizontalScale(int maxDate, int days) {
        if (mHScales == null) {
            mHScales = new ArrayList<String>(6);
        } else {
            mHScales.clear();
        }
        int hUnits = 3;
        // Beyond 16 days the step becomes 6, e.g. 1, 7, 13, 19, 25, then 31 capped to 30.
        if (maxDate > 16) {
            mHScaleSizes = 30;
            hUnits = 6;
            mDays = days;
        }
        final int s = 5;
        int step = 1;
        for (int i = 0; i < s; i++) {
            mHScales.add(String.valueOf(step));
            step += hUnits;
        }
        int i  = step > days ? days : step;
        mHScales.add(String.valueOf(i));
    }
    
    private void initHorizontalScale(int maxDate) {
        for (int i = 1; i <= maxDate; i++) {
            mHScales.add(String.valueOf(i));
        }
    }

    /**
     * Fills labels 0 to 5 × units; percent mode formats each value to four places before the
     * percent formatting.
     */
    private void initVerticalScale(double max, boolean isPercent) {
        double units = max / 5d;
        mScaleUnit = units;
        ensureVerticalScale();
        mVScales.add("0");
        if (isPercent) {
            for (int i = 1; i < 6; i++) {
                mVScales.add(Utils.formatNumHundredReserveTwo(Utils.formatFloatDown(i * units, 4)));
            }
        } else {
            for (int i = 1; i < 6; i++) {
                mVScales.add(String.valueOf(Utils.formatFloatDown(i * units, 2)));
            }
        }
    }

    /**
     * Integer division; every rounded max is a multiple of 10, so the top label equals it. Units
     * of 80 give 0 to 400, units of 8000 give 8K to 40K, and units of a million or more use M.
     */
    private void initVerticalScale(long max) {
        long units = max / 5;
        mScaleUnit = units;
        ensureVerticalScale();
        mVScales.add("0");
        final long k = 1000;
        final long m = 1000000;
        if (units < k) {
            for (int i = 1; i < 6; i++) {
                mVScales.add(String.valueOf(i * units));
            }
        } else if (units < m) {
            for (int i = 1; i < 6; i++) {
                // The division is integer, so 3 × 8000 / 1000 prints as 24K.
                mVScales.add(i * units / k + "K");
            }
        } else {
            for (int i = 1; i < 6; i++) {
                mVScales.add(i * units / m + "M");
            }
        }
    }
    
    /**
     * Returns 1 for zero or negative maxima so the scale unit never becomes zero.
     */
    private static double computeNear(double max) {
        if (max <= 0) {
            return 1d;
        }
        return 1.2 * max;
    }
    
    /**
     * For 10 and up, the unit is 10 to the power (digits − 1) and the result is the next multiple
     * of it above max. 347 gives unit 100 and 400; an exact 300 still becomes 400. Anything below
     * 10 gives 10.
     */
    private static long computeNear(long max) {
        if (max >= 10) {
            String s = String.valueOf(max);
            int length = s.length() -1;
            StringBuilder factorStr = new StringBuilder();
            factorStr.append('1');
            for (int i = 0; i < length; i++) {
                factorStr.append('0');
            }
            long unit = Long.parseLong(factorStr.toString());
            return (max / unit + 1) * unit;
        }
        return 10;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored: width is App.width less horizontal padding, and height is
        // half of App.width.
        int width = App.width;
        setMeasuredDimension(width - getPaddingLeft() - getPaddingRight(), (width >> 1));
    }

    @Override
    protected void onFinishInflate() {
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        // Plot width leaves one margin on each side; height leaves one margin at the bottom for
        // the x labels.
        int alianWidth = getWidth() - (mMargin1X << 1);
        int height = getHeight() - mMargin1X;

        int vSize = mVScales.size();
        // Only the first mStepIdx points are drawn in this frame.
        int hSize = mStepIdx;// 最终循环值
        // Integer division, so the vSize bands may fall a few pixels short of the full height.
        int vUnit = height / vSize;
        double scaleUnit = mScaleUnit;

        float startX = 0;// 最大宽度
        for (int i = 0; i < vSize; i++) {
            String text = mVScales.get(i);
            float sWidth = measureTextWidth(text, mCommonTextPaint);
            if (sWidth > startX) {
                startX = sWidth;
            }
        }
        // The widest y label sets where the plot starts, so labels are right-aligned against
        // startX.
        startX += getPaddingLeft();
        //水平单位
        float f = (alianWidth - startX)  / mHScaleSizes;// 横坐标单位
        float hTxtHeightUnit = measureTextHeight(mCommonTextPaint);// 字体单位高度
        int hh = height;
        double hMaxValue = (vSize * scaleUnit);
        // 画纵坐标
        for (int i = 0; i < vSize; i++) {
            String text = mVScales.get(i);
            final float sWidth = measureTextWidth(text, mCommonTextPaint);
            final float sHeight = measureTextHeight(mCommonTextPaint);
            canvas.drawText(text, startX - sWidth, hh - hTxtHeightUnit - vUnit * i - sHeight / 4, mCommonTextPaint);// text
        }
        // 画横坐标
        float hStartX = startX + (measureTextWidth(String.valueOf(mHScales.get(0)), mCommonTextPaint) / 2);
        // 画横坐标线
        int i = 0;
        // Draws vSize + 1 horizontal lines from the x origin to the right edge, one per label plus
        // one at the top.
        for (; i <= vSize; i++) {
            Path path = new Path();
            if (i != 0) {
                path.moveTo(hStartX, hh - vUnit * i - hTxtHeightUnit);// 设置Path的起点
                path.lineTo(width, hh - vUnit * i - hTxtHeightUnit);// 画Path的终点
                canvas.drawPath(path, mgridDoeetdLinePaint);// 绘制这条路径
            } else {
                path.moveTo(hStartX, hh - vUnit * i - hTxtHeightUnit);// 设置Path的起点
                path.lineTo(width, hh - vUnit * i - hTxtHeightUnit);// 画Path的终点
                canvas.drawPath(path, mgridDoeetdLinePaint);// 绘制这条路径
            }
        }
        int hScalesSize = mHScales.size();
        // Spreads the x labels evenly over the plot width; the max() stops a single label from
        // dividing by zero.
        float hScaleUnit = (alianWidth - startX) / Math.max(hScalesSize - 1, 1);
        String value;
        for (i = 0; i < hScalesSize; i++) {
            // With data present, labels are the points' times as month-day, with "-" changed to
            // "."; otherwise the plain scale texts are used.
            if (mData != null && mData.size() > 0 && mData.get(i) != null) {
                value = Utils.formatDateMMDD(mData.get(i).time);
            } else {
                value = mHScales.get(i);
            }
            value = value.replace("-", ".");
            final float sWidth = measureTextWidth(value,mCommonTextPaint);
            // The first column has no vertical grid line.
            if (i != 0) {
            	Path path = new Path();
                path.moveTo(i * hScaleUnit + hStartX, hh-hTxtHeightUnit);// 设置Path的起点
                path.lineTo(i * hScaleUnit + hStartX, 0);// 画Path的终点
                canvas.drawPath(path, mgridDoeetdLinePaint);// 绘制这条路径

            } 
            // Labels are thinned so they don't overlap: under 15, every third; 15 to 30, every
            // fifth; above 30, every (count / 7)th. For 60 points that is every 8th.
            if (hScalesSize <15) {// 少于15个刻度时每3个标一次
                if (i%3 == 0)
                    canvas.drawText(value, i * hScaleUnit + hStartX - sWidth / 2, hh + 10,mCommonTextPaint);
            } else if (hScalesSize <= 30 && hScalesSize >= 15) {
                if (i%5 == 0) // 30天
                    canvas.drawText(value, i * hScaleUnit + hStartX - sWidth / 2, hh + 10,mCommonTextPaint);
            } else {
                int h = hScalesSize / 7;
                if (i%h == 0) {
                    canvas.drawText(value, i * hScaleUnit + hStartX - sWidth / 2,hh + 10, mCommonTextPaint);
                }
            }
        }

        List<PolygramBean> data = mData;
        // Without data only the axes are drawn, and the early return also skips posting the next
        // frame.
        if(Utils.isEmpty(data)) {
            return;
        }
        Path path = mPath;
        path.reset();
        // Point spacing depends on mDays rather than the label count; with the adapters' dates
        // 1..n, both equal n, so each point sits on a vertical grid line.
        float monthUnit = ( alianWidth - startX) / Math.max(mDays - 1, 1);
        float hUnit = monthUnit;
        PolygramBean item = data.get(0);
        float x = hStartX + (item.date - 1) * hUnit;
        // The fill outline starts on the baseline below the first point, so the closed path covers
        // the area under the line.
        path.moveTo(x, hh - hTxtHeightUnit);
        float y = (float) (hh - (mIsFloat ? item.ratio : item.nums) / hMaxValue * height - hTxtHeightUnit);
        path.lineTo(x, y);

        PointF firstP = mPointF;
        firstP.x = x;
        firstP.y = y;

        // Extends the fill outline through every revealed point; points with a label also get a
        // bubble with a downward pointer and the label text above them.
        for (i = 0; i < hSize; i++) {
            PolygramBean item1 = data.get(i);
            x = hStartX + (item1.date - 1) * hUnit;
            y = (float) (hh - (mIsFloat ? item1.ratio : item1.nums) / hMaxValue * height - hTxtHeightUnit);
            path.lineTo(x, y);
            if (item1.blable) {
            	Log.e("=lable=", item1.lable);
            	float txtWidth = measureTextWidth(item1.lable, mCommonTextPaint);
            	float txtHidth = measureTextHeight(mCommonTextPaint);
            	// The bubble is twice the text width, centered on the point, with fixed pixel
            	// offsets that are not scaled by density.
            	RectF txtRectF = new RectF(x-txtWidth, y-30-txtHidth, x+txtWidth, y-20);
            	canvas.drawRoundRect(txtRectF, 3, 3, mContentPaint);
            	
            	Path mpath = new Path();
	          
            	mpath.reset();
            	mpath.moveTo(x, y);
            	mpath.lineTo(x-10, y-20);
            	mpath.lineTo(x+10, y-20);
            	mpath.close();// 封闭
	          
            	canvas.drawPath(mpath, mContentPaint);
            	canvas.drawText(item1.lable,x-measureTextWidth(item1.lable,mCommonTextPaint)/2,y-25,mCommonTextPaint);// text
			}
        }
        // Drops to the baseline under the last revealed point before closing. With zero revealed
        // points, the outline stays a vertical segment at the first point.
        path.lineTo(x, hh - hTxtHeightUnit);
        path.close();// 封闭
        canvas.drawPath(path, mContentPaint);

        // The first dot is drawn even before any point is revealed, so the chart starts with one
        // dot.
        canvas.drawCircle(firstP.x, firstP.y, mPointRadius, mCirclePaint);

        float[] xys = new float[] { firstP.x, firstP.y };
        float tmpX = xys[0];
        float tmpY = xys[1];

        // Each segment joins point i − 1 to point i, so hSize revealed points give hSize − 1
        // segments.
        for (i = 1; i < hSize; i++) {
            float tmpX1 = tmpX;
            float tmpY1 = tmpY;
            PolygramBean item1 = data.get(i);
            tmpX = hStartX + (item1.date - 1) * hUnit;
            tmpY = (float) (hh - (mIsFloat ? item1.ratio : item1.nums) / hMaxValue * height - hTxtHeightUnit);
            canvas.drawLine(tmpX1, tmpY1, tmpX, tmpY, mLinePaint);
        }
        // Dots are drawn in a second pass, after all segments, so they sit on top of the line.
        for (i = 1; i < hSize; i++) {
            PolygramBean item1 = data.get(i);
            tmpX = hStartX + (item1.date - 1) * hUnit;
            tmpY = (float) (hh - (mIsFloat ? item1.ratio : item1.nums) / hMaxValue * height - hTxtHeightUnit);
            canvas.drawCircle(tmpX, tmpY, mPointRadius, mCirclePaint);
        }

        // Each frame reveals one more point and schedules a redraw 50 ms later. The frame that
        // finds mStepIdx at the data size sets mStop but still posts one last redraw, so 30 points
        // take 32 frames.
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
