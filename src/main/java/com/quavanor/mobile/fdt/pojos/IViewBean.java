/*
 * Contract for view beans whose view state can be reset, as HistogramBean does for its progress
 * and step.
 */
package com.quavanor.mobile.fdt.pojos;

public interface IViewBean {
	/**
	 * 视图重置
	 */
	void reset();
}
