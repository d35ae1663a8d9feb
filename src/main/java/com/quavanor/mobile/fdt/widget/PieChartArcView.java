/*
 * Draws a four-slice pie from counts, with a light ring behind it, a white centre disc and a DSP
 * or SEM caption chosen by setType. setCount turns the counts into whole percentages held in
 * arrPer and redraws. A zero total, and init itself, go through reSet, which shows a plain gray
 * disc instead of slices. onDraw turns each percentage into a sweep angle, starting at 3 o'clock
 * and going clockwise, and writes the percentage at the middle of its slice.
 */
package com.quavanor.mobile.fdt.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class PieChartArcView extends View {

	private Paint[] arrPaintArc;
	/**
	 * Inset in pixels between the outer ring and the slices.
	 */
	private static float mSpec =10;
	private int type = 1;
	private Paint bigPaint=null;
	private Paint PaintText=null;
	/**
	 * Slice colours by index; the fifth is used only for the outer ring.
	 */
	private final int[][]arrColorRgb={{250,77,77},{139,211,89},
            {71,165,229},{164,133,205},{242,242,242}};      
    /**
     * Slice percentages; the starting values are replaced by reSet during init.
     */
    final float[]arrPer={10,20,30,40};
    private boolean breset=false;
	public PieChartArcView(Context context){
		 super(context);
		 init();	 
	}
	
	public PieChartArcView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		
	}

	public PieChartArcView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public void setCount(int count1,int count2,int count3,int count4){
		float tolalcount=count1+count2+count3+count4;
		if(tolalcount==0){
			reSet();
		}else{
			// Slices 1 to 3 are rounded on their own and slice 0 takes what is left, so the four
			// add to 100: counts 0, 3, 3, 2 give 38, 38, 25, leaving -1 for slice 0.
			arrPer[1]= count2 == 0 ? 0 : Math.round(count2*100.00/tolalcount);
			arrPer[2]= count3 == 0 ? 0 : Math.round(count3*100.00/tolalcount);
			arrPer[3]= count4 == 0 ? 0 : Math.round(count4*100.00/tolalcount);
			arrPer[0]=100-arrPer[1]-arrPer[2]-arrPer[3];
			if(arrPer[0]<0){
				// Rounding went past 100: take the overshoot from the largest other slice.
				int m = arrPer[1]>=arrPer[2] ? (arrPer[1]>=arrPer[3]?1:3) : (arrPer[2]>=arrPer[3]?2:3);
				// In that example slice 1 wins the tie for largest (ties go to the lower index),
				// so it drops to 37 and slice 0 becomes 0.
				arrPer[m]+=arrPer[0];
				arrPer[0]=0;
			}
			breset=false;
			invalidate();
		}
	}
	public void reSet(){
		arrPer[1]=arrPer[2]=arrPer[3]=0;
		arrPer[0]=100;
		breset=true;
		invalidate();
	}
	public void setType(int type){
		this.type = type;
	}
	@SuppressLint("NewApi")
	protected void init(){
		 this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);//开启硬件加速后，防止BlurMastFilter不见
		 BlurMaskFilter PaintBGBlur=new BlurMaskFilter(1, BlurMaskFilter.Blur.INNER);
		 arrPaintArc = new Paint [5];
	     for(int i=0;i<5;i++){
	        arrPaintArc[i]=new Paint();
	        arrPaintArc[i].setARGB(255, arrColorRgb[i][0],arrColorRgb[i][1], arrColorRgb[i][2]);
	        arrPaintArc[i].setStyle(Paint.Style.FILL);
	        arrPaintArc[i].setStrokeWidth(4);         
	        arrPaintArc[i].setMaskFilter(PaintBGBlur);//添加模糊效果
	     }
	     PaintText=new Paint();
	     PaintText.setColor(Color.WHITE);
	     PaintText.setTextSize(22);
	     PaintText.setTextAlign(Paint.Align.CENTER);
	     
	     bigPaint = new Paint();
		 bigPaint.setTextSize(30);
		 bigPaint.setColor(Color.GRAY);
	     
	     reSet();
	}
	@Override
	@SuppressLint("DrawAllocation")
	public void onDraw(Canvas canvas) {
		canvas.drawColor(Color.TRANSPARENT);		
		RectF arcRF0 = new RectF(0,0,getWidth(),getHeight());	//方框尺寸	
		float cirX=getWidth()/2;
		// The centre's y also uses the width, so the drawing expects a square view.
		float cirY=getWidth()/2;
		 //添加阴影效果（外部扩散）
		canvas.drawCircle(cirX, cirY, getWidth()/2,arrPaintArc[4]);
		arcRF0 = new RectF(0+mSpec,0+mSpec,getWidth()-mSpec,getHeight()-mSpec);	//方框尺寸
		float CurrPer = 0; //当前起始角度
		if(breset){
			Paint paintGray=new Paint();
			paintGray.setColor(Color.GRAY);
			canvas.drawArc(arcRF0, 0, 360, true, paintGray);
		}else{
			for(int i=0;i< arrPer.length;i++){
				float Percentage = 360 * (arrPer[i]/100.0f); 
				canvas.drawArc(arcRF0, CurrPer, Percentage, true, arrPaintArc[i]);
				// 绘制百分比
				int r=getWidth()*7/24;
				// Mid-angle of the slice in radians; a 25% slice starting at 0 is labelled at 45
				// degrees.
				double pre=(Percentage/2f+CurrPer)*Math.PI / 180d;
				float textX= (float) (cirX+r*Math.cos(pre));
				float textY= (float) (cirY+r*Math.sin(pre));
				if (arrPer[i]!=0)
				{
					// Drops a trailing .0, so 38.0 shows as 38%.
					String valueStr=new StringBuilder(String.valueOf(arrPer[i])).append("%").toString().replace(".0", "");
					canvas.drawText(valueStr,textX, textY, PaintText);
				}
				CurrPer += Percentage;
			}
		}
		// A white disc one third of the width across covers the slice centres, turning the pie
		// into a ring.
		arcRF0 = new RectF(getWidth()/3+0,getWidth()/3+0,getWidth()-getWidth()/3,getHeight()-getWidth()/3);//实心中心白色的区域
		Paint mPaint=new Paint();
		mPaint.setColor(Color.WHITE);
		mPaint.setTextSize(46);
		canvas.drawArc(arcRF0, 0, 360, true, mPaint);
		
		if (type==1)
		{			
			float txtWidth = measureTextWidth("DSP", bigPaint);
			float txtHight = measureTextHeight(bigPaint);
			// bigPaint keeps left alignment, so half the text width is subtracted to centre the
			// caption; the baseline sits half a text height below the centre.
			canvas.drawText("DSP", cirX - txtWidth / 2, cirY+txtHight/2, bigPaint);
		}else if (type==2)
		{
			float txtWidth = measureTextWidth("SEM", bigPaint);
			float txtHight = measureTextHeight(bigPaint);
			canvas.drawText("SEM", cirX-txtWidth / 2, cirY+txtHight/2, bigPaint);
		}

	}
	protected float measureTextWidth(String s, Paint p) {
		return p.measureText(s);
	}

	protected float measureTextHeight(Paint p) {
		Paint.FontMetrics fm = p.getFontMetrics();
		// Full line height from ascent to descent, rounded up.
		return (float) Math.ceil(fm.descent - fm.ascent);
	}
}
