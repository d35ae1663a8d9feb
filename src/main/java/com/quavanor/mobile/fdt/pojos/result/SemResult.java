package com.quavanor.mobile.fdt.pojos.result;

import java.io.Serializable;
import java.util.List;

/**
 * 查询搜索引擎关键字列表
 * 
 * 
 */
public class SemResult extends AbstractCommResult {

	private static final long serialVersionUID = -658827611793204151L;

	public static class KeywordItem implements Serializable {
		private static final long serialVersionUID = 2504339202299652506L;
		public int id;
		public String content;
		public int idx;
	}

	/**
	 * title, desc1, desc2 and route are ThemeListResult's too, and match the same-named fields of
	 * ThemeHistoryResult.ThemeItem.
	 */
	public String title;

	public String desc1;

	public String desc2;

	public String route;

	public List<KeywordItem> list;

}
