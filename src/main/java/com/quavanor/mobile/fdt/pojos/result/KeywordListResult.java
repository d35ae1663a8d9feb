/*
 * Keyword-list response in which each Serializable KeyWord holds an int id, its text and a city
 * name. This local KeyWord is a separate type from the protobuf KeyWord.
 */
package com.quavanor.mobile.fdt.pojos.result;

import java.io.Serializable;
import java.util.List;

/**
 * 查询关键词列表
 */
public class KeywordListResult extends AbstractCommResult {

	private static final long serialVersionUID = -2269284271699763692L;

	public static class KeyWord implements Serializable {
		private static final long serialVersionUID = -5169609330196414372L;

		public int keyid;

		public String content;
		// City的名字
		public String city;
	}

	public List<KeyWord> keyLists;
}
