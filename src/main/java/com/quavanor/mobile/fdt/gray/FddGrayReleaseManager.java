/*
 * Keeps one gray-release manager per application context and passes the fixed gray host, the "fdt"
 * key and the current app version code into the base class calls.
 */
package com.quavanor.mobile.fdt.gray;

import android.content.Context;

import com.quavanor.mobile.manager.gray.GrayReleaseManager;
import com.quavanor.mobile.util.AndroidUtils;

public class FddGrayReleaseManager extends GrayReleaseManager {
	
	public static FddGrayReleaseManager instance_;
	
	public static GrayReleaseManager getInstance_2(Context context) {
		return getInstance_3(context);
	}

	private FddGrayReleaseManager(Context ctx) {
		super(ctx);
	}
	
	@Override
	public void initGray() {
		initGray("gray.example", 20301);
	}
	
	@Override
	public void requestIpAndCache() {
		debug("requestIpAndCache");
		requestIpAndCache("fdt", AndroidUtils.getCurrentAppVersionCode(context)+"");
	}
	
	public static FddGrayReleaseManager getInstance_3(Context ctx) {
		Context applicationContext = ctx.getApplicationContext();
		// The contexts are compared by reference, so a different application context replaces the
		// stored instance instead of reusing it.
		if (instance_ == null || instance_.context != applicationContext) {
			instance_ = new FddGrayReleaseManager(applicationContext);
		}
		return instance_;
	}

}
