/*
 * Binds a list of string rows to recycled table rows inflated from form_item_layout, choosing
 * which cells and divider lines to fill according to the FormType given to setFormType. getView
 * reuses a Holder kept in each row view's tag, makes the row at position 0 bold as the header, and
 * then copies the row's strings into the cells for the current type. mFormType and canClick are
 * read only while a row is bound, so a change to either reaches rows bound after it. In keyword
 * mode, when canClick is set, long-pressing the big cell shows its text in a popup just above the
 * cell.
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

public class FormDataAdapter extends BaseAdapter {
    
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
    private FormType mFormType = FormType.FORM_TYPE_TRANS;
    
    /**
     * 控制可否点击 长按显示相关内容
     */
    private Boolean canClick = false;
    
    /**
     * 构造
     * @param mContext
     * @param mDataList
     */
    public FormDataAdapter(Context mContext, ArrayList<ArrayList<String>> mDataList) {
        // The list is kept by reference, not copied, so later changes to it are seen by getCount
        // and getView the next time the list view asks.
        this.mContext = mContext;
        // Resources are fetched once and reused for colors and dimensions in getView and in the
        // long-press popup.
        this.mResources = mContext.getResources();
        this.mDataList = mDataList;
        mInflater = LayoutInflater.from(mContext);
    }
    
    /**
     * 设置此界面的表格类型，用来修改在某些接口下，列表样式不同
     * @param formType
     */
    public void setFormType(FormType formType) {
        // Read only in getView; until this is called, rows are laid out as FORM_TYPE_TRANS.
        mFormType = formType;
    }
    
    /**
     * 各个界面表格样式的枚举
     *
     */
    public enum FormType {
        /**
         * getView has one branch per constant: TRANS fills four equal cells, TERRAIN a small cell
         * plus three equal cells, KEYWORD small and big cells plus three equal cells, and TIME two
         * equal cells with the third hidden.
         */
        FORM_TYPE_TRANS,
        FORM_TYPE_TERRAIN,
        FORM_TYPE_KEYWORD,
        FORM_TYPE_TIME;
    }
    
    @Override
    public int getCount() {
        // One list row per data row, the header row included.
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the inner list of strings for that row.
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder mHolder = null;
        // With no recycled view, the layout is inflated and its views are looked up once into a
        // Holder stored in the tag; a recycled view hands back that Holder, so findViewById runs
        // only on inflation.
        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.form_item_layout, null);
            mHolder = new Holder();
            mHolder.contentSmall = (TextView) convertView.findViewById(R.id.form_content_small);
            mHolder.contentBig = (TextView) convertView.findViewById(R.id.form_content_big);
            // The order of these adds fixes the cell indices: equalContent 0 to 3 are
            // form_content_01 to 04, and every branch below addresses cells by these indices.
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
        
        // Each branch writes cells only when the row holds at least as many values as that branch
        // reads, which keeps every tempList.get(i) in range.
        ArrayList<String> tempList = mDataList.get(position);
        switch (mFormType) {
        case FORM_TYPE_TRANS:
            // Trans rows put values 0 to 3 into the four equal cells, and the fourth cell and its
            // divider are made visible here.
            if(tempList.size() >= 4) {
                mHolder.equalContent.get(3).setVisibility(View.VISIBLE);
                mHolder.lineFour.setVisibility(View.VISIBLE);
                for (int i = 0; i < 4; i++) {
                    mHolder.equalContent.get(i).setText(tempList.get(i));
                }
                //如果为最后一个则以合计颜色显示
                if(position == mDataList.size() - 1 ) {
                    // Both branches set a color, so a recycled view that last showed the total row
                    // gets the normal color back.
                    for (int i = 0; i < 4; i++) {
                        mHolder.equalContent.get(i).setTextColor(mResources.getColor(R.color.txt_total));
                    }
                } else {
                    for (int i = 0; i < 4; i++) {
                        mHolder.equalContent.get(i).setTextColor(mResources.getColor(R.color.txt_normal));
                    }
                }
            }
            break;
        case FORM_TYPE_TERRAIN:
            // Terrain rows put value 0 in the small cell and shift the rest down by one: for a row
            // [a, b, c, d], b, c and d go to equal cells 0, 1 and 2.
            if(tempList.size() >= 4) {
                mHolder.contentSmall.setVisibility(View.VISIBLE);
                mHolder.contentSmall.setText(tempList.get(0));
                mHolder.lineOne.setVisibility(View.VISIBLE);
                for (int i = 1; i < 4; i++) { 
                    mHolder.equalContent.get(i - 1).setText(tempList.get(i));
                }
            }
            break;
        case FORM_TYPE_KEYWORD:
            // Keyword rows need five values: 0 goes to the small cell, 1 to the big cell, 2 and 3
            // to equal cells 0 and 1, and 4 to equal cell 2 after passing through
            // GuestUtils.getPer1.
            if(tempList.size() >= 5) {
                //关键字界面
                mHolder.contentSmall.setVisibility(View.VISIBLE);
                mHolder.contentBig.setVisibility(View.VISIBLE);
                mHolder.lineOne.setVisibility(View.VISIBLE);
                mHolder.lineTwo.setVisibility(View.VISIBLE);
                mHolder.contentSmall.setText(tempList.get(0));
                mHolder.contentBig.setText(tempList.get(1));
                for (int i = 2; i < 5; i++) { 
                    if(i == 4) {
                        mHolder.equalContent.get(i - 2).setText(GuestUtils.getPer1(tempList.get(i)));
                    } else {
                        mHolder.equalContent.get(i - 2).setText(tempList.get(i));
                    }
                }
                // The listener is attached if canClick is true when the row is bound, and cleared
                // otherwise.
                mHolder.contentBig.setOnLongClickListener(canClick ? mLongClickListener : null);
            }
            break;
        case FORM_TYPE_TIME:
            // Only values 0 and 1 are shown; equal cell 2 and the third divider are set GONE, so
            // the row narrows to two columns.
            if(tempList.size() >= 2) {
                //时间界面的比较特殊，有两个标题
                mHolder.equalContent.get(2).setVisibility(View.GONE);
                mHolder.lineThree.setVisibility(View.GONE);
                for (int i = 0; i < 2; i++) {
                    mHolder.equalContent.get(i).setText(tempList.get(i));
                }
            }
            break;
        }
        
        return convertView;
    }
    
    /**
     * 设置显示控制
     * @param canC
     */
    public void setCanClick(boolean canC) {
        // Takes effect when a keyword row is next bound, because the listener is chosen in
        // getView.
        canClick = canC;
    }
    
    /**
     * One listener is shared by every keyword row's big cell. It reads the text of whichever view
     * was pressed, so that view must be a TextView.
     */
    private OnLongClickListener mLongClickListener = new OnLongClickListener() {
        
        @Override
        public boolean onLongClick(View p_v) {
            // Horizontal padding is margin_1x and vertical padding half of it; a 16 px margin
            // gives 16 px left and right and 8 px top and bottom.
            int margin = mResources.getDimensionPixelSize(R.dimen.margin_1x);
            TextView mTxtView = new TextView(mContext);
            mTxtView.setText(((TextView) p_v).getText());
            mTxtView.setTextColor(mResources.getColor(R.color.white));
            mTxtView.setPadding(margin, margin/2, margin, margin/2);
            // getDimensionPixelSize already returns pixels, so the size is set in COMPLEX_UNIT_PX
            // to keep it from being scaled a second time.
            mTxtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mResources.getDimensionPixelSize(R.dimen.txt_size_18));
            PopupWindow mWindow = new PopupWindow(mTxtView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            mWindow.setOutsideTouchable(true);
            mWindow.setBackgroundDrawable(mResources.getDrawable(R.drawable.bg_popup));
            int[] location = new int[2];
            p_v.getLocationOnScreen(location);
            // The popup's top-left corner sits at the pressed view's screen x and margin_4x pixels
            // above its screen y; a view at (40, 300) with a margin_4x of 64 gives (40, 236).
            mWindow.showAtLocation(p_v, Gravity.NO_GRAVITY, location[0], location[1] - mResources.getDimensionPixelSize(R.dimen.margin_4x));
            // Returning true consumes the long press, so no click is delivered after it.
            return true;
        }
    };
    
    /**
     * 设置字体为加粗
     * @param mHolder
     * @param isBig
     */
    private void setBoldText(Holder mHolder, boolean isBig) {
    	// Fake bold is set both on and off, so a recycled header view loses its bold when it is
    	// bound to a data row.
    	mHolder.contentSmall.getPaint().setFakeBoldText(isBig);
    	mHolder.contentBig.getPaint().setFakeBoldText(isBig);
        for(TextView mView : mHolder.equalContent) {
            mView.getPaint().setFakeBoldText(isBig);
        }
    }
    
    /**
     * Holds a row's views in the row view's tag, so getView does not search the layout again on
     * each bind.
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
