/*
 * Performance-analysis response with a rank, several rate figures and a time series of DetailItem
 * points, each pairing a long time with a double rate. adsRate is a float, while the other rates
 * are doubles.
 */
package com.quavanor.mobile.fdt.pojos.result;

import java.io.Serializable;
import java.util.List;

/**
 * 分析数据，返回时间段内的数据情况，有年月日时分，无需前端计算
 * 
 * 
 */
public class PerformanceAnalysisResult extends AbstractCommResult {

	private static final long serialVersionUID = -1582293414335756515L;

	/** 前100和项目评分的名次 **/
	public int startLevel;
	/** 项目总分 **/
	public double projectRate;
	/** 前100总分 **/
	public double topRate;
	/** 广告支出占比 **/
	public float adsRate;
	/** 行业广告效果分平均分 **/
	public double averageRate;

	public static class DetailItem implements Serializable {
		private static final long serialVersionUID = 8991162063659784403L;
		public long time;
		public double rate;
	}

	public List<DetailItem> items;

}
