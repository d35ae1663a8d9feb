/*
 * Reuses EffectAnalysisResult's fields unchanged, adding only its own serialization id.
 */
package com.quavanor.mobile.fdt.pojos.result;

public class SEMNetResult extends EffectAnalysisResult {

	private static final long serialVersionUID = -1761827698027166447L;
	
}
