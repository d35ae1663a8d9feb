/*
 * Keyword-dynamics response: protobuf paging info and keyword message, plus a list of KeyResult
 * entries carrying source, link, content, title, creation time and an integer deleted marker.
 * KeyResult mirrors HomeResult.KeywordActive in shape but adds keywordId and deleted.
 */
package com.quavanor.mobile.fdt.pojos.result;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;

import java.io.Serializable;
import java.util.List;

public class KeywordDynamicResult extends AbstractCommResult {

	private static final long serialVersionUID = 6349379112478987221L;

	public static class KeyResult implements Serializable {
		private static final long serialVersionUID = 8949552963587510069L;
		public int keywordId;
		public String origin;
		public String link;
		public String content;
		public String title;
		public long creationTime;
		public int deleted;
	}

	public FangDianTongProtoc.FangDianTongPb.PageInfo pageInfo; // 分页信息

	public FangDianTongProtoc.FangDianTongPb.KeyWord keyWord;
	
	public List<KeyResult> dynamicList;

}
