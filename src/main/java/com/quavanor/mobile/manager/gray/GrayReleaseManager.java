package com.quavanor.mobile.manager.gray;

import android.content.Context;

import com.quavanor.mobile.fdt.gray.FddGrayReleaseManager;

/**
 * The app's gray release manager: it knows its own seed address and app key.
 */
public abstract class GrayReleaseManager extends GrayReleaseManager23 {

	/**
	 * The app's concrete manager, one per application context. The services and NetworkManager
	 * call this statically, so it hands them the app's manager itself.
	 */
	public static GrayReleaseManager getInstance_2(Context context) {
		return FddGrayReleaseManager.getInstance_3(context);
	}

	public GrayReleaseManager(Context ctx) {
		super(ctx);
	}

	/** Seeds the app's first gray address. */
	public abstract void initGray();

	/** Requests and stores the app's addresses. */
	public abstract void requestIpAndCache();
}
