/*
 * Shows keyword activity entries from the home result, each with content, title, origin, a
 * month-day date and an icon chosen by the entry type. Layout views are looked up once per
 * inflated view and kept in a holder for reuse.
 */
package com.quavanor.mobile.fdt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.pojos.result.HomeResult;
import com.quavanor.mobile.fdt.util.Utils;

import java.util.List;

/**
 * 
 * 类似于每日新讯中 动态类型
 * 
 * 
 */
public class NewsTrendAdapter extends AbstractBaseAdapter<HomeResult.KeywordActive> {
	public NewsTrendAdapter(Context context, List<HomeResult.KeywordActive> data) {
		super(context, data);
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View v, ViewGroup parent) {

		ItemHolder holder;
		if (v == null) {
			v = mInflater.inflate(R.layout.item_layout_news_dynamic, null);
			holder = new ItemHolder();
			v.setTag(holder);
			holder.iv_dynamic = (ImageView) v.findViewById(R.id.iv_dynamic);
			holder.tv_dynamic_content = (TextView) v
					.findViewById(R.id.tv_dynamic_content);
			holder.tv_dynamic_title = (TextView) v.findViewById(R.id.tv_dynamic_title);
			holder.tv_dynamic_name = (TextView) v
					.findViewById(R.id.tv_dynamic_name);
			holder.tv_dynamic_date = (TextView) v
					.findViewById(R.id.tv_dynamic_date);
		} else {
			holder = (ItemHolder) v.getTag();
		}
		HomeResult.KeywordActive item = mData.get(position);
		holder.tv_dynamic_content.setText(item.content);
		holder.tv_dynamic_title.setText(item.title);
		holder.tv_dynamic_name.setText(item.origin);
		// Only month and day are shown, unlike the year-month-day format used by the house dynamic
		// adapter.
		holder.tv_dynamic_date.setText(Utils
				.formatDateMMDD(item.creationTime));
		// Type numbers map 1 to icon_mine, 2 to icon_comp and 3 to icon_other, a different
		// numbering from the news list adapter's 0 and 1; any other number leaves the icon
		// background as it was.
		switch (item.type.getNumber()) {
		case 1:
			holder.iv_dynamic.setBackgroundResource(R.drawable.icon_mine);
			break;
		case 2:
			holder.iv_dynamic.setBackgroundResource(R.drawable.icon_comp);
			break;
		case 3:
			holder.iv_dynamic.setBackgroundResource(R.drawable.icon_other);
			break;
		default:
			break;
		}

		return v;
	}

	private static class ItemHolder {
		ImageView iv_dynamic;
		TextView tv_dynamic_content, tv_dynamic_title, tv_dynamic_name, tv_dynamic_date;
	}

}
