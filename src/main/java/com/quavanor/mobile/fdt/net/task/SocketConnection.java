/*
 * Sends one protobuf message over a new TCP socket per call and reads one reply, framing both
 * directions with a varint32 length prefix. excute wraps execute and parses the reply bytes as the
 * request's own message type. Failures are mapped to NetException subclasses: a refused connection
 * gives NetConnectionException, a timeout gives TimeoutException, other I/O errors give
 * NetOccurException, and unparsable bytes give ParseDataException. isConnected only probes whether
 * a connection can be opened and reports false on any error.
 */
package com.quavanor.mobile.fdt.net.task;

import com.quavanor.mobile.fdt.net.exception.NetConnectionException;
import com.quavanor.mobile.fdt.net.exception.NetException;
import com.quavanor.mobile.fdt.net.exception.NetOccurException;
import com.quavanor.mobile.fdt.net.exception.ParseDataException;
import com.quavanor.mobile.fdt.net.exception.TimeoutException;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class SocketConnection {
	/**
	 * 15000 ms, used for both the connect and the read timeout by the short excute overload.
	 */
	public static final int TIME_OUT = 1000 * 15;

	public static void closeSocket(Socket socket) {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
				// Called from execute's finally block, so a close failure escapes as an unchecked
				// exception.
				throw new RuntimeException(e);
			}
		}

	}

    /**
     * 执行请求
     * 
     * @throws NetException
     */
    public static Message excute(com.google.protobuf.Message request, String ip, int port) throws NetException {
        return SocketConnection.excute(request, ip, port, TIME_OUT, TIME_OUT);
    }

    public static Message excute(com.google.protobuf.Message request, String ip, int port, int connectionTimeout, int soTimeout) throws NetException {
        byte[] content = SocketConnection.execute(request, ip, port, connectionTimeout, soTimeout);

        Message message = null;
        try {
            // The reply must be of the same message type as the request; buildPartial skips the
            // required-field check, so incomplete replies still build.
            message = request.newBuilderForType().mergeFrom(content).buildPartial();
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            throw new ParseDataException();
        }

        return message;
    }

    /**
     * 执行请求
     * 
     * @throws NetException
     */
    public static byte[] execute(com.google.protobuf.Message request, String ip, int port, int connectionTimeout, int soTimeout) throws NetException {

        Socket socket = null;
        byte[] content = null;
        try {
            socket = new Socket();
            InetSocketAddress inetSocketAddress = new InetSocketAddress(ip, port);

            int readTimeout = soTimeout;
            // A negative read timeout is clamped to 0, which Socket treats as waiting without
            // limit.
            if (soTimeout < 0) {
                readTimeout = 0;
            }

            // Set before connecting so that the blocking reads below are bounded.
            socket.setSoTimeout(readTimeout);
            socket.connect(inetSocketAddress, connectionTimeout);

            byte[] requestBuffer = request.toByteArray();

            CodedOutputStream output = CodedOutputStream.newInstance(socket.getOutputStream());
            // For example, a 300-byte request is preceded by the two varint bytes 0xAC 0x02.
            output.writeRawVarint32(requestBuffer.length); // 使用 writeRawVarint32写请求总字节数
            output.writeRawBytes(requestBuffer);
            output.flush();
            CodedInputStream input = CodedInputStream.newInstance(socket.getInputStream());
            int contentSize = input.readRawVarint32(); // 读取响应报文总字节数
            // This blocks until contentSize bytes arrive or the read timeout fires.
            content = input.readRawBytes(contentSize);
        } catch (ConnectException e) {
            e.printStackTrace();
            throw new NetConnectionException();
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            throw new TimeoutException();
        } catch (IOException e) {
            e.printStackTrace();
            throw new NetOccurException();
        } finally {
            closeSocket(socket);
        }

        return content;
    }
    
    public static boolean isConnected (String ip, int port, int timeout) {
    	Socket socket = null;
    	boolean isConnected = false;
    	try {
    	    socket = new Socket();
    	    InetSocketAddress inetSocketAddress = new InetSocketAddress(ip, port);

            socket.connect(inetSocketAddress, timeout);
            // The socket is checked for being open before asking whether it connected; any
            // exception leaves the result false.
            if(!socket.isClosed())  
                isConnected = socket.isConnected();  
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
		    try {
				if (socket != null) {
					socket.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isConnected;
    }

}
