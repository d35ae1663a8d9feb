/*
 * Shows the fragment_histogram_area layout as a screen of its own, with no other logic.
 */
package com.quavanor.mobile.fdt.ui;

import android.os.Bundle;

import com.quavanor.mobile.fdt.R;

public class TestActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_histogram_area);
    }
}
