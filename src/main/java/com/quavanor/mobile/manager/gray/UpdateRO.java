/*
 * Reads app-update version fields (code, description, name, download url and force flag) from a
 * gray-release protobuf response. Each getter catches any exception, prints it and returns null,
 * or false for the flag, instead of propagating.
 */
package com.quavanor.mobile.manager.gray;

import com.quavanor.proto.GrayReleasedProto.GrayReleased;

/**
 * 描述: 应用升级灰度发布的返回对象.
 */
public class UpdateRO {
	private GrayReleased grayReleased;

	UpdateRO(GrayReleased grayReleased) {
		this.grayReleased = grayReleased;
	}

	public String getCode() {
		String vCode = null;

		try {
			vCode = grayReleased.getVersion().getVCode();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return vCode;
	}

	public String getDesc() {
		String vDesc = null;

		try {
			vDesc = grayReleased.getVersion().getVDesc();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return vDesc;
	}

	public String getName() {
		String vName = null;

		try {
			vName = grayReleased.getVersion().getVName();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return vName;
	}

	public String getUrl() {
		String vUrl = null;

		try {
			vUrl = grayReleased.getVersion().getVUrl();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return vUrl;
	}

	public boolean isForce() {
		boolean isForce = false;

		try {
			// The force value is an integer, so any non-zero value, such as 1 or 2, means forced.
			isForce = grayReleased.getVersion().getForce() != 0;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isForce;
	}
}
