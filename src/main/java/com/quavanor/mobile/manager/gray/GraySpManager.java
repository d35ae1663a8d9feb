/*
 * Stores the last reachable server address (ip, port and ip type) in a shared-preferences file and
 * reads it back. Callers can then reuse the address that last worked. A single static instance is
 * kept and rebuilt whenever a different application context object is passed in. Reads return null
 * when no ip is stored, and writes store 0 for a missing port or type.
 */
package com.quavanor.mobile.manager.gray;

import android.content.Context;
import android.text.TextUtils;

import com.quavanor.mobile.manager.BaseSpManager;
import com.quavanor.mobile.model.gray.IpAddress;

/**
 * 描述: 记录灰度发布管理器的ip地址sp.
 */
public class GraySpManager extends BaseSpManager {
	public static GraySpManager instance_;

	public static GraySpManager getInstance(Context context) {
		final Context c = context.getApplicationContext();

		// The instance is compared by application context identity, so a new context object
		// replaces the cached manager.
		if (instance_ == null || instance_.context != c) {
			instance_ = new GraySpManager(c);
		}

		return instance_;
	}

	private GraySpManager(Context context) {
		super(context);
	}

	public void clear() {
		debug("清空灰度缓存");

		// Clearing removes all keys, so the next read finds an empty ip and returns null.
		getEdit().clear().commit();
	}

	public IpAddress getCanConnectIpAddress() {
		IpAddress addressObj = new IpAddress();

		addressObj.ip = getSp().getString("ip", "");

		// An empty or absent ip means nothing was saved or the cache was cleared, so callers get
		// null rather than an address with port 0.
		if (TextUtils.isEmpty(addressObj.ip)) {
			addressObj = null;
		} else {
			addressObj.port = getSp().getInt("port", 0);
			addressObj.ipType = getSp().getInt("ip_type", 0);
		}

		return addressObj;
	}

	@Override
	protected String getSpFileName() {
		return "GraySpManager.xml";
	}

	public void setCanConnectIpAddress(IpAddress addressObj) {
		if (addressObj == null) {
			return;
		}

		String ip = addressObj.ip;
		Integer port = addressObj.port;
		Integer ipType = addressObj.ipType;

		// 设置灰度ip地址
		getEdit()
				.putString("ip", ip)
				.putInt("port", (port != null ? port : 0))
				.putInt("ip_type", (ipType != null ? ipType : 0))
				.commit();
	}
}
