/*
 * Draws a vertical bar chart with up to four coloured bars that grow to their targets over about
 * 32 frames. Targets come either as four whole numbers through setLongData or as rates through
 * setFloatData. Both reset the bars, take a per-frame step of one 32nd of each target and a scale
 * top 10% above the largest target, and then invalidate. Each onDraw paints grid lines, a
 * translucent full-height column and an outlined bar per entry with a label above it. It then
 * advances every bar by its step and invalidates again until the reference bar is within one step
 * of its target, when all bars snap to their targets.
 */
package com.quavanor.mobile.fdt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.quavanor.mobile.fdt.App;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.pojos.HistogramBean;
import com.quavanor.mobile.fdt.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 功能描述：统计柱状图控件
 *
 */
public class HistogramAnimView extends AbstractBaseView {
	
	/**
	 * Bar count from the isFloat/size attributes, default 4; mData is built with this many
	 * entries.
	 */
	private int mSize;
	private int mHeightDividerSize;
	
	private Paint mLinePaint;
	private Paint mFillPaint;
	private Paint mStrokePaint;
	private Paint mTxtPaint;
	
	private int mMargin3X;
	private int mMargin2X;
	private int mMargin1_5X;
	
	private Rect mRect = new Rect();
	private List<HistogramBean> mData;
	
	/**
	 * Value drawn at full plot height; bar heights are progress / mMax of it.
	 */
	private double mMax;
	
	/**
	 * True once the grow animation has finished, which stops onDraw from invalidating itself.
	 */
	private boolean mStop;
	/**
	 * Chooses whether bars animate toward `rate` (float) or `number` (long), and how labels are
	 * formatted.
	 */
	private boolean mIsFloat;
	
	private String mWanFormat;
	
	public HistogramAnimView(Context context) {
		this(context, null);
	}
	
