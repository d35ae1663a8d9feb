/*
 * Resource-routing response: a per-time series of pc and mobile values, plus invest, output and
 * rate figures for each of the two channels. All of these values are held as doubles.
 */
package com.quavanor.mobile.fdt.pojos.result;

import java.io.Serializable;
import java.util.List;

/**
 * 资源路由
 * 
 * 
 */
public class ResourceAllocateResult extends AbstractCommResult {

	private static final long serialVersionUID = -2286295515429010974L;

	public static class DetailItem implements Serializable {
		private static final long serialVersionUID = -4123803908429825358L;
		public long time;
		public double pc;
		public double mobile;
	}

	public List<DetailItem> items;

	public double pcInvest;
	public double pcOutput;
	public double pcRate;

	public double mobileInvest;
	public double mobileOutput;
	public double mobileRate;

}
