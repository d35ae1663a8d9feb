/*
 * Builds a vertical question form, or a read-only list of answers, from protocol-buffer question
 * messages, and turns the form's widgets back into an answer message. setDate adds a numbered
 * title and then, by the question's type number, a checkbox grid (type 1, or type 2 with the
 * industry subtype), a tappable city-picker row (type 2 with the city subtype) or a column of text
 * inputs (type 3). getAnswerInfo reads those same widgets back, so it must follow setDate on the
 * same view. setAllAnswers instead lists every question's stored answer through
 * setItemAnswerLayout, which also fills the city and area id lists that the picker launch and
 * getAnswerInfo read. mQuestionType is overwritten by each of these calls, so the most recent call
 * decides which branch getAnswerInfo takes.
 */
package com.quavanor.mobile.fdt.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.AnswerInfo;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.CityRegionInfo;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.OptionInfo;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.QuestionInfo;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.QuestionSubType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.QuestionType;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.ui.CityChooseActivity;

import java.util.ArrayList;
import java.util.List;

public class DspQuestionView extends LinearLayout {

	/**
	 * Callback for taps on a row of the answer list; position is the one-based row number stored
	 * in that row's tag.
	 */
	public static interface OnClickToDetailListener {
		public void upToDetail(int position);
	}

	/**
	 * Question given to the last setDate call; getAnswerInfo copies its id from here.
	 */
	private QuestionInfo mQuestionInfo;
	/**
	 * Numeric question type set by the latest setDate, setAllAnswers or setItemAnswerLayout call;
	 * the values 1, 2 and 3 choose the rendering and reading branches.
	 */
	private int mQuestionType;
	private QuestionSubType mQuestionSubType;
	/**
	 * Id of the last region question drawn by setItemAnswerLayout; it stays 0 until one is drawn.
	 */
	private int mCityQuestionId;
	private List<OptionInfo> mOptionList;
	private LayoutInflater mInflater;
	/**
	 * One checkbox per entry of mOptionList at the same index, created by getCheckBoxLayout.
	 */
	private CheckBox[] mCheckBoxAnswer;
	/**
	 * Text inputs for type 3 questions; the array length is the question's max count.
	 */
	private CleanableEditText[] mEditTextAnswer;

	private LinearLayout.LayoutParams questionTitleLP;
	private LinearLayout.LayoutParams checkboxOptionLP;
	private LinearLayout.LayoutParams marginLeftLP;

	/**
	 * Selected city and area ids. They are sent to the city picker and read by getAnswerInfo.
	 * setItemAnswerLayout appends to them and never clears them.
	 */
	private ArrayList<Integer> mSelectCityIdList = new ArrayList<Integer>();
	private ArrayList<Integer> mSelectAreaIdList = new ArrayList<Integer>();

	private LinearLayout mAllAnswerLayout;
	private OnClickToDetailListener mDetailListener;

	private Context mContext;
	private Resources mResources;

	/**
	 * Stores the caller's list object itself, so later additions made here also show up in the
	 * caller's list.
	 */
	public void setSelectCityIdList(ArrayList<Integer> selectCityList) {
		mSelectCityIdList = selectCityList;
	}

	public void setSelectAreaIdList(ArrayList<Integer> selectAreaList) {
		mSelectAreaIdList = selectAreaList;
	}

	public void setOnClickToDetailListener(OnClickToDetailListener listener) {
		mDetailListener = listener;
	}

	public int getCityQuestionId() {
		return mCityQuestionId;
	}

	public DspQuestionView(Context context) {
		this(context, null);
	}

	public DspQuestionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mResources = context.getResources();

		setOrientation(VERTICAL);

		mInflater = LayoutInflater.from(mContext);

