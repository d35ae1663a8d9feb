package com.quavanor.mobile.fdt.service;

import android.content.Intent;
import android.os.IBinder;

import com.quavanor.mobile.fdt.net.service.DefaultService;

public class BaseService extends DefaultService {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
