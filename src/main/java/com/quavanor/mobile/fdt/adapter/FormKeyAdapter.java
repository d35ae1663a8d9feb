/*
 * Binds string rows to table rows from form_key_layout using a single keyword layout: a small
 * cell, a big cell, three equal cells and two divider lines. getView recycles rows through a
 * Holder kept in the view tag, makes the header row at position 0 bold, and fills cells only for
 * rows with at least five values. canClick is read while a row is bound to attach or clear the
 * long-press listener on the big cell, and that listener shows the cell's text in a popup placed
 * above it.
 */
package com.quavanor.mobile.fdt.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.util.GuestUtils;

import java.util.ArrayList;

public class FormKeyAdapter extends BaseAdapter {
    /**
     * 上下文
     */
    private Context mContext;
    
    /**
     * 布局填充器
     */
    private LayoutInflater mInflater;
    
    /**
     * 资源
     */
    private Resources mResources;
    
    /**
     * 数据
     */
    private ArrayList<ArrayList<String>> mDataList;

    /**
     * 控制可否点击 长按显示相关内容
     */
    private Boolean canClick = false;
    
    /**
     * 构造
     * @param mContext
     * @param mDataList
     */
    public FormKeyAdapter(Context mContext, ArrayList<ArrayList<String>> mDataList) {
        // The data list is stored by reference, so the adapter always shows the list's current
        // contents.
        this.mContext = mContext;
        this.mResources = mContext.getResources();
        this.mDataList = mDataList;
        mInflater = LayoutInflater.from(mContext);
    }
    
    @Override
    public int getCount() {
        // Every data row is shown, the header row at position 0 included.
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder mHolder = null;
        // The layout is inflated and its views are found only when no recycled view is given;
        // recycled views bring back their Holder from the tag.
        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.form_key_layout, null);
            mHolder = new Holder();
            mHolder.contentSmall = (TextView) convertView.findViewById(R.id.form_content_small);
            mHolder.contentBig = (TextView) convertView.findViewById(R.id.form_content_big);
            // equalContent index 0 is form_content_01, and so on; the value loop below relies on
            // this order.
            mHolder.equalContent.add((TextView) convertView.findViewById(R.id.form_content_01));
            mHolder.equalContent.add((TextView) convertView.findViewById(R.id.form_content_02));
            mHolder.equalContent.add((TextView) convertView.findViewById(R.id.form_content_03));
            mHolder.equalContent.add((TextView) convertView.findViewById(R.id.form_content_04));
            mHolder.lineOne = (ImageView) convertView.findViewById(R.id.line_01);
            mHolder.lineTwo = (ImageView) convertView.findViewById(R.id.line_02);
            mHolder.lineThree = (ImageView) convertView.findViewById(R.id.line_03);
            mHolder.lineFour = (ImageView) convertView.findViewById(R.id.line_04);
            convertView.setTag(mHolder);
        } else {
            mHolder = (Holder) convertView.getTag();
        }
        
        //第一个为标题，设置字体为黑体
        if(position == 0) {
            setBoldText(mHolder, true);
        } else {
            setBoldText(mHolder, false);
        }
        ArrayList<String> tempList = mDataList.get(position);
        // Five values are needed because indices 0 to 4 are read: 0 goes to the small cell, 1 to
        // the big cell, and 2 to 4 to equal cells 0 to 2.
        if(tempList.size() >= 5) {
            //关键字界面
            mHolder.contentSmall.setVisibility(View.VISIBLE);
            mHolder.contentBig.setVisibility(View.VISIBLE);
            mHolder.lineOne.setVisibility(View.VISIBLE);
            mHolder.lineTwo.setVisibility(View.VISIBLE);
            mHolder.contentSmall.setText(tempList.get(0));
            mHolder.contentBig.setText(tempList.get(1));
            for (int i = 2; i < 5; i++) { 
                // Only the fifth value is passed through GuestUtils.getPer1 before display; values
                // 2 and 3 are shown as given.
                if(i == 4) {
                    mHolder.equalContent.get(i - 2).setText(GuestUtils.getPer1(tempList.get(i)));
                } else {
                    mHolder.equalContent.get(i - 2).setText(tempList.get(i));
                }
            }
            // The listener is attached if canClick is true at bind time, and cleared otherwise.
            mHolder.contentBig.setOnLongClickListener(canClick ? mLongClickListener : null);
        }
        return convertView;
    }
    
    /**
     * Shared by all rows; it copies the pressed view's text, so it must be attached only to
     * TextViews, as getView does with contentBig.
     */
    private OnLongClickListener mLongClickListener = new OnLongClickListener() {
        
        @Override
        public boolean onLongClick(View p_v) {
            int margin = mResources.getDimensionPixelSize(R.dimen.margin_1x);
            TextView mTxtView = new TextView(mContext);
            mTxtView.setText(((TextView) p_v).getText());
            mTxtView.setTextColor(mResources.getColor(R.color.white));
            // Padding is margin_1x left and right and half of it top and bottom; with margin_1x at
            // 20 px, that is 20 px and 10 px.
            mTxtView.setPadding(margin, margin/2, margin, margin/2);
            // The dimension comes back in pixels, so COMPLEX_UNIT_PX keeps it from being converted
            // again.
            mTxtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mResources.getDimensionPixelSize(R.dimen.txt_size_18));
            PopupWindow mWindow = new PopupWindow(mTxtView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            mWindow.setOutsideTouchable(true);
            mWindow.setBackgroundDrawable(mResources.getDrawable(R.drawable.bg_popup));
            int[] location = new int[2];
            p_v.getLocationOnScreen(location);
            // The popup is shown at the pressed cell's screen x, raised by margin_4x from its
            // screen y; a cell at y = 500 with a margin_4x of 64 puts the popup's top at y = 436.
            mWindow.showAtLocation(p_v, Gravity.NO_GRAVITY, location[0], location[1] - mResources.getDimensionPixelSize(R.dimen.margin_4x));
            return true;
        }
    };
    
    /**
     * 设置可否点击
     * @param canC
     */
    public void setCanClick(boolean canC) {
        // Only rows bound after this call pick up the new value.
        canClick = canC;
    }
    
    /**
     * 设置字体为加粗
     * @param mHolder
     * @param isBig
     */
    private void setBoldText(Holder mHolder, boolean isBig) {
    	// The flag is written on every bind in both directions, so bold never carries over from
    	// the header to a recycled data row.
    	mHolder.contentSmall.getPaint().setFakeBoldText(isBig);
    	mHolder.contentBig.getPaint().setFakeBoldText(isBig);
        for(TextView mView : mHolder.equalContent) {
            mView.getPaint().setFakeBoldText(isBig);
        }
    }
    
    /**
     * Cached in the row view's tag; lineThree and lineFour are looked up but not changed by
     * getView.
     */
    class Holder {
        TextView contentSmall;
        TextView contentBig;
        ArrayList<TextView> equalContent;
        ImageView lineOne;
        ImageView lineTwo;
        ImageView lineThree;
        ImageView lineFour;
        public Holder() {
            equalContent = new ArrayList<TextView>();
        }
    }

}
