/*
 * Screen that holds an AdvertisingPlanningAdFragment. In onCreate it inflates
 * activity_ad_show_manager and adds the fragment to fragment_container.
 */
package com.quavanor.mobile.fdt.ui;

import android.os.Bundle;

import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.fragment.AdvertisingPlanningAdFragment;

public class AdShowManagerActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_show_manager);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, new AdvertisingPlanningAdFragment())
                .commit();
    }

}
