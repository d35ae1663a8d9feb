/*
 * Lists news items, each with a type icon, title, source, time and an optional detail text. A tap
 * on the type icon reports that item's news type, not its position, to the listener set through
 * setNewsTypeListener. The isShowDetail flag is on by default and decides for all rows at once
 * whether the detail text is shown. Changing it affects rows as they are next bound.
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
import com.quavanor.mobile.fdt.util.Utils;

import java.util.List;

public class NewsShowAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<Utils.NewsModel> mNewsList;
	private NewsTypeChangeListener mTypeChangeListener;
	/**
	 * Applies to every row: true shows the detail text and false hides it.
	 */
	private boolean isShowDetail = true;

	public NewsShowAdapter(Context context, List<Utils.NewsModel> newsList) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mNewsList = newsList;
	}

	public void setIsShowDetail(boolean showDetail) {
		isShowDetail = showDetail;
	}

	public void setNewsTypeListener(NewsTypeChangeListener typeChangeListener) {
		mTypeChangeListener = typeChangeListener;
	}

	@Override
	public int getCount() {
		return mNewsList.size();
	}

	@Override
	public Object getItem(int i) {
		return mNewsList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		Holder mHolder;
		if (view == null) {
			view = mInflater.inflate(R.layout.news_item_layout, null);
			mHolder = new Holder();
			mHolder.mTypeView = (ImageView) view
					.findViewById(R.id.news_item_type_iv);
			mHolder.mTitleView = (TextView) view
					.findViewById(R.id.news_item_title_iv);
			mHolder.mResView = (TextView) view
					.findViewById(R.id.news_item_res_tv);
			mHolder.mTimeView = (TextView) view
					.findViewById(R.id.news_item_time_tv);
			mHolder.mDetailView = (TextView) view
					.findViewById(R.id.news_item_detail_tv);
			view.setTag(mHolder);
		} else {
			mHolder = (Holder) view.getTag();
		}
		Utils.NewsModel itemNews = mNewsList.get(i);
		// Captured as final so the click listener created below reports the type of the item bound
		// at this moment.
		final int mNewsType = itemNews.getNewsType();
		// Type 0 gets icon_comp and 1 gets icon_mine; every other value, negative ones included,
		// falls through to icon_other.
		if (mNewsType == 0) {
			mHolder.mTypeView.setImageResource(R.drawable.icon_comp);
		} else if (mNewsType == 1) {
			mHolder.mTypeView.setImageResource(R.drawable.icon_mine);
		} else {
			mHolder.mTypeView.setImageResource(R.drawable.icon_other);
		}
		mHolder.mTypeView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (mTypeChangeListener != null) {
					mTypeChangeListener.changeType(mNewsType);
				}
			}
		});
		mHolder.mTitleView.setText(itemNews.getNewsTitle());
		mHolder.mResView.setText(itemNews.getNewsRes());
		mHolder.mTimeView.setText(itemNews.getNewsTime());

		// Detail text is set only when it is shown; a hidden detail view keeps whatever text it
		// had.
		if (isShowDetail) {
			mHolder.mDetailView.setText(itemNews.getNewsDetails());
			mHolder.mDetailView.setVisibility(View.VISIBLE);
		} else {
			mHolder.mDetailView.setVisibility(View.GONE);
		}

		return view;
	}

	private class Holder {
		ImageView mTypeView;
		TextView mTitleView;
		TextView mResView;
		TextView mTimeView;
		TextView mDetailView;
	}

	public interface NewsTypeChangeListener {
		void changeType(int newsType);
	}
}
