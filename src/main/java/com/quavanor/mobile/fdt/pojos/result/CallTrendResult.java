/*
 * Call-trend response with two series. CallItem pairs a time with a count, and DateItem pairs a
 * time with a number string and an address. Both nested types are Serializable with their own
 * version ids.
 */
package com.quavanor.mobile.fdt.pojos.result;

import java.io.Serializable;
import java.util.List;

/**
 * 分析-》拨打趋势
 * 
 * 
 */
public class CallTrendResult extends AbstractCommResult {

	private static final long serialVersionUID = 9026732714095114279L;

	public static class CallItem implements Serializable {
		private static final long serialVersionUID = 5530954211813634832L;
		public long time;
		public long count;
	}

	public static class DateItem implements Serializable {
		private static final long serialVersionUID = -9164633371239159546L;
		public long time;
		public String number;
		public String address;
	}

	public List<CallItem> calls;
	public List<DateItem> dates;

}
