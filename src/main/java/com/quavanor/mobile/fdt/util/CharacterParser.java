package com.quavanor.mobile.fdt.util;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音：城市名的排序字母与拼音前缀搜索用
 */
public class CharacterParser {

	private static CharacterParser sInstance;

	private final Transliterator mTransliterator;

	private CharacterParser() {
		// Characters with another reading in city names (成都, 厦门, 长沙) take that one first.
		mTransliterator = Transliterator.createFromRules("CityNames",
				"都 > du; 厦 > xia; 长 > chang; :: Han-Latin; :: Latin-ASCII;", Transliterator.FORWARD);
	}

	public static synchronized CharacterParser getInstance() {
		if (sInstance == null) {
			sInstance = new CharacterParser();
		}
		return sInstance;
	}

	/**
	 * The pinyin of the text, lower case, without tones or spaces: "北京" gives "beijing". Other
	 * characters are kept, so the result is empty only for empty text.
	 */
	public synchronized String getSelling(String chs) {
		return mTransliterator.transliterate(chs).replace(" ", "").toLowerCase();
	}
}
