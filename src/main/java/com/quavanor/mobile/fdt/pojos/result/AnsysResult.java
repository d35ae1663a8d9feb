/*
 * Response with name/count lists for displays, clicks and phones, plus a PerformanceAnalysisDate
 * pairing a project figure with an industry-average figure, both doubles.
 */
package com.quavanor.mobile.fdt.pojos.result;

import java.util.List;

public class AnsysResult extends AbstractCommResult {

	private static final long serialVersionUID = 8487141962301122653L;
	
	public PerformanceAnalysisDate performanceAnalysisDate;

	public List<ItemModel> displays;
	public List<ItemModel> clicks;
	public List<ItemModel> phones;
	public static class PerformanceAnalysisDate{
		public double projectNum;
		public double industryAvgNum;
	}
	
	public static class ItemModel {
		public String name;
		public int count;
	}
}
