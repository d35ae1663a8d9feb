/*
 * Shows every data row except the first, which is the header, as a row from form_view_layout with
 * a color swatch and four text cells. getCount, getItem and getView all shift by one, so display
 * position 0 maps to data row 1. The swatch for each row is picked by display position from the
 * four drawables in imageId.
 */
package com.quavanor.mobile.fdt.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavanor.mobile.fdt.R;

import java.util.ArrayList;

public class FormViewAdapter extends BaseAdapter {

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
     * 图片Id
     */
    private int[] imageId = {R.drawable.guest_place_colour01, R.drawable.guest_place_colour02, R.drawable.guest_place_colour03, R.drawable.guest_place_colour04};
    
    /**
     * 构造
     * @param mContext
     * @param mDataList
     */
    public FormViewAdapter(Context mContext, ArrayList<ArrayList<String>> mDataList) {
        this.mContext = mContext;
        this.mResources = mContext.getResources();
        // The list is held by reference, and row 0 of it is treated as the header.
        this.mDataList = mDataList;
        mInflater = LayoutInflater.from(mContext);
    }
    
    
    @Override
    public int getCount() {
        // One fewer than the data rows because row 0 is skipped; a header plus three data rows
        // gives a count of 3.
        return mDataList.size() - 1;
    }

    @Override
    public Object getItem(int position) {
        // 第一行为标题，不显示
        return mDataList.get(position + 1);
    }

    @Override
    public long getItemId(int position) {
        return position - 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder mHolder = null;
        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.form_view_layout, null);
            mHolder = new Holder();
            mHolder.form_image = (ImageView) convertView.findViewById(R.id.form_image);
            mHolder.equalContent.add((TextView) convertView.findViewById(R.id.form_content_01));
            mHolder.equalContent.add((TextView) convertView.findViewById(R.id.form_content_02));
            mHolder.equalContent.add((TextView) convertView.findViewById(R.id.form_content_03));
            mHolder.equalContent.add((TextView) convertView.findViewById(R.id.form_content_04));
            convertView.setTag(mHolder);
        } else {
            mHolder = (Holder) convertView.getTag();
        }
        // Data row position + 1 matches the offset in getItem, so display row 0 shows data row 1.
        ArrayList<String> tempList = mDataList.get(position + 1);
        // imageId has four entries and is indexed by display position: display row 0 gets
        // guest_place_colour01, and display row 3 gets colour04.
        mHolder.form_image.setBackgroundResource(imageId[position]);
        if(tempList.size() >= 4) {
            // The fourth cell is made visible and values 0 to 3 are copied in order; rows with
            // fewer than four values leave the text untouched.
            mHolder.equalContent.get(3).setVisibility(View.VISIBLE);
            for (int i = 0; i < 4; i++) {
                mHolder.equalContent.get(i).setText(tempList.get(i));
            }
            // Only the first cell is left-aligned; the other cells keep the gravity set in the
            // layout.
            mHolder.equalContent.get(0).setGravity(Gravity.LEFT);
        }
        
        return convertView;
    }
    
    class Holder {
        ImageView form_image;
        ArrayList<TextView> equalContent;
        public Holder() {
            equalContent = new ArrayList<TextView>();
        }
    }

}
