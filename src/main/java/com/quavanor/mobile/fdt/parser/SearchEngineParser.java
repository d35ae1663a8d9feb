/*
 * Supplies the effect-analysis parsing with a SearchEngineResult as the object it fills.
 */
package com.quavanor.mobile.fdt.parser;

import com.quavanor.mobile.fdt.pojos.result.EffectAnalysisResult;
import com.quavanor.mobile.fdt.pojos.result.SearchEngineResult;

public class SearchEngineParser extends EffectAnalysisParser{

	@Override
	protected EffectAnalysisResult getResult() {
		return new SearchEngineResult();
	}
	
}
