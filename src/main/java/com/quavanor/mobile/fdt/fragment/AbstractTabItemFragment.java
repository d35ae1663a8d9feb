/*
 * Base for fragments shown inside a tab. It lazily attaches a month gallery, preselecting the
 * month that matches getLoadDate. Choosing a month calls reset and stores this fragment's id and
 * the chosen DateItem in App's static fields.
 */
package com.quavanor.mobile.fdt.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.quavanor.mobile.fdt.App;
import com.quavanor.mobile.fdt.pojos.DateItem;
import com.quavanor.mobile.fdt.util.Utils;
import com.quavanor.mobile.fdt.widget.FloatGalleryView;

import java.util.ArrayList;

public abstract class AbstractTabItemFragment extends BaseFragment 
			implements FloatGalleryView.OnMonthItemSelectedListener{
	
	private FloatGalleryView mFloatGalleryView;

	/**
	 * Only the first call builds the gallery; position stays -1 when there is no load date or no
	 * listed month matches it.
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
		// reset runs before App.fragmentId and App.dateItem are overwritten.
		reset();
		App.fragmentId = getFragmentId();
		App.dateItem = dateItem;
	}
}
