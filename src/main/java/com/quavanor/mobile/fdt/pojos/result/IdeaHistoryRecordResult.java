/*
 * Reuses SearchEngineAdvertiseDetailResult's detail list unchanged, adding only its own
 * serialization id.
 */
package com.quavanor.mobile.fdt.pojos.result;

public class IdeaHistoryRecordResult extends SearchEngineAdvertiseDetailResult {
	private static final long serialVersionUID = -5894050314993941799L;
}
