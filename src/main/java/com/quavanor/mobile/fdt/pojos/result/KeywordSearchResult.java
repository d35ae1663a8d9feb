/*
 * Holds the keyword search response: houseList has one HouseSearch per match, with its city, the
 * keyword text and whether the house already has it.
 */
package com.quavanor.mobile.fdt.pojos.result;

import java.io.Serializable;
import java.util.List;

/**
 * 关键词搜索结果
 */
public class KeywordSearchResult extends AbstractCommResult {

	private static final long serialVersionUID = 4470391216208795816L;

	public static class HouseSearch implements Serializable {
		private static final long serialVersionUID = -1203874512903345617L;

		private String city;
		private String content;
		/**
		 * 1 means the house already has this keyword.
		 */
		private int existType;

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public int getExistType() {
			return existType;
		}

		public void setExistType(int existType) {
			this.existType = existType;
		}
	}

	/**
	 * Public and read directly rather than through a getter; it stays null unless it is filled in.
	 */
	public List<HouseSearch> houseList;
}
