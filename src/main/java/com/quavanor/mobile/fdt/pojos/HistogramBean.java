/*
 * Bar data for a histogram view; reset clears progress and step but keeps number, rate and both
 * colours.
 */
package com.quavanor.mobile.fdt.pojos;

public class HistogramBean implements IViewBean {
	public long number;
	public double rate;
	public double step;
	public double progress;
	public int color;
	public int colorTrans;

	@Override
	public void reset() {
		progress = 0d;
		step = 0d;
	}
}
