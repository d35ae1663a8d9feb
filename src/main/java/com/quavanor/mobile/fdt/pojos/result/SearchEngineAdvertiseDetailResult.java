/*
 * History response listing DetailItem records. Each record has a creation time, integer type and
 * status codes, ids, and idea title, description and route text. IdeaHistoryRecordResult extends
 * this class without changes.
 */
package com.quavanor.mobile.fdt.pojos.result;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索引擎完善历史记录
 * 
 * 
 */
public class SearchEngineAdvertiseDetailResult extends AbstractCommResult {
	
	private static final long serialVersionUID = -7844962018466104786L;

	public static class DetailItem implements Serializable {
		private static final long serialVersionUID = -1963141593319497326L;
		public long createTime;
		public int type; // 1.关键字创意 2.主题创意 3.DSP创意 4.邮箱定制
		public int status; // 状态 0待审核 1已审核 2不通过. 4.邮箱定制（1发送中
							// 2完成）
		public int id;
		public int propertyId;
		public String keywords; // 关键字
		public String ideaTitle;
		public String ideaDesc1;
		public String ideaDesc2;
		public String ideaRoute;
	}

	public List<DetailItem> details;

}
