/*
 * Theme history response: a list of ThemeItem records, each with an id, a house id, title,
 * description and route text, and an integer status.
 */
package com.quavanor.mobile.fdt.pojos.result;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索引擎历史记录
 * 
 * 
 */
public class ThemeHistoryResult extends AbstractCommResult {
	
	private static final long serialVersionUID = -171923798273095927L;
	
	/**
	 * STATE_UNADOPT and STATE_ADOPT are 0 and 1, the same two values documented for
	 * ThemeItem.status, which itself is held as a plain int.
	 */
	public static final int STATE_UNADOPT = 0;

	public static final int STATE_ADOPT = 1;
	
	public static class ThemeItem implements Serializable {
		private static final long serialVersionUID = 769151904037870015L;
		public long createTime;
		public int id;
		public int houseId;
		public String title;
		public String desc1;
		public String desc2;
		public String route;
		/**0 没过 1通过**/
		public int status;
	}

	public List<ThemeItem> records;

}
