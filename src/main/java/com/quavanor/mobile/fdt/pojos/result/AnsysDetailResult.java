/*
 * Response with three name/count lists, a total count, a timestamped label and a display-count
 * series. Its nested Lable and YShowDetailData match AnsysConsumerResult's in shape but are
 * separate, non-interchangeable types.
 */
package com.quavanor.mobile.fdt.pojos.result;

import java.util.List;

public class AnsysDetailResult extends AbstractCommResult{
	
	private static final long serialVersionUID = 8281089436908430825L;
	public List<ItemModel> Dsp;
	public List<ItemModel> Sem;
	public List<ItemModel> overView;
	public Lable lable;
	public int count;
	public List<YShowDetailData> yShowDetailDataList;
	
	
	public static class Lable{
		public long time;
		public String label;
	}
	
	public static class YShowDetailData{
		public long time;
		public long displayCount;
	}
	
	public static class ItemModel {
		public String name;
		public int count;
	}
}
