/*
 * Shows one of two static info pages chosen by the "page_know" extra: 0 or a missing extra gives
 * the sem page and any other value gives the dsp page. Both pages wire their return area to the
 * base touch handler.
 */
package com.quavanor.mobile.fdt.ui;

import android.os.Bundle;

import com.quavanor.mobile.fdt.R;

public class KnowActivity extends BaseActivity {

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        int page= getIntent().getIntExtra("page_know",0);
		if(page==0){//sem_know为0，dsp_know为其他
            setContentView(R.layout.activity_sem_know);
            setTopTitle(R.string.know_sem);
            findViewById(R.id.ll_return).setOnTouchListener(this);
        }else{
            setContentView(R.layout.activity_dsp_know);
            setTopTitle(R.string.know_dsp);
            findViewById(R.id.ll_return).setOnTouchListener(this);
        }
	}
}
