/*
 * Response adding no fields; only the inherited code, msg and params apply.
 */
package com.quavanor.mobile.fdt.pojos.result;

/**
 * 反馈今日来电数量
 * 
 * 
 */
public class FeedbackPresentCallsResult extends AbstractCommResult {

	private static final long serialVersionUID = 811581203877928748L;

}