		initParms();
	}

	/**
	 * Builds layout parameter objects that are shared by many child views rather than created per
	 * view.
	 */
	private void initParms() {
		questionTitleLP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		questionTitleLP.topMargin = mResources
				.getDimensionPixelSize(R.dimen.margin_15d);
		questionTitleLP.leftMargin = mResources
				.getDimensionPixelSize(R.dimen.margin_1x);

		checkboxOptionLP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		checkboxOptionLP.leftMargin = mResources
				.getDimensionPixelSize(R.dimen.margin_1x);
		checkboxOptionLP.gravity = Gravity.CENTER_VERTICAL;
		// A zero width with weight 1 lets the two options in a row split the row width equally.
		checkboxOptionLP.width = 0;
		checkboxOptionLP.weight = 1f;

		marginLeftLP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		marginLeftLP.leftMargin = mResources
				.getDimensionPixelSize(R.dimen.margin_1x);
	}

	/**
	 * 功能:显示所有的答案列表
	 */
	public void setAllAnswers(List<QuestionInfo> questionInfoList) {

		// Each call wraps all rows in a new ScrollView and appends it, so a second call adds a
		// second list below the first.
		ScrollView answerView = new ScrollView(mContext);

		mAllAnswerLayout = new LinearLayout(mContext);
		mAllAnswerLayout.setOrientation(LinearLayout.VERTICAL);

		for (int i = 0; i < questionInfoList.size(); i++) {
			final QuestionInfo questionInfo = questionInfoList.get(i);

			mQuestionType = questionInfo.getQuestionType().getNumber();
			View answerItem = (View) mInflater.inflate(
					R.layout.dsp_answer_item_done, null);

			((TextView) answerItem.findViewById(R.id.dsp_num_item_index))
					.setText(String.valueOf(i + 1));
			((TextView) answerItem.findViewById(R.id.dsp_question_item_name))
					.setText(questionInfo.getQuestionName());

			LinearLayout mAnswerItemLayout = (LinearLayout) answerItem
					.findViewById(R.id.dsp_answer_item_layout);

			// The tag holds the one-based position that the click listener reports; for example,
			// the third question gets tag 3.
			answerItem.setTag(i + 1);
			answerItem.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mDetailListener != null)
						mDetailListener.upToDetail((Integer) view.getTag());
				}
			});

			// 如果是地区问答，点击后打开城市选择页面
			if (mQuestionType == 2
					&& questionInfo.getQuestionSubType() == QuestionSubType.cityType) {
				// This replaces the detail listener set just above, so region rows open the city
				// picker instead of reporting their position.
				answerItem.setOnClickListener(mClickToCityListener);
			}

			setItemAnswerLayout(mAnswerItemLayout, questionInfo);
			mAllAnswerLayout.addView(answerItem);
		}
		answerView.addView(mAllAnswerLayout);
		addView(answerView);
	}

	/**
	 * Opens the city picker, passing the current city and area id lists under two extra keys. The
	 * result returns to the hosting activity with request code 0. The cast means this view's
	 * context must be an Activity.
	 */
	private OnClickListener mClickToCityListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent(mContext,
					CityChooseActivity.class);
			intent.putIntegerArrayListExtra(
					"com.quavanor.mobile.fdt.ui.city.selectlist", mSelectCityIdList);
			intent.putIntegerArrayListExtra(
					"com.quavanor.mobile.fdt.ui.area.selectlist", mSelectAreaIdList);
			((Activity) mContext).startActivityForResult(intent,
					0);
		}
	};

	public LinearLayout getAllAnswerLayout() {
		return mAllAnswerLayout;
	}

	/**
	 * 功能:填充答案布局
	 */
	public void setItemAnswerLayout(LinearLayout mAnswerLayout,
			QuestionInfo questionInfo) {

		// Overwrites the shared mQuestionType as a side effect, even when called from
		// setAllAnswers.
		mQuestionType = questionInfo.getQuestionType().getNumber();
		AnswerInfo answerInfo = questionInfo.getAnswerInfo();

		TextView mAnswerText = (TextView) mAnswerLayout
				.findViewById(R.id.dsp_allanswer_item_tv);
		StringBuilder answerString = new StringBuilder();

		// For type 1 and industry questions, the chosen option names go on one line, each followed
		// by four spaces.
		if (mQuestionType == 1
				|| (mQuestionType == 2 && questionInfo.getQuestionSubType() == QuestionSubType.industryType)) {

			for (OptionInfo optionInfo : answerInfo.getOptionInfoList()) {
				answerString.append(optionInfo.getOptionName()).append("    ");
			}
			mAnswerText.setText(answerString.toString());

		} else if (mQuestionType == 3) {

			// For type 3, each stored answer goes on its own line.
			for (String config : answerInfo.getAnswerNameList()) {
				answerString.append(config).append("\n");
			}

			// Drops the final newline; for example, "a\nb\n" becomes "a\nb". An empty answer list
			// is left as is.
			if (answerString.length() > 0)
				answerString.deleteCharAt(answerString.length() - 1);

			mAnswerText.setSingleLine(false);
			mAnswerText.setText(answerString.toString());

		} else {
			// This branch covers the city subtype and any other type number.
			mCityQuestionId = questionInfo.getQustionId();
			SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
			// 地区
			List<CityRegionInfo> mCityList = new ArrayList<CityRegionInfo>();
			List<CityRegionInfo> mAreaList = new ArrayList<CityRegionInfo>();

			// Entries with type 3 or less are treated as cities, and entries with type 4 as areas
			// linked to a city through parentId. Any other type is ignored.
			for (CityRegionInfo result : answerInfo.getCityList()) {
				if (result.getType() <= 3) {
					mCityList.add(result);
				} else if (result.getType() == 4) {
					mAreaList.add(result);
				}
			}

			mAnswerText.setSingleLine(false);
			mAnswerText.setLines(2);
			mAnswerText.setTextColor(getResources().getColor(R.color.txt_gray));

			for (int index = 0; index < mCityList.size(); index++) {
				String result;
				int cityId = mCityList.get(index).getCityId();

				// City id 99999 is shown with the fixed label below instead of its own name.
				if (cityId != 99999) {
					result = mCityList.get(index).getCityName();
				} else {
					result = "全国";
				}

				// Ids are only appended, so drawing the same answers twice puts duplicates in the
				// lists sent to the picker and to getAnswerInfo.
				mSelectCityIdList.add(cityId);
				// The builder is reused for each city. It is emptied, then the city name and a
				// newline are painted black and the matching area names gray. For example, city
				// "X" with areas "a" and "b" gives "X\na    b    ", black over 0..2 and gray from
				// 2 to the end.
				spannableStringBuilder.delete(0,
						spannableStringBuilder.length());
				result += "\n";
				spannableStringBuilder.append(result);
				spannableStringBuilder.setSpan(
						new ForegroundColorSpan(Color.BLACK), 0,
						result.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

				for (CityRegionInfo area : mAreaList) {
					if (area.getParentId() == cityId) {
						mSelectAreaIdList.add(area.getCityId());
						spannableStringBuilder.append(area.getCityName())
								.append("    ");
					}
				}

				spannableStringBuilder.setSpan(new ForegroundColorSpan(
						getResources().getColor(R.color.txt_gray)),
						result.length(), spannableStringBuilder.length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

				// The first city goes into the row's existing TextView. Each further city gets its
				// own two-line, end-ellipsized TextView appended to the same layout.
				if (index == 0) {
					mAnswerText.setText(spannableStringBuilder);
				} else {
					TextView nextAnswer = new TextView(mContext);
					nextAnswer.setSingleLine(false);
					nextAnswer.setLines(2);
					nextAnswer.setEllipsize(TextUtils.TruncateAt.END);
					nextAnswer.setText(spannableStringBuilder);
					mAnswerLayout.addView(nextAnswer);
				}
			}

		}
	}

	/**
	 * Builds the form for one question, with index as the number shown in the title. Every call
	 * appends more children, so each view is meant for a single call.
	 */
	public void setDate(QuestionInfo questionInfo, int index) {

		mQuestionInfo = questionInfo;
		mQuestionType = questionInfo.getQuestionType().getNumber();
		mQuestionSubType = questionInfo.getQuestionSubType();

		setTitle(questionInfo, index);

		switch (mQuestionType) {
		case 1:
			getCheckBoxLayout(questionInfo);
			break;
		case 2: // 地区或行业
			if (mQuestionSubType == QuestionSubType.cityType) {

				// The city subtype shows only a tappable chooser row. The chosen ids live in the
				// id lists, not in any widget of this view.
				View view = (View) mInflater.inflate(R.layout.city_question_view, null);
				View tv = view.findViewById(R.id.city_question_choose_tv);
				tv.setOnClickListener(mClickToCityListener);
				addView(view);

			}else if (mQuestionSubType == QuestionSubType.industryType) {
				getCheckBoxLayout(questionInfo);
			}
			break;
		case 3: // question canshu
			getUserConfigLayout(questionInfo);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a new QuestionInfo with the same id, type and subtype, and an answer read from the
	 * widgets. Type 3 keeps only non-empty inputs. The city subtype lists area ids first and then
	 * city ids, all as option ids. Any other type reads mCheckBoxAnswer, where checkbox i maps to
	 * option i. isDetailInfo adds option names in that last branch only.
	 */
	public QuestionInfo getAnswerInfo(boolean isDetailInfo) {
		AnswerInfo.Builder answerInfoBuild = AnswerInfo.newBuilder();

		if (mQuestionType == 3) { // 此处是输入框
			for (int i = 0; i < mEditTextAnswer.length; i++) {
				String editString = mEditTextAnswer[i].getText().toString();
				if (!TextUtils.isEmpty(editString))
					answerInfoBuild.addAnswerName(editString);
			}

		} else if (mQuestionType == 2 && mQuestionInfo.getQuestionSubType() == QuestionSubType.cityType) {
			if (mSelectAreaIdList != null)
				for (int areaId : mSelectAreaIdList) {
					answerInfoBuild
							.addOptionInfo(OptionInfo.newBuilder()
									.setOptionId(areaId)
									.build());
				}
			if (mSelectCityIdList != null)
				for (int cityId : mSelectCityIdList) {
					answerInfoBuild
							.addOptionInfo(OptionInfo.newBuilder()
									.setOptionId(cityId)
									.build());
				}
		} else {
			for (int i = 0; i < mCheckBoxAnswer.length; i++) {
				if (mCheckBoxAnswer[i].isChecked()) {
					OptionInfo.Builder optionInfoBuilder = OptionInfo
							.newBuilder();
					OptionInfo mAnswerItem = mOptionList.get(i);

					optionInfoBuilder.setOptionId(mAnswerItem.getOptionId());

					if (isDetailInfo)
						optionInfoBuilder.setOptionName(mAnswerItem
								.getOptionName());

					answerInfoBuild.addOptionInfo(optionInfoBuilder.build());
				}
			}
		}

		QuestionInfo.Builder questionBuilder = QuestionInfo.newBuilder();

		questionBuilder.setQustionId(mQuestionInfo.getQustionId());
		// Converts the stored type number back into the protocol enum.
		questionBuilder.setQuestionType(QuestionType.valueOf(mQuestionType));
		questionBuilder.setQuestionSubType(mQuestionSubType);
		questionBuilder.setAnswerInfo(answerInfoBuild.build());

		return questionBuilder.build();
	}

	// 设置标题的提示信息
	private void setTitle(QuestionInfo questionInfo, int index) {
		LinearLayout titleLayout = new LinearLayout(mContext);
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleLayout.setLayoutParams(questionTitleLP);

		TextView numText = new TextView(mContext);
		numText.setTextColor(mResources.getColor(R.color.txt_blue));
		numText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mResources.getDimensionPixelSize(R.dimen.txt_size_20));
		// Fills the dsp_number_index pattern with the question number, for example 3 for the third
		// question.
		numText.setText(String.format(
				mResources.getString(R.string.dsp_number_index), index));

		TextView titleText = new TextView(mContext);
		titleText.setLayoutParams(marginLeftLP);
		titleText.setTextColor(mResources.getColor(R.color.txt_black_tab));
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mResources.getDimensionPixelSize(R.dimen.txt_size_16));
		titleText.setText(questionInfo.getQuestionName());

		titleLayout.addView(numText);
		titleLayout.addView(titleText);
		addView(titleLayout);
	}

	// 获取checkBoxLayout
	private LinearLayout getCheckBoxItemLayout(int index, String option, boolean isChecked) {
		LinearLayout linearLayout = new LinearLayout(mContext);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		// Every option row uses the same shared checkboxOptionLP object.
		linearLayout.setLayoutParams(checkboxOptionLP);

		// Stores the checkbox at the option's index so that getAnswerInfo can map it back to the
		// option. mCheckBoxAnswer must already be allocated.
		mCheckBoxAnswer[index] = new CheckBox(mContext);
		mCheckBoxAnswer[index].setButtonDrawable(R.drawable.checkbox_selector);
		mCheckBoxAnswer[index].setChecked(isChecked);

		TextView optionText = new TextView(mContext);
		optionText.setTextColor(mResources.getColor(R.color.txt_gray));
		optionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mResources.getDimensionPixelSize(R.dimen.txt_size_16));
		optionText.setText(option);

		linearLayout.addView(mCheckBoxAnswer[index]);
		linearLayout.addView(optionText);
		return linearLayout;
	}

	/**
	 * Marks each option as checked when its id appears among the stored answer's option ids.
	 */
	private void getCheckBoxLayout(QuestionInfo questionInfo) {

		ScrollView answerView = new ScrollView(mContext);

		LinearLayout answerLayout = new LinearLayout(mContext);
		answerLayout.setOrientation(LinearLayout.VERTICAL);

		mOptionList = questionInfo.getOptionInfoListList();

		ArrayList<Integer> answerIdList = new ArrayList<Integer>();

		for (OptionInfo answerInfo : questionInfo.getAnswerInfo()
				.getOptionInfoList()) {
			answerIdList.add(answerInfo.getOptionId());
		}

		int optionCount = mOptionList.size();
		mCheckBoxAnswer = new CheckBox[optionCount];

		// Fewer than six options go one per line. Six or more are laid out two per row.
		if (optionCount < 6) {

			for (int i = 0; i < optionCount; i++) {
				OptionInfo currentOption = mOptionList.get(i);

				LinearLayout linearLayout = getCheckBoxItemLayout(i,
						currentOption.getOptionName(),
						answerIdList.contains(currentOption.getOptionId()));

				((LinearLayout.LayoutParams) linearLayout.getLayoutParams()).width = LayoutParams.WRAP_CONTENT;

				answerLayout.addView(linearLayout);
			}
		} else {
			// 选项较多时每行显示两个
			int rowCount = ((optionCount % 2 == 0) ? (optionCount / 2)
					: (optionCount / 2 + 1));

			for (int row = 0; row < rowCount; row++) {
				LinearLayout linearLayout = new LinearLayout(mContext);
				linearLayout.setOrientation(LinearLayout.HORIZONTAL);

				LinearLayout leftLayout = getCheckBoxItemLayout(row * 2,
						mOptionList.get(row * 2).getOptionName(), answerIdList
								.contains(mOptionList.get(row * 2)
										.getOptionId()));
				linearLayout.addView(leftLayout);

				// With an odd option count, the last row has no right-hand option.
				if (row * 2 + 1 < optionCount) {
					LinearLayout rightLayout = getCheckBoxItemLayout(row * 2 + 1, mOptionList
							.get(row * 2 + 1)
							.getOptionName(),
							answerIdList.contains(mOptionList.get(row * 2 + 1)
									.getOptionId()));
					linearLayout.addView(rightLayout);
				}
				answerLayout.addView(linearLayout);
			}
		}

		answerView.addView(answerLayout);
		addView(answerView);
	}

	// 获取用户自己设置答案的布局
	private void getUserConfigLayout(QuestionInfo questionInfo) {
		ScrollView answerView = new ScrollView(mContext);
		LinearLayout answerLayout = new LinearLayout(mContext);
		answerLayout.setOrientation(LinearLayout.VERTICAL);

		List<String> answerList = questionInfo.getAnswerInfo()
				.getAnswerNameList();
		int answerCount = answerList.size();
		// The number of inputs comes from maxNum, not from the stored answers. For example, maxNum
		// 3 with one stored answer gives one filled input and two empty ones, and stored answers
		// beyond maxNum are not shown.
		int optionCount = questionInfo.getMaxNum();

		mEditTextAnswer = new CleanableEditText[optionCount];

		for (int i = 0; i < optionCount; i++) {
			LinearLayout linearLayout = new LinearLayout(mContext);
			linearLayout.setOrientation(LinearLayout.VERTICAL);

			TextView optionText = new TextView(mContext);
			optionText.setLayoutParams(marginLeftLP);
			optionText.setTextColor(mResources.getColor(R.color.txt_gray));
			optionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mResources.getDimensionPixelSize(R.dimen.txt_size_16));
			// The label argument is the int code point 'A' + i (65, 66, …); how it appears depends
			// on the dsp_answer_part pattern.
			optionText.setText(String.format(
					mResources.getString(R.string.dsp_answer_part),
					Character.toUpperCase('A' + i)));

			// Final copy of the loop index so the anonymous callback can refer to its own input.
			final int editIndex = i;

			mEditTextAnswer[i] = new CleanableEditText(mContext);
			mEditTextAnswer[i].setTextColor(mResources
					.getColor(R.color.txt_black));
			mEditTextAnswer[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,
					mResources.getDimensionPixelSize(R.dimen.txt_size_16));
			mEditTextAnswer[i]
					.setOnTextChangedCallBack(new CleanableEditText.OnTextChangedCallBack() {

						@Override
						public void onTextChanged(String textString) {
							// 输入最多保留20个字符
							if (textString.length() > 20) {
								Toast.makeText(mContext, R.string.edit_length, Toast.LENGTH_SHORT)
										.show();
								// Keeps the first 20 characters and puts the caret at the end; for
								// example, 23 characters are cut back to 20.
								mEditTextAnswer[editIndex]
										.setText(textString.substring(0, 20));
								mEditTextAnswer[editIndex].setSelection(20);
							}
						}
					});
			// Only the first answerCount inputs get prefilled text.
			if (i < answerCount)
				mEditTextAnswer[i].setText(answerList.get(i));

			answerLayout.addView(optionText);
			answerLayout.addView(mEditTextAnswer[i]);

			// Adds a divider after each input.
			answerLayout.addView(mInflater.inflate(R.layout.divider, null));
		}

		answerView.addView(answerLayout);
		addView(answerView);
	}
}
