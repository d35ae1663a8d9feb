/*
 * Sends a protobuf request through the shared NetworkManager, bound to the context given at
 * construction, and returns the reply only when it is a FangDianTongPb; any other reply, null
 * included, ends in InvalidDataException.
 */
package com.quavanor.mobile.fdt.gray;

import android.content.Context;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.exception.BaseException;
import com.quavanor.mobile.fdt.net.exception.InvalidDataException;
import com.quavanor.mobile.manager.gray.NetworkManager;
import com.google.protobuf.Message;

public class FDTNetManager {
	private static final String TAG = "PPNetManager";
	private Context mContext;

	public FDTNetManager(Context context) {
		mContext = context;
	}

	public <T extends Message> T executeNetworkInvokeSimple(Context ctx,
			T message) {
		// The ctx argument is not used; the context stored by the constructor serves the call.
		return executeNetworkInvokeSimple(message, false);
	}

	/**
	 * 执行RPC请求， 仅仅是简单的把原始数据返回
	 * 
	 * @param message
	 *            请求数据
	 */
	@SuppressWarnings("unchecked")
	public <T extends Message> T executeNetworkInvokeSimple(T message,
			boolean isKeepAliveConnection) throws BaseException,
			RuntimeException {

		T response = (T) NetworkManager.getInstance(mContext)
				.executeNetworkInvokeSimple(message);
		// The cast above is unchecked and erased, so this instanceof test is the real type check,
		// and a null reply fails it too.
		if (response instanceof FangDianTongProtoc.FangDianTongPb) {
			return response;
		}
		throw new InvalidDataException();
	}

}
