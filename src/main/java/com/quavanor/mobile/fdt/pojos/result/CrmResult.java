/*
 * CRM response holding a list of CrmPhone call entries together with several integer counters and
 * ids. Each CrmPhone keeps string fields alongside a numeric phoneType and a long time.
 */
package com.quavanor.mobile.fdt.pojos.result;

import java.io.Serializable;
import java.util.List;

public class CrmResult extends AbstractCommResult {

	public static class CrmPhone implements Serializable {
		private static final long serialVersionUID = 4927458439737498749L;
		// 网络拨号400
		public String typeString;
		public String phoneFile;
		public String area;
		public String phoneTime;
		public String phoneNum;
		public int phoneType;

		public long time;
	}

	private static final long serialVersionUID = -7137333457657191044L;

	public List<CrmPhone> crmPhones;

	public int type;
	public int count;
	public int lastIdApply;
	public int lastId400;
	public int projectid;
}
