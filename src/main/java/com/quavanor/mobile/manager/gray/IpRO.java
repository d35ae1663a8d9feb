/*
 * Wraps a gray-release protobuf response and converts the ip entries of its environment into
 * IpAddress models. Each entry is converted on its own. An entry that throws during conversion is
 * printed and skipped, so the list can be shorter than the entry count, or empty.
 */
package com.quavanor.mobile.manager.gray;

import com.quavanor.mobile.model.gray.IpAddress;
import com.quavanor.proto.GrayReleasedProto.GrayReleased;
import com.quavanor.proto.GrayReleasedProto.GrayReleased.Environment;
import com.quavanor.proto.GrayReleasedProto.GrayReleased.IpInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: IP灰度发布的返回对象.
 */
public class IpRO {
	private GrayReleased grayReleased;

	IpRO(GrayReleased grayReleased) {
		this.grayReleased = grayReleased;
	}

	private IpAddress convertToIpAddress(IpInfo ipInfo) {
		IpAddress ipAddress = new IpAddress();

		ipAddress.ip = ipInfo.getIp();

		String portStr = ipInfo.getPort();

		if (portStr != null) {
			// Integer.valueOf throws NumberFormatException for text such as "80a", which
			// getIpAddressList catches for that entry alone.
			ipAddress.port = Integer.valueOf(portStr);
		}

		// The enum's ordinal position is stored, so reordering the proto enum values changes the
		// stored type numbers.
		ipAddress.ipType = ipInfo.getIpType().ordinal();

		return ipAddress;
	}

	public List<IpAddress> getIpAddressList() {
		List<IpAddress> ipAddressList = new ArrayList<IpAddress>();

		Environment environment = grayReleased.getEnvironment();

		if (environment.getIpInfosCount() > 0) {
			List<IpInfo> ipInfoList = environment.getIpInfosList();

			for (IpInfo ipInfo : ipInfoList) {
				try {
					ipAddressList.add(convertToIpAddress(ipInfo));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return ipAddressList;
	}

	public String getKey() {
		return grayReleased.getEnvironment().getKey();
	}
}
