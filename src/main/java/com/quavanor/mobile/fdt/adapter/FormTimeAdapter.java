/*
 * Binds string rows to table rows from form_time_layout in one of two FormDataAdapter.FormType
 * modes, terrain or time. getView recycles rows through a Holder that also keeps the backgrounds
 * the layout was inflated with, so setBoldText can paint the header row at position 0 gray with
 * white dividers and give every other row its original backgrounds back. Time mode turns each data
 * row's hour value into a two-hour range, and terrain mode replaces the header's first cell with a
 * fixed label. For any other type, only the header styling is applied.
 */
package com.quavanor.mobile.fdt.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavanor.mobile.fdt.R;

import java.util.ArrayList;

public class FormTimeAdapter extends BaseAdapter {
    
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
     * 二维数据
     */
    private ArrayList<ArrayList<String>> mDataList;
    
    /**
     * 接口类型
     */
    private FormDataAdapter.FormType mFormType = FormDataAdapter.FormType.FORM_TYPE_TRANS;
    
    /**
     * 构造
     * @param mContext
     * @param mDataList
     */
    public FormTimeAdapter(Context mContext, ArrayList<ArrayList<String>> mDataList) {
        this.mContext = mContext;
        this.mResources = mContext.getResources();
        // The list is held by reference, so the rows shown follow its current contents.
        this.mDataList = mDataList;
        mInflater = LayoutInflater.from(mContext);
    }
    
    /**
     * 设置此界面的表格类型，用来修改在某些接口下，列表样式不同
     * @param formType
     */
    public void setFormType(FormDataAdapter.FormType formType) {
        // The default FORM_TYPE_TRANS has no branch in getView, so cell text is written only after
        // this is set to TERRAIN or TIME.
        mFormType = formType;
    }
    
    @Override
    public int getCount() {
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
        if(convertView == null) {
            // Views and their starting backgrounds are captured only on inflation; recycled views
            // give back the same Holder from the tag.
            convertView = mInflater.inflate(R.layout.form_time_layout, null);
            mHolder = new Holder();
            mHolder.ll_time = (LinearLayout) convertView.findViewById(R.id.ll_time);
            mHolder.contentSmall = (TextView) convertView.findViewById(R.id.form_content_small);
            mHolder.equalContent.add((TextView) convertView.findViewById(R.id.form_content_01));
            mHolder.equalContent.add((TextView) convertView.findViewById(R.id.form_content_02));
            mHolder.equalContent.add((TextView) convertView.findViewById(R.id.form_content_03));
            mHolder.equalContent.add((TextView) convertView.findViewById(R.id.form_content_04));
            mHolder.lineOne = (ImageView) convertView.findViewById(R.id.line_01);
            mHolder.lineThree = (ImageView) convertView.findViewById(R.id.line_03);
            mHolder.lineFive = (ImageView) convertView.findViewById(R.id.line_05);
            // Backgrounds are read right after inflation, before setBoldText changes them, so they
            // hold the layout's own drawables for restoring non-header rows.
            mHolder.llTimeBg = mHolder.ll_time.getBackground();
            mHolder.lineOneBg = mHolder.lineOne.getBackground();
            mHolder.lineThreeBg = mHolder.lineThree.getBackground();
            mHolder.lineFiveBg = mHolder.lineFive.getBackground();
            convertView.setTag(mHolder);
        } else {
            mHolder = (Holder) convertView.getTag();
        }
        
        //第一个为标题，设置标题背景
        if(position == 0) {
            setBoldText(mHolder, true);
        } else {
            setBoldText(mHolder, false);
        }
        ArrayList<String> tempList = mDataList.get(position);
        switch (mFormType) {
        case FORM_TYPE_TERRAIN:
            // Terrain rows put value 0 in the small cell and values 1 to 3 in equal cells 0 to 2.
            if(tempList.size() >= 4) {
                mHolder.contentSmall.setVisibility(View.VISIBLE);
                mHolder.contentSmall.setText(tempList.get(0));
                //第一行标题显示为排名
                if(position == 0) {
                    // The header's first cell always shows this fixed label instead of the data's
                    // value 0.
                    mHolder.contentSmall.setText("排名");
                }
                mHolder.lineOne.setVisibility(View.VISIBLE);
                for (int i = 1; i < 4; i++) { 
                    mHolder.equalContent.get(i - 1).setText(tempList.get(i));
                }
            }
            break;
        case FORM_TYPE_TIME:
            if(tempList.size() >= 2) {
                //时间界面的比较特殊，有两个标题
                mHolder.equalContent.get(2).setVisibility(View.GONE);
                mHolder.lineThree.setVisibility(View.GONE);
                for (int i = 0; i < 2; i++) {
                    // In data rows the first value is an hour that becomes a range ending at that
                    // hour: "14" becomes "12:00~14:00". Integer.parseInt throws
                    // NumberFormatException if the value is not an integer. The header row keeps
                    // its text as given.
                    if(i == 0 && position > 0) {
                        //此界面的开始时间显示在原本截止时间前2个小时
                        mHolder.equalContent.get(i).setText((Integer.parseInt(tempList.get(i)) - 2) + ":00~" + tempList.get(i) + ":00");
                    } else {
                        mHolder.equalContent.get(i).setText(tempList.get(i));
                    }
                }
            }
            break;
        default:
            break;
        }
        
        return convertView;
    }
    
    
    /**
     * 为标题行设置背景
     * @param mHolder
     * @param bold
     */
    private void setBoldText(Holder mHolder, boolean bold) {
        // Applies the header style when bold is true and restores the inflated backgrounds
        // otherwise, so a recycled header row does not keep its gray background.
        if(bold) {
            // Color resources are used as backgrounds, giving the header a gray row with white
            // dividers.
            mHolder.ll_time.setBackgroundResource(R.color.bg_gray);
            mHolder.lineOne.setBackgroundResource(R.color.white);
            mHolder.lineThree.setBackgroundResource(R.color.white);
            mHolder.lineFive.setBackgroundResource(R.color.white);
        } else {
            // Restores the drawables captured at inflation, so a recycled header view loses the
            // gray and white.
            mHolder.ll_time.setBackgroundDrawable(mHolder.llTimeBg);
            mHolder.lineOne.setBackgroundDrawable(mHolder.lineOneBg);
            mHolder.lineThree.setBackgroundDrawable(mHolder.lineThreeBg);
            mHolder.lineFive.setBackgroundDrawable(mHolder.lineFiveBg);
        }
    }
    
    /**
     * Besides the views, keeps their inflated backgrounds so the header style can be undone on
     * reuse.
     */
    class Holder {
        TextView contentSmall;
        ArrayList<TextView> equalContent;
        ImageView lineOne;
        ImageView lineThree;
        ImageView lineFive;
        LinearLayout ll_time;
        Drawable llTimeBg;
        Drawable lineOneBg;
        Drawable lineThreeBg;
        Drawable lineFiveBg;
        public Holder() {
            equalContent = new ArrayList<TextView>();
        }
    }

}