	public HistogramAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HistogramAnimView);
		mSize = a.getInt(R.styleable.HistogramAnimView_size, 4);
		mHeightDividerSize = a.getInt(R.styleable.HistogramAnimView_heightDividerSize, 5);
		mIsFloat = a.getBoolean(R.styleable.HistogramAnimView_isFloat, false);
		mWanFormat = getResources().getString(R.string.wan_format);
		a.recycle();
		
		mData = initData();
	}

	@Override
	protected void init() {
		float density = getResources().getDisplayMetrics().density;
		mMargin3X = (int) (30.0f * density);
		mMargin2X = (int) (20.0f * density);
		mMargin1_5X = (int) (15.0f * density);
		
		mFillPaint = new Paint();
		mFillPaint.setStrokeWidth(2f);
		mFillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		
		mStrokePaint = new Paint();
		mStrokePaint.setStyle(Paint.Style.STROKE);
		mStrokePaint.setStrokeWidth(2f);
		
		mTxtPaint = new Paint();
		mTxtPaint.setAntiAlias(true);
		mTxtPaint.setTextSize(13.0f * density);
		
		mLinePaint = new Paint();
		mLinePaint.setAntiAlias(true);
		mLinePaint.setStrokeWidth(0.4f * density);
		mLinePaint.setColor(getResources().getColor(R.color.line_gray));
	}

	private List<HistogramBean> initData() {
		
		// Bar i takes colour pair i, the solid colour for the outline and label and the
		// translucent one for the background column.
		int[] cols = new int[4];
		int[] transCols = new int[4];
		cols[0] = getResources().getColor(R.color.txt_orange);
		transCols[0] = getResources().getColor(R.color.txt_orange_trans_20);
		
		cols[1] = getResources().getColor(R.color.txt_blue);
		transCols[1] = getResources().getColor(R.color.txt_blue_trans_20);
		
		cols[2] = getResources().getColor(R.color.txt_green);
		transCols[2] = getResources().getColor(R.color.txt_green_trans_20);
		
		cols[3] = getResources().getColor(R.color.txt_yellow);
		transCols[3] = getResources().getColor(R.color.txt_yellow_trans_20);
		
		List<HistogramBean> datas = new ArrayList<HistogramBean>(mSize);
		for (int i = 0; i < mSize; i++) {
			int index = i % mSize;
			HistogramBean data = new HistogramBean();
			data.color = cols[index];
			data.colorTrans = transCols[index];
			data.number = 0;
			datas.add(data);
		}
		
		return datas;
	}
	
	/**
	 * 设置图形 - 整数型
	 */
	public void setLongData(long number1, long number2, long number3, long number4) {
		
		// Switches to integer mode, and fills exactly four bars, so mData must hold at least four
		// entries.
		mIsFloat = false;
		
		for (int i = 0, size = mData.size(); i < size; i++) mData.get(i).reset();
		
		mData.get(0).number = number1;
		mData.get(1).number = number2;
		mData.get(2).number = number3;
		mData.get(3).number = number4;
		
		computeAnim();
		
		mStop = false;
		invalidate();
	}
	
	/**
	 * 设置图形 - 浮点型
	 */
	public void setFloatData(List<HistogramBean> datas) {
		
		// Leaves mIsFloat as it stands, so the isFloat attribute decides the mode here.
		for (int i = 0, size = mData.size(); i < size; i++) mData.get(i).reset();
		
		if (!Utils.isEmpty(datas)) {
			// Extra inputs wrap round by bar index: with 4 bars the fifth item overwrites bar 0,
			// and bars without an item keep their reset value.
			for (int i = 0, len = mSize, size = datas.size(); i < size; i++) {
				mData.get(i % len).rate = datas.get(i).rate;
			}
		}
		
		computeFloatAnim();
		
		mStop = false;
		invalidate();
	}
	
	private void computeAnim() {
		
		long max = 0;
		List<HistogramBean> datas = mData;
		for (int i = 0, size = datas.size(); i < size; i++) {
			HistogramBean data = datas.get(i);
			
			if (data.number > max) max = data.number;
			
			// Step is a 32nd of the target: 1000 gives 31.25 per frame.
			data.step = data.number / 32d; // 64 / 2
		}
		
		// 10% headroom so the tallest bar reaches about 91% of the plot; the long cast truncates,
		// e.g. max 15 gives 16.
		mMax = (long) (max * 1.1f);
	}
	
	private void computeFloatAnim() {
		
		double max = 0;
		List<HistogramBean> datas = mData;
		for (int i = 0, size = datas.size(); i < size; i++) {
			HistogramBean data = datas.get(i);
			
			if (data.rate > max) max = data.rate;
			
			data.step = (double) (data.rate / 32d); // 64/2
		}
		
		max *= 1.1f;
		mMax = max;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		// Width is always the screen width; the height defaults to 70% of it (1080 gives 756)
		// unless the parent sets it exactly.
		int w = App.width;
		int h = 0;
		
		int mode = MeasureSpec.getMode(heightMeasureSpec);
		int size = MeasureSpec.getSize(heightMeasureSpec);
		
		switch(mode) {
		case MeasureSpec.AT_MOST:
		case MeasureSpec.UNSPECIFIED:
			h = (int)(w * 0.7d);
			break;
		case MeasureSpec.EXACTLY:
			h = size;
			break;
		}
		
		setMeasuredDimension(w, h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		List<HistogramBean> datas = mData;
		if (datas == null || datas.isEmpty()) return;
		
		int w = getWidth();
		int h = getHeight() - mMargin1_5X;
		int len = datas.size();
		int mgX3X = mMargin3X, mgX2X = mMargin2X, mgX1_5X =  mMargin1_5X;
		// Gap between bars: the width minus the 30 dp side margins, one 20 dp bar per entry and
		// two 15 dp edges, split over len - 1 gaps, e.g. at density 1, w 400 and 4 bars gives
		// (400-60-80-30)/3 = 76.
		int temp = (w - mgX3X - mgX3X - len * mgX2X - (mgX1_5X << 1)) / (len - 1);
		int txtH = (int) measureTextHeight(mTxtPaint);
		int txtMh = txtH + mgX1_5X; // 标题margin
		int txtHt = h - txtMh;
		int txtTop = txtH + (mgX1_5X >> 1);
		
		int vSize = mHeightDividerSize;
		// The plot below the label band is cut into mHeightDividerSize equal bands with a line at
		// the top of each.
		int vHeight = txtHt / vSize;
		for (int i = 0; i < vSize; i++) { // 上栏分割线
			int yPosition = txtMh + vHeight * i; // y轴坐标
			canvas.drawLine(mgX1_5X, yPosition, w - mgX1_5X, yPosition, mLinePaint);
		}
		
		canvas.drawLine(mgX1_5X, h, w - mgX1_5X, h, mLinePaint); // 最后一条与直线重合
		
		Rect rect = mRect;
		for (int i = 0, size = datas.size(); i < size; i++) {
			HistogramBean data = datas.get(i);
			
			rect.left = mgX3X + mgX1_5X + i * mgX2X + i * temp;
			rect.right = rect.left + mgX2X;
			rect.top = h - txtHt;
			rect.bottom = h;
			mFillPaint.setColor(data.colorTrans);
			canvas.drawRect(rect, mFillPaint);
			
			int top = h;
			if (data.progress != 0 && mMax != 0) {
				// Outlined bar top scales progress against mMax, e.g. mMax 110, progress 55 and
				// plot height 300 put the top 150 px above the base.
				top = (int) (h - (float)data.progress / mMax * txtHt);
			}
			rect.top = top;
			
			mStrokePaint.setColor(data.color);
			canvas.drawRect(rect, mStrokePaint);
			
			String text = null;
			if (mIsFloat) {
				text = Utils.formatNumberForUs(data.progress);
			} else {
				// The first bar shows the full number; others show whole units of 10000 through
				// wan_format (25000 gives 2), any positive value up to 10000 shows 1 unit and zero
				// shows "0".
				if (i == 0) {
					text = Utils.formatNumberForUs((long) data.progress);
				} else {
					if (data.progress > 10000) {
						double tmp = Math.floor(data.progress / 10000d);
						text = String.format(mWanFormat, Utils.formatNumberForUs((long) tmp));
					} else {
						if (data.progress > 0) {
							text = String.format(mWanFormat, "1");
						} else {
							text = "0";
						}
					}
				}
			}
			
			float txtW = measureTextWidth(text, mTxtPaint);
			float txtCenter = rect.left + (rect.right - rect.left) / 2;
			float left = (int)(txtCenter - txtW / 2.0f);
			
			mTxtPaint.setColor(data.color);
			mStrokePaint.setColor(Color.BLACK);
			canvas.drawText(text, left, txtTop, mTxtPaint); // 内部填充
		}
		
		if (!mStop) {
			// The stop check follows bar 0, or else the first bar with a positive target; with all
			// targets 0 the gap is 0 ≤ 0 and the animation stops at once.
			HistogramBean data = datas.get(0);
			double current = mIsFloat ? data.rate : data.number;
			if (current == 0) {
				if (mIsFloat) {
					for (int i = 0, size = datas.size(); i < size; i++) {
						data = datas.get(i);
						if (data.rate > 0) break;
					}
				} else {
					for (int i = 0, size = datas.size(); i < size; i++) {
						data = datas.get(i);
						if (data.number > 0) break;
					}
				}
			}
			
			
			double value = mIsFloat ? data.rate : data.number; 
			double delta = value - data.progress;
			double absDelta = Math.abs(delta);
			// Every step is a 32nd of its own target, so all bars arrive together, e.g. target 64
			// with step 2 leaves a gap of 2 after 31 frames and snaps on the 32nd.
			if (absDelta <= data.step) {
				mStop = true;
				
				for (int i = 0, size = datas.size(); i < size; i++) {
					data = datas.get(i);
					data.progress = mIsFloat ? data.rate : data.number;
				}
				invalidate();
			} else {
				for (int i = 0, size = datas.size(); i < size; i++) {
					data = datas.get(i);
					data.progress = data.progress + data.step;
				}
				invalidate();
			}
		}
	}
}
