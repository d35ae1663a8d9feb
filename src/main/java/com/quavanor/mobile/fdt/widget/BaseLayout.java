/*
 * Page container that stacks a title bar inflated from top_title at the top and, when resId is
 * nonzero, a content layout inflated below it. It can only be built in code with a layout id.
 * Accessors expose the parts of the bar. Setters for text or backgrounds also make the affected
 * part visible, and showing a button or text view also shows the layout around it.
 */
package com.quavanor.mobile.fdt.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavanor.mobile.fdt.R;

public class BaseLayout extends RelativeLayout {
	// 主体
	private View parent;
	private RelativeLayout mLeftLayout;
	private RelativeLayout mRightLayout;
	private Button mLeftBtn;
	private TextView mRightTxtView;
	private Button mRightBtn;
	private TextView mTitleView;

	public BaseLayout(Context context, int resId) {
		super(context);
		init(context, resId);
	}

	private void init(Context context, int resId) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 主体部份
		parent = LayoutInflater.from(context).inflate(R.layout.top_title, null);
		mLeftLayout = (RelativeLayout) parent.findViewById(R.id.left_layout);
		mRightLayout = (RelativeLayout) parent.findViewById(R.id.right_layout);
		mLeftBtn = (Button) parent.findViewById(R.id.left_btn);
		mTitleView = (TextView) parent.findViewById(R.id.top_title_txt);
		mRightTxtView = (TextView) parent.findViewById(R.id.right_txt);
		mRightBtn = (Button) parent.findViewById(R.id.right_btn);

		LayoutParams params1 = new LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		addView(parent, params1);

		// A resId of 0 gives a page with only the title bar.
		if (resId != 0) {
			// 默认情况下，Title一直置于页面的顶端
			View childView = inflater.inflate(resId, null);
			LayoutParams contetnparams = new LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			// The content fills the rest of the space and is placed below the sibling with id
			// top_title.
			contetnparams.addRule(RelativeLayout.BELOW, R.id.top_title);
			addView(childView, contetnparams);
		}
	}

	public void hideTopView() {
		parent.setVisibility(View.GONE);
	}

	public Button getLeftButton() {
		return mLeftBtn;
	}

	public Button getRightButton() {
		return mRightBtn;
	}

	public RelativeLayout getLeftLayout() {
		return mLeftLayout;
	}

	public RelativeLayout getRightLayout() {
		return mRightLayout;
	}

	public TextView getRightTxtView() {
		return mRightTxtView;
	}

	/********************************** 左边相关 *************************************/
	public void hideLeftLayout() {
		// INVISIBLE, unlike the GONE used by the other hide methods, keeps the left area's space
		// in the bar.
		mLeftLayout.setVisibility(View.INVISIBLE);
	}

	/********************************** 右边相关 *************************************/
	/**
	 * 隐藏右边的button
	 */
	public void hideRightButton() {
		// Hides only the button; the right layout and its text view stay as they are.
		mRightBtn.setVisibility(View.GONE);
	}

	// 显示
	public void showRightButton() {
		mRightBtn.setVisibility(View.VISIBLE);
		// A visible child inside a GONE parent would still not be shown, so the container is shown
		// too.
		showRightLayout();
	}

	public void hideRightLayout() {
		mRightLayout.setVisibility(View.GONE);
	}

	// 显示
	public void showLeftLayout() {
		mLeftLayout.setVisibility(View.VISIBLE);
	}

	public void showLeftBackButton() {
		showLeftLayout();
		mLeftBtn.setVisibility(View.VISIBLE);
	}

	public void hideLeftBackButton() {
		mLeftBtn.setVisibility(View.GONE);
	}

	public void showRightLayout() {
		mRightLayout.setVisibility(View.VISIBLE);
	}

	public void hideRightTxtView() {
		mRightTxtView.setVisibility(View.GONE);
	}

	public void showRightTxtView() {
		showRightLayout();
		mRightTxtView.setVisibility(View.VISIBLE);
	}

	public void setRightViewTxt(CharSequence txt){
		mRightTxtView.setText(txt);
		// Setting text also shows the text view and its container.
		showRightTxtView();
		showRightLayout();
	}
	
	public void setLeftButtonBackground(int backgroundResId) {
		mLeftBtn.setBackgroundResource(backgroundResId);
		// Setting a background also makes the button and the left layout visible.
		showLeftBackButton();
	}

	public void setLeftButtonBackground(Drawable drawable) {
		mLeftBtn.setBackgroundDrawable(drawable);
		showLeftBackButton();
	}

	public void setLeftLayoutBackground(int backgroundResId) {
		mLeftLayout.setBackgroundResource(backgroundResId);
		showLeftLayout();
	}

	public void setLeftLayoutBackground(Drawable drawable) {
		mLeftLayout.setBackgroundDrawable(drawable);
		showLeftLayout();
	}

	public void setRightLayoutBackground(Drawable drawable) {
		mRightLayout.setBackgroundDrawable(drawable);
		showRightLayout();
	}

	public void setRightLayoutBackground(int backgroundResId) {
		mRightLayout.setBackgroundResource(backgroundResId);
		showRightLayout();
	}

	public void setRightButtonBackground(int backgroundResId) {
		mRightBtn.setBackgroundResource(backgroundResId);
		showRightButton();
	}

	public void setRightButtonBackground(Drawable drawable) {
		mRightBtn.setBackgroundDrawable(drawable);
		showRightButton();
	}

	public void setTitle(int resid) {
		mTitleView.setText(resid);
	}

	public void setTitle(CharSequence title) {
		mTitleView.setText(title);
	}

	public View getParentView() {
		// Returns this BaseLayout itself, not the inflated title bar held in the field parent.
		return this;
	}
}
