package com.quavanor.mobile.net.util;

import com.google.protobuf.Message;
import com.quavanor.mobile.fdt.net.exception.NetException;
import com.quavanor.mobile.fdt.net.task.SocketConnection;

import java.io.IOException;

/**
 * Socket calls of the framework, over the app's SocketConnection (varint32 length, then the
 * protobuf bytes, one connection per request).
 */
public class NetworkUtils {

	/**
	 * Sends msg and returns the raw answer. A null soTimeout means no read timeout.
	 */
	public static byte[] execute(Message msg, String host, int port, int connectTimeout, Integer soTimeout) throws IOException {
		try {
			return SocketConnection.execute(msg, host, port, connectTimeout, soTimeout != null ? soTimeout : 0);
		} catch (NetException e) {
			throw new IOException(e);
		}
	}

	public static boolean isConnected(String ip, Integer port, int timeoutMs) {
		return SocketConnection.isConnected(ip, port, timeoutMs);
	}
}
