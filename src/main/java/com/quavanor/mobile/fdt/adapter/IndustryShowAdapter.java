/*
 * Shows a list of industry names, each with an icon picked by matching the name against the app's
 * industry string array. The constructor builds a name-to-drawable map by pairing that string
 * array with the drawable array by index, and getView only reads the map. Names with no entry in
 * the map fall back to a generic empty-industry icon.
 */
package com.quavanor.mobile.fdt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavanor.mobile.fdt.R;

import java.util.ArrayList;
import java.util.HashMap;

public class IndustryShowAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<String> data;
	private HashMap<String, Integer> industryMap = new HashMap<String, Integer>();
	/**
	 * Order matters: the drawable at index i belongs to the name at index i of
	 * R.array.industry_array.
	 */
	private int[] industryRes = new int[] 
			{ R.drawable.transform_business01,
			R.drawable.transform_business02, R.drawable.transform_business03,
			R.drawable.transform_business04, R.drawable.transform_business05,
			R.drawable.transform_business06, R.drawable.transform_business07,
			R.drawable.transform_business08, R.drawable.transform_business09,
			R.drawable.transform_business10, R.drawable.transform_business11,
			R.drawable.transform_business12, R.drawable.transform_business13,
			R.drawable.transform_business14, R.drawable.transform_business15,
			R.drawable.transform_business16, R.drawable.transform_business17,
			R.drawable.transform_business18, R.drawable.transform_business19, 
			R.drawable.transform_business20, };

	public IndustryShowAdapter(Context context, ArrayList<String> dataList) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		// The list is kept by reference, so changes the caller makes to it are seen by getCount
		// and getView.
		data = dataList;
		String[] industryName = context.getResources().getStringArray(
				R.array.industry_array);
		// The loop runs over the 20 drawables, so the string array needs at least 20 entries or
		// the constructor throws ArrayIndexOutOfBoundsException; names past the twentieth get no
		// icon, and a repeated name keeps the drawable of its last occurrence.
		for (int i = 0; i < industryRes.length; i++) {
			industryMap.put(industryName[i], industryRes[i]);
		}

	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup group) {
		IndustryHolder mHolder;
		if (view == null) {
			view = mInflater.inflate(R.layout.industry_item_layout, null);
			mHolder = new IndustryHolder();
			mHolder.iconView = (ImageView) view.findViewById(R.id.industry_iv);
			mHolder.nameText = (TextView) view.findViewById(R.id.industry_tv);
			view.setTag(mHolder);
		} else {
			mHolder = (IndustryHolder) view.getTag();
		}
		String name = data.get(position);
		mHolder.nameText.setText(name);
		// A name that does not match exactly, including one that differs only in spacing, shows
		// icon_empty_industry.
		if (industryMap.containsKey(name)) {
			mHolder.iconView.setImageResource(industryMap.get(name));
		} else {
			mHolder.iconView.setImageResource(R.drawable.icon_empty_industry);
		}
		return view;
	}

	class IndustryHolder {
		ImageView iconView;
		TextView nameText;
	}
}
