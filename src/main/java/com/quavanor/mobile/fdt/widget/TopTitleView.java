/*
 * Holds a title bar view, either inflated from R.layout.top_title or passed in, and looks up its
 * left and right containers, left button, two right buttons, title text and right-side text once
 * at construction. The held view is not added as a child of this RelativeLayout, so every
 * visibility and content call acts on that view and its looked-up children. Showing or restyling a
 * right-side element also shows the right container, and setting a left background shows the left
 * side, because a child stays hidden while its container is GONE.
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

public class TopTitleView extends RelativeLayout {

    private final View mParentView;

    private RelativeLayout mLeftLayout;
    private RelativeLayout mRightLayout;
    private Button mLeftBtn;
    private Button mRightBtn;
    private Button mRightBtn2;
    private TextView mTitleView;
    private TextView mRightTxtView;

    public TopTitleView(Context context) {
        // Inflating with a null root leaves the root element's layout_ attributes unapplied and
        // attaches the result nowhere.
        this(context, LayoutInflater.from(context).inflate(
                R.layout.top_title, null));
    }

    public TopTitleView(Context context, View v) {
        super(context);

        mParentView = v;
        initView(v);
    }

    /**
     * With a null view nothing is looked up and every field stays null, so the getters return null
     * and the other methods need a non-null view.
     */
    private void initView(View parent) {
        if(parent == null) {
            return;
        }

        mLeftLayout = (RelativeLayout) parent.findViewById(R.id.left_layout);
        mRightLayout = (RelativeLayout) parent.findViewById(R.id.right_layout);

        mLeftBtn = (Button) parent.findViewById(R.id.left_btn);
        mTitleView = (TextView) parent.findViewById(R.id.top_title_txt);
        mRightTxtView = (TextView) parent.findViewById(R.id.right_txt);
        mRightBtn = (Button) parent.findViewById(R.id.right_btn);

        mRightBtn2 = (Button) parent.findViewById(R.id.right_btn2);

    }

    /**
     * Toggles the whole held bar, not this layout.
     */
    public void hideTopView() {
        mParentView.setVisibility(View.GONE);
    }

    public void showTopView() {
        mParentView.setVisibility(View.VISIBLE);
    }

    public Button getLeftButton() {
        return mLeftBtn;
    }

    public Button getRightButton() {
        return mRightBtn;
    }

    public Button getRightButton2() {
        return mRightBtn2;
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

    public void hideLeftLayout() {
        mLeftLayout.setVisibility(View.GONE);
    }

    /**
     * Hides only the button; the right container keeps its visibility, whereas showRightButton
     * also shows it.
     */
    public void hideRightButton() {
        mRightBtn.setVisibility(View.GONE);
    }

    public void showRightButton() {
        mRightBtn.setVisibility(View.VISIBLE);
        showRightLayout();
    }

    public void showRightButton2() {
        mRightBtn2.setVisibility(View.VISIBLE);
        showRightLayout();
    }

    public void hideRightLayout() {
        mRightLayout.setVisibility(View.GONE);
    }

    public void showLeftLayout() {
        mLeftLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the container first so that the button can actually appear.
     */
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

    /**
     * Sets the text and makes both the text view and the right container visible.
     */
    public void setRightViewTxt(CharSequence s) {
        mRightTxtView.setText(s);
        showRightTxtView();
        showRightLayout();
    }

    /**
     * Each background setter also makes the styled element visible, so styling alone is enough to
     * show it.
     */
    public void setLeftButtonBackground(int resid) {
        mLeftBtn.setBackgroundResource(resid);
        showLeftBackButton();
    }

    public void setLeftButtonBackground(Drawable d) {
        mLeftBtn.setBackgroundDrawable(d);
        showLeftBackButton();
    }

    public void setLeftLayoutBackground(int resid) {
        mLeftLayout.setBackgroundResource(resid);
        showLeftLayout();
    }

    public void setLeftLayoutBackground(Drawable d) {
        mLeftLayout.setBackgroundDrawable(d);
        showLeftLayout();
    }

    public void setRightLayoutBackground(Drawable d) {
        mRightLayout.setBackgroundDrawable(d);
        showRightLayout();
    }

    public void setRightLayoutBackground(int resid) {
        mRightLayout.setBackgroundResource(resid);
        showRightLayout();
    }

    public void setRightButtonBackground(int resid) {
        mRightBtn.setBackgroundResource(resid);
        showRightButton();
    }

    public void setRightButtonBackground(Drawable d) {
        mRightBtn.setBackgroundDrawable(d);
        showRightButton();
    }

    public void setTitle(int titleResid) {
        mTitleView.setText(titleResid);
    }

    public void setTitle(CharSequence text) {
        mTitleView.setText(text);
    }

    public View getParentView() {
        return mParentView;
    }

    /**
     * Returns the current text as a String, including text that was set from a resource id.
     */
    public String getTitleString() {
        return mTitleView.getText().toString();
    }
}
