/*
 * List adapter for a city picker with two modes: a big-region list, and an area list for one
 * region. Rows are grouped by sort letter, and the first row of each letter shows a header.
 * Checkbox clicks update two id lists, selected regions and selected areas, which callers seed and
 * read through the setters and getters. Row 0 acts as a select-all row: in the region list through
 * the id 99999, in the area list through the allSelect flag. In single-choice mode the checkboxes
 * are hidden.
 */
package com.quavanor.mobile.fdt.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.util.Utils.CityModel;

import java.util.ArrayList;
import java.util.List;

/** 
* @ClassName: CitySortAdapter
* @Description: 城市选择页面列表适配器
 */
public class CitySortAdapter extends BaseAdapter {
	
	private Context mContext;
	private List<CityModel> list = null;
	/**
	 * Selected region ids, which may include the select-all id 99999. setCitySelectList stores the
	 * caller's list object itself, so later clicks change that same list.
	 */
	private List<Integer> mSelectCityId = new ArrayList<Integer>();
	private List<Integer> mSelectAreaId = new ArrayList<Integer>();
	
	private UpdateAdapterDateListener mUpdateAdapterDateListener;
	
	// 列表是否显示大区
	private boolean isBigCity = true;
	// 列表是否单选
	private boolean isSingleChoose = false;
	/**
	 * Checked state of row 0 in the area list. That row is drawn from this flag, not from the id
	 * lists.
	 */
	private boolean allSelect = false;
	
	
	/**
	 * 构造
	 * @param mContext
	 * @param list
	 */
	public CitySortAdapter(Context mContext, List<CityModel> list) {
		this.mContext = mContext;
		this.list = list;
	}
	
	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * @param list
	 */
	public void updateListView(List<CityModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return this.list.size();
	}
	
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**    
	 * 设置数据更新监听
	 * @param mListener      
	 */
	public void setUpdateAdapterDateListener(UpdateAdapterDateListener mListener) {
		this.mUpdateAdapterDateListener = mListener;
	}

	/**    
	 * 设置当前列表显示大区
	 * @param isBigCity
	 */
	public void setIsBigCity(boolean isBigCity) {
		this.isBigCity = isBigCity;
	}

	/**    
	 * 设置当前列表单选
	 * @param isSingleChoose      
	 */
	public void setIsSingleChoose(boolean isSingleChoose) {
		this.isSingleChoose = isSingleChoose;
	}

	/**    
	 * 设置默认选择的区域Id
	 * @param mSelectlist      
	 */
	public void setAreaSelectList(List<Integer> mSelectlist) {
		mSelectAreaId = mSelectlist;
	}
	/**    
	 * 设置默认选择的大区Id
	 * @param mSelectlist      
	 */
	public void setCitySelectList(List<Integer> mSelectlist) {
		mSelectCityId = mSelectlist;
	}
	
	/**    
	 * 获取区域列表已选项
	 * @return mSelectAreaId      
	 */
	public List<Integer> getAreaSelectList() {
		return mSelectAreaId;
	}
	/**    
	 * 获取大区已选项
	 * @return mSelectCityId      
	 */
	public List<Integer> getCitySelectList() {
		return mSelectCityId;
	}
	
	/**    
	 * 清理区域列表的选择的区域Id
	 */
	public void cleanAreaSelectList() {
		// Starts at 1 because row 0 is the select-all row. It removes each area id shown on the
		// current list, then removes the region id named by row 0's parent id. An empty list
		// throws at list.get(0).
		for(int i=1;i<list.size();i++){
			mSelectAreaId.remove(Integer.valueOf(list.get(i).getCityId()));
		}
		int pId = list.get(0).getParentId();
		if (mSelectCityId.contains(pId)) {
			mSelectCityId.remove(Integer.valueOf(pId));
		}
	}


	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		final CityModel mCityModel = list.get(position);
		ViewHolder viewHolder = null;
		// Rows are recycled: a view is inflated only when none is passed in, and its child views
		// are cached in a ViewHolder tag.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.city_choose_item_layout, null);
			viewHolder.topText = (TextView) view
					.findViewById(R.id.city_item_top_tv);
			viewHolder.cityName = (TextView) view
					.findViewById(R.id.city_item_cityname);
			viewHolder.checkBox = (CheckBox) view
					.findViewById(R.id.city_item_checkbox);
			viewHolder.rightView = (ImageView) view
					.findViewById(R.id.city_item_arrow_right);
			
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// 根据position获取分类的首字母的Char ascii值
		int section = getSectionForPosition(position);
		// 如果当前位置等于该分类首字母的Char的位置，则认为是第一次出现
		if (position == getPositionForSection(section)) {
			// A header shows only on the first row of a letter group. For letters A, A, B, rows 0
			// and 2 show headers and row 1 hides it.
			viewHolder.topText.setVisibility(View.VISIBLE);
			viewHolder.topText.setText(mCityModel.getSortLetters());
		} else {
			viewHolder.topText.setVisibility(View.GONE);
		}

		viewHolder.cityName.setText(list.get(position).getName());
		
