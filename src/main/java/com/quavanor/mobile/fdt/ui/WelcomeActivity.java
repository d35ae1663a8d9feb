/*
 * Shows a splash layout and, after a two-second delay, decides where to go. If the stored app
 * version equals the installed versionName, it opens LoginActivity when the phone or password is
 * missing and MainActivity otherwise. On a first run or a version change, it stores the new
 * version, initialises the UUID and opens IntroductActivity. Every route finishes this activity
 * with the custom transition, and onDestroy removes the pending callback.
 */
package com.quavanor.mobile.fdt.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.quavanor.mobile.fdt.App;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.gray.FDTGrayReleaseService;
import com.quavanor.mobile.fdt.gray.FddGrayReleaseManager;
import com.quavanor.mobile.fdt.util.LocalShared;
import com.quavanor.mobile.fdt.util.Utils;
import com.quavanor.mobile.util.AndroidUtils;

/**
 * 欢迎页面
 */
public class WelcomeActivity extends BaseActivity {
	
	/**
	 * Read before the delayed callback runs, so the callback compares the installed version with
	 * the value saved earlier.
	 */
	private String version;

	private final Handler mHandler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		
		LocalShared shared = new LocalShared(mContext);
		version = shared.getAppVersion();
		
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Context context = WelcomeActivity.this;
				LocalShared shared = new LocalShared(context);
				String phone = shared.getPhoneNumber();
				String pwd = shared.getPassword();
				
                PackageManager packageManager = getPackageManager();
                
                PackageInfo packInfo;
				try {
					packInfo = packageManager.getPackageInfo(getPackageName(), 0);
					String nowversion = packInfo.versionName;
					
					// An empty stored version counts as a change, so a first launch goes to the
					// introduction screen.
					if(!TextUtils.isEmpty(version) && nowversion.equals(version)){
						if (Utils.isEmpty(phone) || Utils.isEmpty(pwd)) {
			            	App.initUUID();
			                launchLogin();
			            } else {
			            	
			            	// Copied only when both ends are non-zero; otherwise App keeps
			            	// whatever values it already holds.
			            	if(shared.getStartTime() != 0 && shared.getEndTime() != 0){
			            		App.startTime = shared.getStartTime();
			    				App.endTime = shared.getEndTime();
			            	}
			                launchMain();
			            }
					}else{
						shared.setAppVersion(nowversion);
						App.initUUID();
						startActivity(new Intent(mContext,IntroductActivity.class));
						finish();
					}
					
				} catch (PackageManager.NameNotFoundException e) {
					// If the package lookup fails, nothing is launched and the splash screen stays
					// open.
					e.printStackTrace();
				}
				
			}
		}, 2000);
	}

	private void launchLogin(){
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void finish() {
		super.finish();
		// Every exit, including the three routes above, uses the same open and close animations.
		overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_close_exit);
	}

	@Override
	protected void onDestroy() {
		// Passing null removes every pending callback and message, so the delayed routing cannot
		// start an activity after this one is destroyed.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void launchMain(){
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}
	
	
//初始化灰度
	private void initGray(){
		getFddGrayReleaseManager().initGray();		
	  	toGray();
    }

    private FddGrayReleaseManager getFddGrayReleaseManager() {   	 
    	return FddGrayReleaseManager.getInstance_3(getApplication());   	 
    }
    
    private void toGray() {
    	int appVersion = AndroidUtils.getCurrentAppVersionCode(getApplication());
    			Intent intent = FDTGrayReleaseService.getIntent(getApplication(),"fdt", String.valueOf(appVersion));
    			startService(intent);
    }
}
