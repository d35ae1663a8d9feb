/*
 * Builds SQLite selection strings with "?" placeholders and their matching args arrays, and reads
 * cursor columns by name. Each appendSelection call adds exactly one placeholder, so the caller
 * must add one arg per call in the same order.
 */
package com.quavanor.mobile.util;

import android.database.Cursor;
import android.text.TextUtils;

import java.util.Arrays;

public class DbUtils {

	private static final String AND = " and ";
	private static final String EQUAL = " = ";
	private static final String LIKE = " like ";
	private static final String QUESTION_MARK = "?";

	/**
	 * Example: appendSelectionEq(null, "name") gives "name = ?", and then appendSelectionLike on
	 * that result with "city" gives "name = ? and city like ?".
	 */
	private static String appendSelection(String selection, String style,
			String column) {
		if (TextUtils.isEmpty(selection)) {
			selection = column + style + QUESTION_MARK;
		} else {
			selection = selection + AND + column + style + QUESTION_MARK;
		}
		return selection;
	}

	/**
	 * selection拼接
	 * 
	 * @param selection
	 * @param column
	 * @return
	 */
	public static String appendSelectionEq(String selection, String column) {
		return appendSelection(selection, EQUAL, column);
	}

	/**
	 * selection拼接
	 * 
	 * @param selection
	 * @param column
	 * @return
	 */
	public static String appendSelectionLike(String selection, String column) {
		return appendSelection(selection, LIKE, column);
	}

	/**
	 * A null array becomes a one-element array. Otherwise the values are copied into an array one
	 * longer. Example: ["a"] plus "b" gives ["a", "b"], and the input array is left unchanged.
	 */
	public static String[] appendSelectionArgs(String[] selectionArgs,
			String arg) {
		String[] resultSelectionArgs = null;
		if (selectionArgs == null) {
			resultSelectionArgs = new String[] { arg };
		} else {
			int oldLength = selectionArgs.length;
			resultSelectionArgs = Arrays.copyOf(selectionArgs, ++oldLength);
			oldLength--;
			resultSelectionArgs[oldLength] = arg;
		}
		return resultSelectionArgs;
	}

	public static void closeCursor(Cursor cursor) {
		if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * 字段不存在 或者 字段值为空 都返回null
	 * 
	 * @param cursor
	 * @param columnName
	 * @return
	 */
	public static String getString(Cursor cursor, String columnName) {
		String value = null;
		int columnIndex = cursor.getColumnIndex(columnName);
		// getColumnIndex returns -1 for an unknown column, which keeps the result null.
		if (columnIndex >= 0) {
			value = cursor.getString(columnIndex);
		}
		return value;
	}

	/**
	 * Returns null when the column is missing, its value is empty, or the text is not a valid
	 * integer.
	 */
	public static Integer getInteger(Cursor cursor, String columnName) {
		try {
			String value = getString(cursor, columnName);
			if (!TextUtils.isEmpty(value)) {
				return Integer.valueOf(value);
			}
		} catch (Exception e) {
			// 忽略异常
			e.printStackTrace();
		}
		return null;
	}
}
