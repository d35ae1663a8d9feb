/*
 * Same fields as EffectAnalysisResult, adding only its own serialization id.
 */
package com.quavanor.mobile.fdt.pojos.result;

public class SearchEngineResult extends EffectAnalysisResult {
	private static final long serialVersionUID = 7323489533059637756L;
}
