/*
 * Response holding key/value counts, a total count, a label with its timestamp and a series of
 * display counts per time, each in a small nested holder class.
 */
package com.quavanor.mobile.fdt.pojos.result;

import java.util.List;

public class AnsysConsumerResult extends AbstractCommResult{
	private static final long serialVersionUID = 8183571293313098992L;
	
	public List<Analy> analys;
	/**count**/
	public int count;
	/**lable**/
	public Lable lable;
	/**ying shu data**/
	public List<YShowDetailData> yShowDetailDataList;
	
	public static class Analy{
		public String key;
		public int value;
	}
	
	public static class Lable{
		public String label;
		public long time;
	}
	public static class YShowDetailData{
		public long displayCount;
		public long time;
	}
}
