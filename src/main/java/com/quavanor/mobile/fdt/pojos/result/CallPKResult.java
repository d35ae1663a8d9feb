/*
 * Response holding two call totals as longs and a maxCount integer.
 */
package com.quavanor.mobile.fdt.pojos.result;

/**
 * 顾问PK
 * 
 * 
 */
public class CallPKResult extends AbstractCommResult {

	private static final long serialVersionUID = -7528406043116399736L;

	public long fdtCalls, presentCalls;
	public int maxCount;

}
