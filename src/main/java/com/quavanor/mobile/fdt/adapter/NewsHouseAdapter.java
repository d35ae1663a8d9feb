/*
 * Lists keyword entries from the protocol buffer message, each showing a bracketed type label and
 * "content，city", with a delete icon and an edit icon. A tap on either icon is passed to the
 * matching listener with the row position. The list is held by reference. Either listener may be
 * set or replaced at any time, because it is read only when a tap happens.
 */
package com.quavanor.mobile.fdt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.R;

import java.util.List;

public class NewsHouseAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<FangDianTongProtoc.FangDianTongPb.KeyWord> mKeyWordList;
	private EditHouseListener mEditListener;
	private DeleteHouseListener mDeleteListener;

	public void setDeleteHouseListener(DeleteHouseListener deleteHouseListener) {
		mDeleteListener = deleteHouseListener;
	}

	public void setEditHouseListener(EditHouseListener editHouseListener) {
		mEditListener = editHouseListener;
	}

	public NewsHouseAdapter(Context context, List<FangDianTongProtoc.FangDianTongPb.KeyWord> keywordList) {
		mContext = context;
		mKeyWordList = keywordList;
		mInflater = LayoutInflater.from(mContext);

	}

	@Override
	public int getCount() {
		return mKeyWordList.size();
	}

	@Override
	public Object getItem(int i) {
		return mKeyWordList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		Holder mHolder;
		if (view == null) {
			view = mInflater.inflate(R.layout.news_house_item_layout, null);
			mHolder = new Holder();
			mHolder.typeText = (TextView) view
					.findViewById(R.id.house_type_tv);
			mHolder.nameText = (TextView) view
					.findViewById(R.id.house_name_tv);
			mHolder.deleteView = (ImageView) view
					.findViewById(R.id.house_delete_iv);
			mHolder.editView = (ImageView) view
					.findViewById(R.id.house_edit_iv);
			view.setTag(mHolder);
		} else {
			mHolder = (Holder) view.getTag();
		}
		FangDianTongProtoc.FangDianTongPb.KeyWord keyWord = mKeyWordList.get(i);
		// keysType 0, 1 and 2 each set a label (竞品, 我的, 其他); any other value sets no label at this
		// step.
		if (keyWord.getKeysType() == 0) {
			mHolder.typeText.setText("[竞品]");
		} else if (keyWord.getKeysType() == 1) {
			mHolder.typeText.setText("[我的]");
		} else if (keyWord.getKeysType() == 2) {
			mHolder.typeText.setText("[其他]");
		}
		mHolder.nameText
				.setText(keyWord.getContent() + "，" + keyWord.getCity());
		// Both click listeners are replaced on every bind so that a recycled view reports the
		// position it now shows; a missing listener makes the tap do nothing.
		mHolder.deleteView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (mDeleteListener != null) {
					mDeleteListener.deleteHouse(i);
				}
			}
		});
		mHolder.editView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (mEditListener != null) {
					mEditListener.editHouse(i);
				}
			}
		});
		return view;
	}

	private class Holder {
		TextView typeText;
		TextView nameText;
		ImageView deleteView;
		ImageView editView;
	}

	public interface EditHouseListener {
		void editHouse(int position);
	}

	public interface DeleteHouseListener {
		void deleteHouse(int position);
	}
}
