/*
 * Shows the advertising tab, whose rows open the SEM, DSP and ad display screens and a help screen
 * on one of two pages. Users with a role below 2 get an alert block with the house name and a call
 * button instead of the top block.
 */
package com.quavanor.mobile.fdt.fragment.tab;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavanor.mobile.fdt.App;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.fragment.NewBaseFragment;
import com.quavanor.mobile.fdt.ui.AdShowManagerActivity;
import com.quavanor.mobile.fdt.ui.DspManagerActivity;
import com.quavanor.mobile.fdt.ui.KnowActivity;
import com.quavanor.mobile.fdt.ui.SEMManagerActivity;
import com.quavanor.mobile.fdt.util.Utils;

public class Tab_Release_manger extends NewBaseFragment implements View.OnClickListener{
     /**
      * Both blocks are looked up in initView; only their visibility changes afterwards.
      */
     private LinearLayout ll_top,ll_alert;
	@Override
	protected void initView() {
		Log.e("Tab_Release_manger", "initView");
		setTopTitle(R.string.tab_ad);
		findViewById(R.id.ll_sem).setOnClickListener(this);
		findViewById(R.id.ll_dsp).setOnClickListener(this);
		findViewById(R.id.ll_ad_show).setOnClickListener(this);
		findViewById(R.id.ll_know_dsp).setOnClickListener(this);
		findViewById(R.id.ll_know_sem).setOnClickListener(this);
		ll_top=(LinearLayout)findViewById(R.id.ll_top);
		ll_alert=(LinearLayout)findViewById(R.id.ll_alert);
	    // Roles below 2 hide the top block and show the alert; the call icon's listener is only
	    // attached in this branch.
	    if (App.getUserRole()<2) {
	    	ll_top.setVisibility(View.GONE);
	    	ll_alert.setVisibility(View.VISIBLE);
	    	ImageView iv_phone=(ImageView)findViewById(R.id.iv_phone);
	    	iv_phone.setOnClickListener(this);
	    	TextView tv_house_name=(TextView)findViewById(R.id.tv_house_name);
	    	// The house name comes from App, not from the home tab's LocalShared values.
	    	tv_house_name.setText(App.getHouseName());
		}
	}
	@Override
	public void onResume() {
		Log.e("Tab_Release_manger", "onResume");
		super.onResume();
		
	}
	/**
	 * The left button finishes the host activity after the base handling has run.
	 */
	@Override
	protected void onLeftButtonPressed(View v) {
		super.onLeftButtonPressed(v);
		getActivity().finish();
	}
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_tab_release;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_sem:
			startActivity(new Intent(getActivity(), SEMManagerActivity.class));
			break;
		case R.id.ll_dsp:
			startActivity(new Intent(getActivity(),DspManagerActivity.class));
			break;
		case R.id.iv_phone:
			// Places a call to the service number from string resources.
			Utils.launchCall(getActivity(), getResources().getString(
					R.string.phone_server));
			break;
		case R.id.ll_ad_show:
			startActivity(new Intent(getActivity(),AdShowManagerActivity.class));
			break;
		case R.id.ll_know_sem: {
			Intent mIntent = new Intent(getActivity(),KnowActivity.class);
			// page_know selects the help page: 0 for the SEM row, 1 for the DSP row below.
			mIntent.putExtra("page_know", 0);
			startActivity(mIntent);
		}
			break;
		case R.id.ll_know_dsp: {
			Intent intent = new Intent(getActivity(),KnowActivity.class);
			intent.putExtra("page_know", 1);
			startActivity(intent);
		}
			break;
		default:
			break;
		}
	}
}
