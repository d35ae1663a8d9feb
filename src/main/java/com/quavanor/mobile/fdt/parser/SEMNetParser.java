/*
 * Reuses the effect analysis parsing unchanged, with getResult returning a SEMNetResult as the
 * object to fill.
 */
package com.quavanor.mobile.fdt.parser;

import com.quavanor.mobile.fdt.pojos.result.EffectAnalysisResult;
import com.quavanor.mobile.fdt.pojos.result.SEMNetResult;

public class SEMNetParser extends EffectAnalysisParser {

    @Override
    protected EffectAnalysisResult getResult() {
        return new SEMNetResult();
    }
}
