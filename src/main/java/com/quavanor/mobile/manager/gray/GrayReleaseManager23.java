/*
 * Variant of the gray-release manager that, after refreshing the IP list, probes the stored app
 * addresses and records the first reachable one as the connectable address. Its clear step deletes
 * only the address table, so the recorded connectable address survives a refresh.
 */
package com.quavanor.mobile.manager.gray;

import android.content.Context;

import com.quavanor.mobile.model.gray.IpAddress;
import com.quavanor.mobile.net.util.NetworkUtils;
import com.quavanor.mobile.util.CollectionUtils;

import java.sql.SQLException;
import java.util.List;

public class GrayReleaseManager23 extends GrayReleaseManagerCore {

	public GrayReleaseManager23(Context context) {
		super(context);
	}

	@Override
	public void initGray(String ip, int port) {
		// Seeds the given address only when no app IP is stored, and then also marks it as
		// connectable.
		IpAddress ipAddress = createIfNoIp(ip, port);
		if (ipAddress != null) {
			setCanConnectIpAddress(ipAddress);
		}
	}

	@Override
	protected void clearAllIpAddress() {
		try {
			clearIpAddressList();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void requestIpAndCache(String appKey, String versionCode) throws ChangeEnvironmentException {
		// The environment-change exception is held back so that probing still runs after a key
		// change, then rethrown at the end.
		ChangeEnvironmentException exception = null;
		try {
			super.requestIpAndCache(appKey, versionCode);
		} catch (ChangeEnvironmentException e) {
			exception = e;
			e.printStackTrace();
		}
		// 返回null表示本地没有可连接的ip
		IpAddress canConnectIp = validateGrayIp();
		if (canConnectIp != null) {
			debug("找到可用的IP，设置缓存");
			setCanConnectIpAddress(canConnectIp);
		}

		if (exception != null) {
			throw exception;
		}
	}

	/**
	 * 验证本地通过服务器获取到的APP IP, 若验证通过则返回该IP, 否则返回null
	 * 
	 * @return
	 */
	private IpAddress validateGrayIp() {
		debug("验证灰度IP");
		List<IpAddress> ipList = findAppIpAddress();
		if (!CollectionUtils.isEmpty(ipList)) {
			for (IpAddress ip : ipList) {
				debug("当前验证IP:" + ip);
				// Probes run one after another in query order, each given getConnectTimeLimit() as
				// its limit.
				boolean isConnected = NetworkUtils.isConnected(ip.ip, ip.port, getConnectTimeLimit());
				debug("是否可连接：" + isConnected);
				if (isConnected) {
					return ip;
				}
			}
		}
		return null;
	}
}
