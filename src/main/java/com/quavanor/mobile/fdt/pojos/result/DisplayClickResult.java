/*
 * Display/click response with a per-time DetailItem series of display, clicks and ratio, plus
 * summary longs. The summary clickRatio is a float, while DetailItem's clickRatio is a double.
 */
package com.quavanor.mobile.fdt.pojos.result;

import java.io.Serializable;
import java.util.List;

public class DisplayClickResult extends AbstractCommResult {

	private static final long serialVersionUID = 7129912418093372411L;
	
	public static class DetailItem implements Serializable {
		private static final long serialVersionUID = -2002664702231479347L;
		public long time;
		public long display;
		public long clickNums;
		public double clickRatio;
	}

	public List<DetailItem> details;

	public long fdt;
	
	public long top1,top2,top3;
	
	public long displayNums,clickNums;
	
	public float clickRatio;
	
}
