/*
 * Adjustment-record response in which each RecordItem keeps two long times, a description, and
 * double mobile and pc values, in the same Serializable nested-holder style as the other results.
 */
package com.quavanor.mobile.fdt.pojos.result;

import java.io.Serializable;
import java.util.List;

/**
 * 调整资源渠道
 * 
 * 
 */
public class ResourceAllocateRecordResult extends AbstractCommResult {

	private static final long serialVersionUID = 7150664562820376114L;

	public static class RecordItem implements Serializable {
		private static final long serialVersionUID = -615860255497726042L;
		public long time;
		public long feedbackTime;
		public String desc;
		public double mobile;
		public double pc;
	}

	public List<RecordItem> records;

}
