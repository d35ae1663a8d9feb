/*
 * Sends a protobuf request to a server and returns the raw response bytes, choosing addresses
 * through GrayReleaseManager. executeNetworkInvoke first tries the address last recorded as
 * reachable. On any failure it tries each gray-release app address in list order and records the
 * first one that answers. After the network check, every failure reaches callers as a
 * RuntimeException. executeNetworkInvokeSimple parses the bytes into the request's own message
 * type.
 */
package com.quavanor.mobile.manager.gray;

import android.content.Context;

import com.quavanor.mobile.exception.NetworkNotValidException;
import com.quavanor.mobile.manager.BaseManager;
import com.quavanor.mobile.model.gray.IpAddress;
import com.quavanor.mobile.net.util.NetworkUtils;
import com.quavanor.mobile.util.AndroidUtils;
import com.quavanor.mobile.util.CollectionUtils;
import com.google.protobuf.Message;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;

public class NetworkManager extends BaseManager {
	/**
	 * The connect timeout is 5000 ms, separate from the 15000 ms read timeout below.
	 */
	private static final int CONNECT_TIME_LIMIT = 5 * 1000;

	// 15s超时
	private static final int SO_TIMEOUT = 15 * 1000;

	private static NetworkManager instance_;

	public static NetworkManager getInstance(Context context) {
		final Context c = context.getApplicationContext();

		if (instance_ == null || instance_.context != c) {
			instance_ = new NetworkManager(c);
		}

		return instance_;
	}

	private NetworkManager(Context context) {
		super(context);
	}

	private byte[] execute(Message msg, String ipString, int port,
			int connectionTimeout, Integer soTimeout) throws IOException {
		return NetworkUtils.execute(msg, ipString, port, connectionTimeout,
				soTimeout);
	}

	private byte[] executeNetCall(Message msg, IpAddress ipAddress)
			throws IOException {
		debug("网络调用参数=" + msg);
		debug("网络调用地址=" + ipAddress.ip);
		debug("网络调用端口=" + ipAddress.port);

		byte[] result = execute(msg, ipAddress.ip, ipAddress.port,
				getConnectTimeLimit(), getSoTimeout());

		// Concatenating a byte array logs its type and identity hash, not its contents.
		debug("网络调用结果字节数组=" + result);

		return result;
	}

	/**
	 * 依次尝试灰度发布的应用ip地址，成功后记录为可连接地址.
	 */
	private byte[] executeNetCallOriginal(Message msg) {
		// The list order decides the order in which addresses are tried.
		List<IpAddress> listIpAddress = getGrayReleaseManager()
				.findAppIpAddress();

		debug("listIpAddress=" + listIpAddress);

		if (CollectionUtils.isEmpty(listIpAddress)) {
			throw new RuntimeException("网络开小差");
		}

		for (IpAddress ipAddress : listIpAddress) {
			try {
				byte[] result = executeNetCall(msg, ipAddress);

				// The address is recorded before returning, so the next executeNetworkInvoke
				// starts with it directly.
				setCanConnectIpAddress(ipAddress);

				return result;
			} catch (Exception e) {
				debug("网络调用发生异常");

				e.printStackTrace();
			}
		}

		throw new RuntimeException("服务器异常");
	}

	protected byte[] executeNetworkInvoke(final Message msg) {
		// This check runs before any address is read, so an offline device gets
		// NetworkNotValidException instead of the generic message.
		if (!AndroidUtils.isNetworkValid(context)) {
			throw new NetworkNotValidException();
		}

		try {
			// This is null when nothing is stored. executeNetCall then throws a
			// NullPointerException reading ip, and the inner catch starts the fallback.
			IpAddress addressObj = getCanConnectIpAddress();

			debug("当前可连接的ip地址是=" + addressObj);

			byte[] result = null;

			try {
				result = executeNetCall(msg, addressObj);
			} catch (Exception e) {
				debug("发生异常重新灰度流程");

				e.printStackTrace();

				result = executeNetCallOriginal(msg);
			}

			return result;
		} catch (Exception e) {
			e.printStackTrace();

			if (e instanceof SocketTimeoutException) {
				throw new RuntimeException("网络不给力");
			} else if (e instanceof ConnectException) {
				throw new RuntimeException("网络不给力");
			} else {
				throw new RuntimeException("网络不给力");
			}
		}
	}

	/**
	 * @Description 封装protobuf请求和解析的简单方法
	 * @param msg
	 *            protobuf的Message对象
	 */
	public <T extends Message> T executeNetworkInvokeSimple(T msg) {
		try {
			byte[] bytes = executeNetworkInvoke(msg);

			@SuppressWarnings("unchecked")
			T buildPartial = (T) msg.newBuilderForType().mergeFrom(bytes)
					.buildPartial();

			debug("网络调用结果=" + buildPartial);

			return buildPartial;
		} catch (Exception e) {
			e.printStackTrace();

			// Only the message text is kept, so the original exception type is lost to callers.
			throw new RuntimeException(e.getMessage());
		}
	}

	private IpAddress getCanConnectIpAddress() {
		return getGrayReleaseManager().getCanConnectIpAddress();
	}

	private int getConnectTimeLimit() {
		return CONNECT_TIME_LIMIT;
	}

	private GrayReleaseManager getGrayReleaseManager() {
		return GrayReleaseManager.getInstance_2(context);
	}

	private Integer getSoTimeout() {
		return SO_TIMEOUT;
	}

	private void setCanConnectIpAddress(IpAddress ipAddress) {
		getGrayReleaseManager().setCanConnectIpAddress(ipAddress);
	}
}
