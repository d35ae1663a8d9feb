/*
 * Broadcast action names and intent extra keys shared by the service, its start intent and its
 * receivers.
 */
package com.quavanor.mobile.service.gray;

public interface IGrayReleaseService {

	String ACTION_GET_IP_SUCCESS="fangduoduo.get_ip_success";
	String ACTION_CHANGE_ENVIRONMENT="fangduoduo.change_environment";
	String APP_KEY = "appKey";
	String VERSION_CODE = "versionCode";
}
