/*
 * Response listing selectable houses. Each is a Serializable House pairing an int houseId with a
 * name, whereas HouseResult holds houseId as a long.
 */
package com.quavanor.mobile.fdt.pojos.result;

import java.io.Serializable;
import java.util.List;

/**
 * App公司信息返回对象：登陆，注册，切换
 * 
 * 
 */
public class HouseSelectResult extends AbstractCommResult {

	private static final long serialVersionUID = -9171936743051625755L;

	public static class House implements Serializable {
		private static final long serialVersionUID = 2970082216120653319L;
		public int houseId;
		public String houseName;
	}

	public List<House> houseList;
}
