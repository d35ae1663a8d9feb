/*
 * Small helpers that read, trim and set TextView text, toggle selection, and pad a GridView to
 * centre its columns. The text helpers ignore views that are not TextViews.
 */
package com.quavanor.mobile.util;

import android.graphics.Paint;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

public class ViewUtils {
	public static CharSequence getText(View view) {
		CharSequence text = null;
		if (view instanceof TextView) {
			TextView textView = (TextView) view;
			text = textView.getText();
		}
		return text;
	}

	public static String getTextTrim(View view) {
		String text = null;
		CharSequence sequence = getText(view);
		if (sequence != null) {
			// The result is null only when the view is not a TextView, and it is an empty string
			// for blank text.
			text = sequence.toString().trim();
		}
		return text;
	}

	public static void setText(View view, CharSequence text) {
		if (view != null && view instanceof TextView) {
			TextView textView = (TextView) view;
			textView.setText(text);
		}
	}

	/**
	 * 设置下划线
	 * 
	 * @param view
	 */
	public static void setUnderLine(TextView view) {
		view.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	}

	/**
	 * 切换点击状态
	 * 
	 * @param view
	 */
	public static void toggleSelect(View view) {
		if (view != null) {
			// Flips the current selected state, so two calls restore the original state.
			view.setSelected(!view.isSelected());
		}
	}

	/**
	 * 设置GridView内容在水平方向中间显示
	 * 
	 * @param gridView
	 * @param gridViewWidth
	 * @param numColumns
	 * @param horizontalSpacing
	 */
	public static void setGridViewContentInHorizontalCenter(GridView gridView,
			int gridViewWidth, int numColumns, int horizontalSpacing) {
		// Subtracts the spacing between columns from the width, leaving the space shared by the
		// items.
		int itemTotalWidth = gridViewWidth - (numColumns - 1)
				* horizontalSpacing;
		// Example: width 1000, 3 columns and spacing 10 give 980. Then 980 % 3 is 2, and 2 / 2 is
		// 1, so each side gets 1 px. Zero columns throws ArithmeticException.
		int padding = itemTotalWidth % numColumns / 2;
		int top = gridView.getPaddingTop();
		int bottom = gridView.getPaddingBottom();
		gridView.setPadding(padding, top, padding, bottom);
	}
}
