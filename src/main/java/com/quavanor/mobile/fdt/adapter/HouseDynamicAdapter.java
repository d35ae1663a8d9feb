/*
 * Lays out a list of KeywordDynamicResult.KeyResult entries in two ways: the first three entries
 * take a full row each, and every later entry is paired left and right into shared rows. getCount
 * turns the data size into that row count, and getView turns a row position back into one or two
 * data indexes, so the two formulas must change together. Each row uses one inflated layout with a
 * top block for single entries and a bottom block holding left and right halves. The type flag,
 * set through setType, switches the entry icon to icon_jp on rows bound after it is set.
 */
package com.quavanor.mobile.fdt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.pojos.result.KeywordDynamicResult;
import com.quavanor.mobile.fdt.util.Utils;

import java.util.List;

public class HouseDynamicAdapter extends AbstractBaseAdapter<KeywordDynamicResult.KeyResult> {

	/**
	 * When true, bound entries get icon_jp as their icon background; when false the icon is not
	 * touched.
	 */
	private boolean type = false;

	public void setType(boolean b) {
		this.type = b;
	}

	public HouseDynamicAdapter(Context context, List<KeywordDynamicResult.KeyResult> dynamicList) {
		super(context, dynamicList);
	}

	@Override
	public int getCount() {
		// First three items get a row each, the rest are shown two per row
		int cout = 0;
		if (mData.size() <= 3) {
			cout = mData.size();
		} else if ((mData.size() - 3) % 2 > 0) {
			cout = ((mData.size() - 3) / 2) + 3 + 1;
		} else {
			cout = ((mData.size() - 3) / 2) + 3;
		}
		return cout;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {

		ItemHolder holder;

		if (v == null) {
			v = mInflater.inflate(R.layout.item_dynamic_two, null);
			holder = new ItemHolder();
			v.setTag(holder);
			holder.tv_dynamic_content = (TextView) v
					.findViewById(R.id.tv_dynamic_content);
			holder.tv_dynamic_name = (TextView) v
					.findViewById(R.id.tv_dynamic_name);
			holder.tv_dynamic_date = (TextView) v
					.findViewById(R.id.tv_dynamic_date);
			holder.iv_dynamic = (ImageView) v.findViewById(R.id.iv_dynamic);
			holder.ll_left = (LinearLayout) v.findViewById(R.id.ll_left);
			holder.ll_right = (LinearLayout) v.findViewById(R.id.ll_right);
			holder.ll_top = (LinearLayout) v.findViewById(R.id.ll_top);
			holder.ll_bottom = (LinearLayout) v.findViewById(R.id.ll_bottom);
		} else {
			holder = (ItemHolder) v.getTag();
		}

		// Rows 0 to 2 map one-to-one onto entries 0 to 2 and show only the top block.
		if (position < 3) {
			KeywordDynamicResult.KeyResult item = mData.get(position);
			holder.tv_dynamic_content.setText(item.title);
			holder.tv_dynamic_name.setText(item.origin);
			holder.tv_dynamic_date.setText(Utils
					.formatDateYYYYMMDD(item.creationTime));

			holder.ll_top.setVisibility(View.VISIBLE);
			holder.ll_bottom.setVisibility(View.GONE);

			if (type) {
				holder.iv_dynamic.setBackgroundResource(R.drawable.icon_jp);
			}

		} else {
			holder.ll_top.setVisibility(View.GONE);
			holder.ll_bottom.setVisibility(View.VISIBLE);

			// Paired row p takes entries 2p-3 and 2p-2: row 3 holds entries 3 and 4, and row 4
			// holds entries 5 and 6.
			final KeywordDynamicResult.KeyResult itemleft = mData
					.get(position * 2 - 3);
			// The left and right halves reuse the same view ids, so each field is looked up inside
			// its own half rather than taken from the holder.
			final ImageView iv_dynamic_left = (ImageView) holder.ll_left
					.findViewById(R.id.iv_dynamic);
			final TextView tv_dynamic_content_left = (TextView) holder.ll_left
					.findViewById(R.id.tv_dynamic_content);
			final TextView tv_dynamic_name_left = (TextView) holder.ll_left
					.findViewById(R.id.tv_dynamic_name);
			final TextView tv_dynamic_date_left = (TextView) holder.ll_left
					.findViewById(R.id.tv_dynamic_date);

			tv_dynamic_content_left.setText(itemleft.title);
			tv_dynamic_date_left.setText(Utils
					.formatDateYYYYMMDD(itemleft.creationTime));
			tv_dynamic_name_left.setText(itemleft.origin);

			if (type) {
				iv_dynamic_left.setBackgroundResource(R.drawable.icon_jp);
			}

			// The right index equals the size only on the last row, and only when the entries
			// after the first three are odd in number; e.g. with 8 entries row 5 has left index 7
			// and right index 8, so the right half is hidden.
			if (mData.size() != position * 2 - 2) {

				holder.ll_right.setVisibility(View.VISIBLE);

				final KeywordDynamicResult.KeyResult itemright = mData
						.get(position * 2 - 2);
				final ImageView iv_dynamic_right = (ImageView) holder.ll_right
						.findViewById(R.id.iv_dynamic);
				final TextView tv_dynamic_content_right = (TextView) holder.ll_right
						.findViewById(R.id.tv_dynamic_content);
				final TextView tv_dynamic_name_right = (TextView) holder.ll_right
						.findViewById(R.id.tv_dynamic_name);
				final TextView tv_dynamic_date_right = (TextView) holder.ll_right
						.findViewById(R.id.tv_dynamic_date);

				tv_dynamic_content_right.setText(itemright.title);
				tv_dynamic_date_right.setText(Utils
						.formatDateYYYYMMDD(itemright.creationTime));
				tv_dynamic_name_right.setText(itemright.origin);

				if (type) {
					iv_dynamic_right.setBackgroundResource(R.drawable.icon_jp);
				}

			} else {
				holder.ll_right.setVisibility(View.GONE);

			}
		}

		return v;
	}

	public static class ItemHolder {
		TextView tv_dynamic_content;
		TextView tv_dynamic_name;
		TextView tv_dynamic_date;
		ImageView iv_dynamic;
		LinearLayout ll_left, ll_right, ll_top, ll_bottom;
	}

}
