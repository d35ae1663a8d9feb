/*
 * Effect-analysis response with a per-time series of display, click and ratio values, plus summary
 * totals, max, min and a float ratio. SEMNetResult and SearchEngineResult extend it without
 * changes.
 */
package com.quavanor.mobile.fdt.pojos.result;

import java.io.Serializable;
import java.util.List;

public class EffectAnalysisResult extends AbstractCommResult {

	private static final long serialVersionUID = -1321497042889285200L;

	public static class DetailItem implements Serializable {
		private static final long serialVersionUID = -3310092913264389016L;
		public long time;
		public long displayNums;
		public long clickNums;
		public double clickRatio;
	}

	public List<DetailItem> details;

	public long displayNums, clickNums, max, min;

	public float clickRatioNums;

}
