/*
 * Feeds a grid of home entries, pairing each of four icon drawables with the string at the same
 * index of the home_entry_array resource. getView reuses a Holder kept in each cell's tag and sets
 * the icon and label by position. getItem returns null, so callers work with positions rather than
 * item objects.
 */
package com.quavanor.mobile.fdt.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavanor.mobile.fdt.R;

public class HomeEntryAdapter extends BaseAdapter {
    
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
     * 内容
     */
    private String[] contentArray;
    
    /**
     * 图片
     */
    private int[] imageRes;
    
    /**
     * 构造
     * @param mContext
     */
    public HomeEntryAdapter(Context mContext) {
        this.mContext = mContext;
        this.mResources = mContext.getResources();
        // contentArray must have at least as many entries as imageRes, because getCount comes from
        // imageRes and getView reads both arrays at the same position.
        this.contentArray = mResources.getStringArray(R.array.home_entry_array);
        imageRes = new int[]{R.drawable.icon_home_crm, 
                R.drawable.icon_home_daily, 
                R.drawable.icon_home_release,
                R.drawable.icon_home_ad};
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // The grid size is set by the icon array, which holds four entries.
        return imageRes.length;
    }

    @Override
    public Object getItem(int position) {
        // No item object is returned; a position identifies an entry on its own.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder mHolder = null;
        // Inflation and view lookup happen only for new cells; recycled cells reuse the Holder
        // stored in their tag.
        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.home_grid_item_layout, null);
            mHolder = new Holder();
            mHolder.mImageView = (ImageView) convertView.findViewById(R.id.home_item_iv);
            mHolder.mTextView = (TextView) convertView.findViewById(R.id.home_item_tv);
            convertView.setTag(mHolder);
        } else {
            mHolder = (Holder) convertView.getTag();
        }
        // Icon and label share the same index, so entry 0 pairs icon_home_crm with the first
        // string of home_entry_array.
        mHolder.mImageView.setImageResource(imageRes[position]);
        mHolder.mTextView.setText(contentArray[position]);
        return convertView;
    }
    
    /**
     * Caches the icon and label views of one grid cell in its tag.
     */
    class Holder {
        ImageView mImageView;
        TextView mTextView;
    }

}
