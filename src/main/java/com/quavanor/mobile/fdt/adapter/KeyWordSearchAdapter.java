/*
 * Lists keyword search hits as "content,city" text, each with either a marker showing the hit
 * already exists or an add button. Tapping the add button reports the row position to the listener
 * set through setClickInterface. The adapter itself does not change the entry or its icons in
 * response to the tap.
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
import com.quavanor.mobile.fdt.pojos.result.KeywordSearchResult;

import java.util.List;

public class KeyWordSearchAdapter extends BaseAdapter {
	private List<KeywordSearchResult.HouseSearch> keyWordLists;
	private Context mContext;
	private LayoutInflater mInflater;
	public OnImageViewClickInterface imageViewClickInterface;

	public KeyWordSearchAdapter(Context context,
			List<KeywordSearchResult.HouseSearch> keyWordList) {
		keyWordLists = keyWordList;
		mContext = context;
		mInflater = LayoutInflater.from(mContext);

	}

	@Override
	public int getCount() {
		return keyWordLists.size();
	}

	@Override
	public Object getItem(int i) {
		return keyWordLists.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		ViewHolder mHolder;
		if (view == null) {
			view = mInflater.inflate(R.layout.keyword_search_item_layout, null);
			mHolder = new ViewHolder();
			mHolder.resultText = (TextView) view
					.findViewById(R.id.key_search_result_tv);
			mHolder.addView = (ImageView) view
					.findViewById(R.id.key_search_add_iv);
			mHolder.selectedView = (ImageView) view
					.findViewById(R.id.key_search_selected_iv);
			view.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) view.getTag();
		}
		KeywordSearchResult.HouseSearch keyWord = keyWordLists.get(i);
		mHolder.resultText.setText(keyWord.getContent() + ","
				+ keyWord.getCity());

		// existType 1 shows the selected marker and hides the add button; any other value shows
		// the add button instead, so exactly one of the two is visible in each row.
		if (keyWord.getExistType() == 1) {
			mHolder.selectedView.setVisibility(View.VISIBLE);
			mHolder.addView.setVisibility(View.GONE);
		} else {
			mHolder.selectedView.setVisibility(View.GONE);
			mHolder.addView.setVisibility(View.VISIBLE);
		}

		// A new listener is set on each bind, so a recycled view reports the position it is now
		// showing, not the one it was inflated for.
		mHolder.addView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The listener is read when the tap happens, so one set after rows are bound still
				// receives taps, and with no listener the tap is ignored.
				if (imageViewClickInterface != null) {
					imageViewClickInterface.onclick(i);
				}
			}
		});
		return view;
	}

	private class ViewHolder {
		TextView resultText;
		ImageView addView;
		ImageView selectedView;
	}

	public void setClickInterface(OnImageViewClickInterface listener) {
		imageViewClickInterface = listener;
	}

	public interface OnImageViewClickInterface {
		void onclick(int position);
	}
}
