/*
 * Title strip with a label and up to two dropdown buttons. The spinnerType attribute picks the
 * string arrays behind them: 1 is device and time, 2 is time only, 3 is num and time, 4 is brand
 * and time, and any other value gives none. A button with no list is hidden. Clicking a button
 * opens a full-screen popup with a radio list of that button's options, with its current text
 * checked. Picking an option sets the button's text, passes the MenuParams enum and the index to
 * the listener, and closes the popup.
 */
package com.quavanor.mobile.fdt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.util.DisplayUtil;
import com.quavanor.mobile.fdt.util.MenuParams;
import com.google.protobuf.ProtocolMessageEnum;

/**
 * 显示popup
 * 
 */
public class CustomAnalysisTitleView extends LinearLayout {

	/**
	 * Optional; while it is null, a selection only updates the button text.
	 */
	private OnMenuSelectListener mSectListener;

	private Context mContext;
	private Button mLeftBtn;
	private Button mRightBtn;
	private PopupWindow mPopupW;
	private String[] mleftList;
	private String[] mrightList;
	private int type;

	public interface OnMenuSelectListener {
		/**
		 * Receives the enum that MenuParams maps the chosen text to, along with the option's index
		 * in the list.
		 */
		void onSelect(ProtocolMessageEnum protocolMessageEnum, int index);
	}

	public void setOnMenuSelectListener(OnMenuSelectListener sectListener) {
		mSectListener = sectListener;
	}

	/**
	 * 点击监听
	 */
	OnClickListener mClickListenter = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_left:
				// Only buttons with a non-null list are visible and can be clicked, so showMeun
				// never gets a null list from here.
				showMeun(mleftList, (Button) v);
				break;
			case R.id.btn_right:
				showMeun(mrightList, (Button) v);
				break;
			}
		}
	};

	public CustomAnalysisTitleView(Context context) {
		this(context, null);
	}

	public CustomAnalysisTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// The type defaults to 0.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AnalysisTitle);
		View view = LayoutInflater.from(mContext).inflate(R.layout.custom_analysis_title, null);
		((TextView) view.findViewById(R.id.left_title)).setText(typedArray.getString(R.styleable.AnalysisTitle_leftTitle));
		mLeftBtn = (Button) view.findViewById(R.id.btn_left);
		mRightBtn = (Button) view.findViewById(R.id.btn_right);
		type = typedArray.getInt(R.styleable.AnalysisTitle_spinnerType, 0);

		switch (type) {
		case 1:

			mleftList = getResources().getStringArray(R.array.device_array);
			mrightList = getResources().getStringArray(R.array.time_array);
			break;

		case 2:
			mrightList = getResources().getStringArray(R.array.time_array);
			break;
		case 3:
			mleftList = getResources().getStringArray(R.array.num_array);
			mrightList = getResources().getStringArray(R.array.time_array);
			break;
		case 4:
			mleftList = getResources().getStringArray(R.array.brand_array);
			mrightList = getResources().getStringArray(R.array.time_array);
			break;
		}
		typedArray.recycle();

		if (mleftList == null) {
			mLeftBtn.setVisibility(View.GONE);
		} else {
			// The left button starts on the first entry and the right one on the entry at index 2,
			// so the right list needs at least three entries.
			mLeftBtn.setText(mleftList[0]);
		}
		if (mrightList == null) {
			mRightBtn.setVisibility(View.GONE);
		} else {
			mRightBtn.setText(mrightList[2]);
		}
		mLeftBtn.setOnClickListener(mClickListenter);
		mRightBtn.setOnClickListener(mClickListenter);
		addView(view);
	}

	/**
	 * 显示菜单
	 * 
	 * @param listData
	 * @param button
	 */
	protected void showMeun(final String[] listData, final Button button) {

		View contentView = LayoutInflater.from(mContext).inflate(R.layout.lay_pop_bottom, null);

		final RadioGroup mGroup = (RadioGroup) contentView.findViewById(R.id.rg);
		for (String text : listData) {
			RadioButton radioButton = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.filtrate_item_rb, null);

			RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
			radioButton.setLayoutParams(lp);

			// Each option is 50dp high with 30dp padding on both sides.
			int pading = DisplayUtil.dip2px(mContext, 30);
			radioButton.setHeight(DisplayUtil.dip2px(mContext, 50));

			// 以序号作为id，选中时据此取回对应文字
			radioButton.setId(mGroup.getChildCount());
			radioButton.setText(text);
			// Matching the button's text preselects the option that is currently shown.
			if (text.equals(button.getText())) {
				radioButton.setChecked(true);
			}
			radioButton.setBackgroundResource(R.drawable.bg_sild);
			radioButton.setPadding(pading, 0, pading, 0);

			mGroup.addView(radioButton);
		}
		// 确保用户可以点击PopupWindow中每个button
		mPopupW = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		mPopupW.setOutsideTouchable(true);
		mPopupW.setFocusable(true);
		mPopupW.setContentView(contentView);

		// A non-null background lets the PopupWindow close on outside touches and on the back key.
		mPopupW.setBackgroundDrawable(new BitmapDrawable());
		// mLeftBtn is only used to reach the window; for either button the popup opens at the
		// bottom of the screen.
		mPopupW.showAtLocation(mLeftBtn, Gravity.BOTTOM, 0, 0);

		// The listener is attached only after the preselection, so building the list neither fires
		// onSelect nor closes the popup.
		mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// checkedId is the option's position, which was set as its id, so it indexes
				// listData directly.
				button.setText(listData[checkedId]);
				if (mSectListener != null) {
					mSectListener.onSelect(MenuParams.getSelectParmer(listData[checkedId], mContext), checkedId);
				}
				dismissPopup();
			}
		});
	}

	/**
	 * 关闭弹窗
	 */
	void dismissPopup() {
		// Each showMeun replaces mPopupW, so this closes only the most recent popup.
		if (mPopupW != null && mPopupW.isShowing()) {
			mPopupW.dismiss();
		}
	}
}
