/*
 * Binds a list of ThemeHistoryResult.ThemeItem entries to rows of the idea_history_item layout.
 * Row views are reused through a holder kept in the view's tag, so each row's five text views are
 * looked up only once. Items are read from the base adapter's mData list, and addAll appends to it
 * and triggers a redraw.
 */
package com.quavanor.mobile.fdt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.pojos.result.ThemeHistoryResult;

import java.util.List;

public class ThemeHistoryAdapter extends AbstractBaseAdapter<ThemeHistoryResult.ThemeItem> {

	public ThemeHistoryAdapter(Context context, List<ThemeHistoryResult.ThemeItem> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ItemHolder holder;
		// A null convertView means no recycled row is available, so a new one is inflated and its
		// holder attached; otherwise the holder stored on the reused row is read back.
		if (v == null) {
			v = mInflater.inflate(R.layout.idea_history_item, null);
			holder = new ItemHolder();
			v.setTag(holder);
			holder.title = (TextView) v.findViewById(R.id.idea_title);
			holder.desc1 = (TextView) v.findViewById(R.id.idea_desc1);
			holder.desc2 = (TextView) v.findViewById(R.id.idea_desc2);
			holder.route = (TextView) v.findViewById(R.id.idea_route);
			holder.state = (TextView) v.findViewById(R.id.idea_adoption_state);
		} else {
			holder = (ItemHolder) v.getTag();
		}
		ThemeHistoryResult.ThemeItem item = mData.get(position);
		holder.title.setText(item.title);
		holder.desc1.setText(item.desc1);
		holder.desc2.setText(item.desc2);
		holder.route.setText(item.route);
		// Status 0 shows the under-review label and background, and 1 shows the passed ones; any
		// other value leaves the state view untouched, so a recycled row keeps whatever it showed
		// before.
		switch (item.status){
			case 0:
				holder.state.setText(R.string.unaccept);
				holder.state.setBackgroundResource(R.drawable.bg_under_review);
				break;
			case 1:
				holder.state.setText(R.string.accept);
				holder.state.setBackgroundResource(R.drawable.bg_pass);
				break;
		}
		return v;
	}

	private static class ItemHolder {
		TextView title;
		TextView desc1;
		TextView desc2;
		TextView route;
		TextView state;
	}

	public void addAll(List<ThemeHistoryResult.ThemeItem> items) {
		// A null list is ignored and no refresh is sent.
		if (items != null) {
			mData.addAll(items);
			notifyDataSetChanged();
		}
	}

}
