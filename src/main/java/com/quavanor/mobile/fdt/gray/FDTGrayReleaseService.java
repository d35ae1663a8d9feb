/*
 * Builds the two broadcast action names and the explicit start intent for this gray-release
 * service subclass; addAction adds both actions to a caller's filter, and getIntent packs the app
 * key and version as extras.
 */
package com.quavanor.mobile.fdt.gray;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.quavanor.mobile.service.gray.GrayReleaseService;

public class FDTGrayReleaseService extends GrayReleaseService {
	
	/**
	 * Each action string is the fully qualified class name plus a suffix, for example the class
	 * name followed by ".get_ip_success".
	 */
	public static final String ACTION_GET_IP_SUCCESS = FDTGrayReleaseService.class.getName() + ".get_ip_success";
	public static final String ACTION_CHANGE_ENVIRONMENT = FDTGrayReleaseService.class.getName() + ".change_environment";
	
	public static IntentFilter addAction(IntentFilter filter) {
		
		filter.addAction(ACTION_GET_IP_SUCCESS);
		filter.addAction(ACTION_CHANGE_ENVIRONMENT);
		
		return filter;
	}
	
	protected static String getServiceName() {
		return "FDTAgentGrayService";
	}
	
	public static Intent getIntent(Context ctx, String appKey, String appVersion) {
		Intent i = new Intent();
		i.setClass(ctx, FDTGrayReleaseService.class);
		i.putExtra("appKey", appKey);
		i.putExtra("versionCode", appVersion);
		return i;
	}
	
}
