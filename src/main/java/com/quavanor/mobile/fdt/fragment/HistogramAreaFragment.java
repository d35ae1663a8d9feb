/*
 * Fragment that only supplies the histogram-area layout and does no view setup.
 */
package com.quavanor.mobile.fdt.fragment;

import com.quavanor.mobile.fdt.R;

public class HistogramAreaFragment extends NewBaseFragment {

	@Override
	protected void initView() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_histogram_area;
	}
}
