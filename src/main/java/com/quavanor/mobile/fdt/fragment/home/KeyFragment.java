/*
 * Keyword page: release counts for four keyword types from the host MainActivity's data, their
 * total, and one tappable row per type that opens AnalysisKeywordDetailActivity with that type's
 * number. initView sets every count to zero and wires the rows, setData fills in the counts, and
 * startAnimation plays the entrance animations.
 */
package com.quavanor.mobile.fdt.fragment.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.fragment.NewBaseFragment;
import com.quavanor.mobile.fdt.pojos.AnimItem;
import com.quavanor.mobile.fdt.pojos.news.HomeResult2;
import com.quavanor.mobile.fdt.ui.AnalysisKeywordDetailActivity;
import com.quavanor.mobile.fdt.ui.MainActivity;
import com.quavanor.mobile.fdt.util.AnimUtil;
import com.quavanor.mobile.fdt.util.GuestUtils;

import java.util.ArrayList;
import java.util.List;

public class KeyFragment extends NewBaseFragment implements View.OnClickListener {

	private TextView keyword_sum;

	private TextView keyword_tv_brand;

	private TextView keyword_tv_vie;

	private TextView keyword_tv_area;

	private TextView keyword_tv_all;

	private LinearLayout keyword_text;

	private LinearLayout keyword_info;

	private ImageView keyword_people;

	private ImageView keyword_line;

	private ImageView keyword_words;

	private HomeResult2 result;

	private List<AnimItem> list;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_keyword;
	}

	@Override
	protected void initView() {
		hideTopTitleView();

		keyword_text = (LinearLayout) findViewById(R.id.keyword_text);
		keyword_info = (LinearLayout) findViewById(R.id.keyword_info);
		keyword_people = (ImageView) findViewById(R.id.keyword_people);
		keyword_line = (ImageView) findViewById(R.id.keyword_line);
		keyword_words = (ImageView) findViewById(R.id.keyword_words);

		keyword_sum = (TextView) findViewById(R.id.keyword_sum);
		keyword_tv_brand = (TextView) findViewById(R.id.keyword_tv_brand);
		keyword_tv_vie = (TextView) findViewById(R.id.keyword_tv_vie);
		keyword_tv_area = (TextView) findViewById(R.id.keyword_tv_area);
		keyword_tv_all = (TextView) findViewById(R.id.keyword_tv_all);
		// Every count starts at "0个", so a type absent from the data keeps showing zero.
		keyword_sum.setText("0个");
		keyword_tv_brand.setText("0个");
		keyword_tv_vie.setText("0个");
		keyword_tv_area.setText("0个");
		keyword_tv_all.setText("0个");

		findViewById(R.id.keyword_brand).setOnClickListener(this);
		findViewById(R.id.keyword_vie).setOnClickListener(this);
		findViewById(R.id.keyword_area).setOnClickListener(this);
		findViewById(R.id.keyword_all).setOnClickListener(this);
	}

	/**
	 * Each KeywordCount is matched by its type name against the four names below and its release
	 * count is written to that type's text; the total adds only matched entries. Example: brand 3,
	 * region 5 and an unmatched type with 7 give a total of 8. mKeyWord must not be null, and when
	 * a type name appears twice the later entry's text wins while both are added to the total.
	 */
	private void initViewByDate(HomeResult2 result) {
		if (result != null) {
			List<FangDianTongProtoc.FangDianTongPb.KeywordCount> mKeyWord = result.mKeyWord;
			int sum = 0;
			for (int i = 0; i < mKeyWord.size(); i++) {
				FangDianTongProtoc.FangDianTongPb.KeywordCount count = mKeyWord.get(i);
				if ("品牌词".equals(count.getKeywordTypeName())) {
					keyword_tv_brand.setText(GuestUtils.getNum2(count
							.getSumReleaseCount()) + "个");
					sum += count.getSumReleaseCount();
				} else if ("竞品词".equals(count.getKeywordTypeName())) {
					keyword_tv_vie.setText(GuestUtils.getNum2(count
							.getSumReleaseCount()) + "个");
					sum += count.getSumReleaseCount();
				} else if ("区域词".equals(count.getKeywordTypeName())) {
					keyword_tv_area.setText(GuestUtils.getNum2(count
							.getSumReleaseCount()) + "个");
					sum += count.getSumReleaseCount();
				} else if ("通用词".equals(count.getKeywordTypeName())) {
					keyword_tv_all.setText(GuestUtils.getNum2(count
							.getSumReleaseCount()) + "个");
					sum += count.getSumReleaseCount();
				}
			}
			keyword_sum.setText(GuestUtils.getNum2(sum) + "个");
		}
	}

	/**
	 * Reads the data from the host activity, so mContext must be MainActivity; a null result
	 * leaves the zero defaults in place.
	 */
	public void setData() {
		result = ((MainActivity) mContext).getData();
		if (result != null) {
			initViewByDate(result);
		}
	}

	@Override
	public void onClick(View v) {
		Intent mIntent = null;
		// Each row sends a type number under the key com.quavanor.mobile.fdt.keyword.type:
		// keyword_brand 1, keyword_vie 2, keyword_area 3, keyword_all 4.
		switch (v.getId()) {
		case R.id.keyword_brand:
			mIntent = new Intent(mContext, AnalysisKeywordDetailActivity.class);
			mIntent.putExtra("com.quavanor.mobile.fdt.keyword.type", 1);
			break;
		case R.id.keyword_vie:
			mIntent = new Intent(mContext, AnalysisKeywordDetailActivity.class);
			mIntent.putExtra("com.quavanor.mobile.fdt.keyword.type", 2);
			break;
		case R.id.keyword_area:
			mIntent = new Intent(mContext, AnalysisKeywordDetailActivity.class);
			mIntent.putExtra("com.quavanor.mobile.fdt.keyword.type", 3);
			break;
		case R.id.keyword_all:
			mIntent = new Intent(mContext, AnalysisKeywordDetailActivity.class);
			mIntent.putExtra("com.quavanor.mobile.fdt.keyword.type", 4);
			break;
		default:
			break;
		}
		if (mIntent != null) {
			startActivity(mIntent);
		}
	}

	/**
	 * Entrance animations for the text, info, people, words and line views; the list field is
	 * replaced on every call.
	 */
	public void startAnimation() {
		list = new ArrayList<AnimItem>();
		if (list != null) {
			list.clear();
		}

		list.add(AnimUtil.setItem(keyword_text, R.anim.all_text));
		list.add(AnimUtil.setItem(keyword_info, R.anim.all_info));
		list.add(AnimUtil.setItem(keyword_people, R.anim.all_people));
		list.add(AnimUtil.setItem(keyword_words, R.anim.keyword_words));
		list.add(AnimUtil.setItem(keyword_line, R.anim.keyword_line));

		AnimUtil.startAnim(list, mContext);
	}
}
