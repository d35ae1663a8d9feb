/*
 * Display-ad response: a list of AdItem entries, each pairing a resolution string with a URL
 * string. AdItem is Serializable with its own version id.
 */
package com.quavanor.mobile.fdt.pojos.result;

import java.io.Serializable;
import java.util.List;

public class DisplayAdResult extends AbstractCommResult {

	private static final long serialVersionUID = -3809967857582056997L;

	public static class AdItem implements Serializable {
		private static final long serialVersionUID = -6521164499713866156L;
		public String resolution;
		public String url;
	}

	public List<AdItem> ads;

}
