/*
 * Hosts a single Tab_Release_manger fragment in fragment_container, added in onCreate with no tag
 * and no arguments.
 */
package com.quavanor.mobile.fdt.ui;

import android.os.Bundle;

import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.fragment.tab.Tab_Release_manger;

public class ReleaseFragmentActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_release_fragment_manager);

        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, new Tab_Release_manger()).commit();
    }
}
