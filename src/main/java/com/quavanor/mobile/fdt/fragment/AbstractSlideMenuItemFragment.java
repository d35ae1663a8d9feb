/*
 * Base for fragments shown as items of the slide menu. It keeps the menu item view and takes its
 * title from the fragment creator, falling back to R.string.unknow. It supplies no-op defaults for
 * the right-hand button hooks. It can lazily attach a month gallery; picking a month calls reset
 * and records this fragment's id and the chosen DateItem in App's static fields.
 */
package com.quavanor.mobile.fdt.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.quavanor.mobile.fdt.App;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.pojos.DateItem;
import com.quavanor.mobile.fdt.pojos.FragmentCreatorItem;
import com.quavanor.mobile.fdt.util.Utils;
import com.quavanor.mobile.fdt.widget.FloatGalleryView;

import java.util.ArrayList;

public abstract class AbstractSlideMenuItemFragment extends BaseFragment 
					implements FloatGalleryView.OnMonthItemSelectedListener{

	private View mItemView;
	
	public void setItemView(View v) {
		mItemView = v;
	}
	
	public View getItemView() {
		return mItemView;
	}
	
	public int getTitle() {
		
		FragmentCreatorItem item = getFragmentCreator();
		// Returns a string resource id; unknow is used when no creator has been set.
		return item != null ? item.title : R.string.unknow;
	}
	
	public void setContentTitle(String title) {}
	
	public int getRightDrawable() {
		return 0;
	}
	
	public int getRightTextRes() {
		return 0;
	}

	public void onRightButtonClick(View v) {
	}
	
	// 在主界面中滑动侧滑菜单的Item时调用
	@Override
	public void onSlideItemClick(BaseFragment fragment) {
		
	}
	
	private FloatGalleryView mFloatGalleryView;
	
	/**
	 * Builds the gallery only on the first call. The preselected position is the first month in
	 * the list matching getLoadDate's month, or -1 when there is no load date or no match.
	 */
	protected void initFloatGallery(View v) {
		if (mFloatGalleryView == null) {
			mFloatGalleryView = new FloatGalleryView(getActivity(), v);
			mFloatGalleryView.setOnMonthItemSelectedListener(this);
			int position = -1;
			ArrayList<DateItem> list = Utils.initDateData(getActivity());
			DateItem item = getLoadDate();
			if (item != null) {
				int size = list.size();
				for (int i=0; i < size; i++) {
					DateItem cur = list.get(i);
					if (Utils.isMonthEquals(cur.time, item.time)) {
						position = i;
						break;
					}
				}
			}
			mFloatGalleryView.setMonthDateList(list, position);
		}
	}

	@Override
	public void onMonthDateItemSelected(AdapterView<?> parent, View view,
			DateItem dateItem) {
		// Resets first, then records this fragment's id and the chosen month on App, where other
		// code can read them.
		reset();
		App.fragmentId = getFragmentId();
		App.dateItem = dateItem;
	}
}