		// 如果是单选列表，隐藏选择框
		if (isSingleChoose) {
			viewHolder.checkBox.setVisibility(View.GONE);
		} else {
			// The listener is set again on each bind because a recycled row may have belonged to
			// another position.
			initCheckListener(position, viewHolder, mCityModel);
		}
		
		// 大区显示右箭头,单选列表隐藏右箭头
		viewHolder.rightView.setVisibility(isBigCity && !isSingleChoose ? View.VISIBLE
				: View.INVISIBLE);

		return view;

	}

	private void initCheckListener(final int position,
			final ViewHolder viewHolder, final CityModel mCityModel) {
		// In the area list, row 0 shows allSelect. Any other row is checked when its id is in
		// either selection list.
		if (!isBigCity&&position==0) {
			viewHolder.checkBox.setChecked(allSelect);
		}else{
			viewHolder.checkBox.setChecked(mSelectCityId.contains(Integer.valueOf(mCityModel.getCityId()))
					|| mSelectAreaId.contains(Integer.valueOf(mCityModel
							.getCityId())) ? true : false);
	
		}
		
		OnClickListener mOnCl = new OnClickListener() {

			@Override
			public void onClick(View v) {
				int pId = mCityModel.getParentId();
				// 大区列表首项 99999 为全选项
				if (position == 0 && isBigCity && mCityModel.getCityId()==99999) {
					// Select-all region row: checking it empties both lists and keeps only 99999;
					// unchecking it removes 99999. The refresh then redraws every row from the new
					// lists.
					if (((CheckBox) v).isChecked()) {
						mSelectCityId.removeAll(mSelectCityId);
						mSelectAreaId.removeAll(mSelectAreaId);
						mSelectCityId.add(Integer.valueOf(mCityModel
								.getCityId()));
					}else{
						mSelectCityId.remove(Integer.valueOf(mCityModel
								.getCityId()));
					}
					notifyDataSetChanged();
				} else if (position == 0 && !isBigCity) {
					// Select-all area row: checking it adds each missing area id from rows 1 and
					// up, plus the parent region id once. Unchecking it clears them through
					// cleanAreaSelectList.
					if (((CheckBox) v).isChecked()) {
						allSelect=true;
						for (int i = 1; i < list.size(); i++) {
							if (!mSelectAreaId.contains(Integer.valueOf(list.get(i)
									.getCityId())))
								mSelectAreaId.add(Integer.valueOf(list.get(i)
									.getCityId()));
						}
						if(!mSelectCityId.contains(Integer.valueOf(pId))){
							mSelectCityId.add(Integer.valueOf(pId));
						}
					}else{
						allSelect = false;
						cleanAreaSelectList();
						
					}
					notifyDataSetChanged();
				} else {
					if (((CheckBox) v).isChecked()) {
						// Ordinary row: checking an area also marks its parent region. Any check
						// removes 99999 and refreshes, so the select-all row unchecks.
						if(!isBigCity&&!mSelectCityId.contains(pId))
							mSelectCityId.add(Integer.valueOf(pId));
						if (isBigCity) {
							mSelectCityId.add(Integer.valueOf(mCityModel
									.getCityId()));
						} else {
							mSelectAreaId.add(Integer.valueOf(mCityModel
									.getCityId()));
						}
						if(mSelectCityId.contains(Integer.valueOf(99999))){
							mSelectCityId.remove(Integer.valueOf(99999));
							notifyDataSetChanged();
						}
						
					} else {
						// Unchecking removes the row's id. In the region list cleanAreaSelectList
						// then runs on the current rows. In the area list allSelect is cleared and
						// the list refreshes, so row 0 unchecks.
						if (isBigCity) {
							mSelectCityId.remove(Integer.valueOf(mCityModel
									.getCityId()));
						} else {
							mSelectAreaId.remove(Integer.valueOf(mCityModel
									.getCityId()));
						}
						if (isBigCity) {
							cleanAreaSelectList();
						} else {
							allSelect = false;
							notifyDataSetChanged();
						}
					}
				}
			}
		};
		viewHolder.checkBox.setOnClickListener(mOnCl);
	}

	static final class ViewHolder {
		TextView topText;
		CheckBox checkBox;
		TextView cityName;
		ImageView rightView;
	}

	/**
	 * 根据ListView的当前位置获取分类的首字母的Char ascii值
	 */
	public int getSectionForPosition(int position) {
		return list.get(position).getSortLetters().charAt(0);
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	public int getPositionForSection(int section) {
		// Linear scan comparing each row's upper-cased first letter with the section; returns -1
		// when no row matches.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 提取英文的首字母，非英文字母用#代替。
	 * 
	 * @param str
	 * @return
	 */
	@SuppressWarnings("unused")
	private String getAlpha(String str) {
		// Returns the trimmed string's upper-cased first character if it is A to Z, else "#". An
		// empty or blank string throws.
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		// 正则表达式，判断首字母是否是英文字母
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}
	
	public interface UpdateAdapterDateListener {
        public void getAreaDate(int pId,String pName);
    }
}
