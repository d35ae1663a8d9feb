/*
 * Base list adapter that keeps the context, an inflater and the backing list for the other
 * adapters. It answers count, item and id lookups from that list and offers helpers that stripe
 * rows by whether the position is even or odd. Subclasses supply getView and bind each row from
 * mData by position.
 */
package com.quavanor.mobile.fdt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.quavanor.mobile.fdt.R;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractBaseAdapter<E> extends BaseAdapter {

	protected final Context mContext;
	protected final LayoutInflater mInflater;
	/**
	 * The caller's list is assigned directly, so clear() and the subclasses' appends change that
	 * same list.
	 */
	public List<E> mData;

	private final int mDrawableEven;
	private final int mDrawableOdd;

	private final int mColorEven;
	private final int mColorOdd;

	public AbstractBaseAdapter(Context context, List<E> data) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		// A null argument becomes an empty list, so getCount and clear still work.
		if (data == null) {
			mData = new ArrayList<E>(0);
		} else {
			mData = data;
		}
		mDrawableEven = R.drawable.comm_even_item_click_selector;
		mDrawableOdd = R.drawable.comm_item_click_selector;
		mColorEven = context.getResources().getColor(R.color.table_row_even);
		mColorOdd = context.getResources().getColor(R.color.content_bg);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Clear data
	 */
	public void clear() {
		mData.clear();
	}

	protected void changeBackgroundByPosition(View v, int pos) {
		int color = (pos & 1) == 0 ? mColorEven : mColorOdd;
		v.setBackgroundColor(color);
	}

	protected void changeBackgroundSelectorByPosition(View v, int pos) {
		int color = (pos & 1) == 0 ? mDrawableEven : mDrawableOdd;
		v.setBackgroundResource(color);
	}

}
