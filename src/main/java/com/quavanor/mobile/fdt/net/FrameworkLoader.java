/*
 * Holds global network settings in one eagerly created instance. The fluent setters return the
 * same loader so calls chain. init only checks that setContext was called first and throws
 * IllegalArgumentException otherwise.
 */
package com.quavanor.mobile.fdt.net;

import android.app.Application;

import com.quavanor.mobile.fdt.net.util.FUtils;

/**
 * Framework global configuration
 */
public class FrameworkLoader {
	
	public static final String TAG = FrameworkLoader.class.getSimpleName();
	
	private static FrameworkLoader mLoader = new FrameworkLoader();
	
	private FrameworkLoader() {};
	
	private Application mApp ;
	
	/** 服务器地址 */
	private String mHost ;
	
	/** HTTP请求的参数编码方式 */
	private String mEncode = "UTF-8";
	
	/** 请求超时时间 */
	private int mTimeout ;
	
	/**
	 * Starts as an empty array, so getSpecailStateCode never returns null.
	 */
	private int[] mCodes = new int[] {};
	
	private boolean mIsDebug ;
	
	/**
	 * 使用库之前必须调用的初始化方法.
	 * <br />
	 * 调用前必须先通过setContext(Application)设置全局context.
	 */
	public FrameworkLoader init() {
		
		if (mApp == null) {
			throw new IllegalArgumentException("you must call setContext(Application) to set global context first.");
		}
		
		return this;
	}
	
	public FrameworkLoader setHost(String host) {
		// A host that FUtils.isEmpty rejects leaves the previous host in place, so a blank value
		// cannot clear it.
		if (!FUtils.isEmpty(host)) mHost = host;
		return this;
	}
	
	public String getHost() {
		return mHost;
	}
	
	public FrameworkLoader setRequestEncode(String encode) {
		if (!FUtils.isEmpty(encode)) {
			mEncode = encode;
		}
		return this;
	}
	
	public String getRequestEncode() {
		return mEncode;
	}
	
	public FrameworkLoader setRequestTimeout(int timeout) {
		// There is no range check: zero, which is the int default, and negative values are stored
		// as given.
		mTimeout = timeout;
		return this;
	}
	
	public int getRequestTimeout() {
		return mTimeout;
	}
	
	public FrameworkLoader setContext(Application app) {
		mApp = app;
		return this;
	}
	
	public FrameworkLoader setSpecialStateCode(int[] codes) {
		if (codes != null) {
			// The caller's array is kept by reference, so later changes to it show through the
			// getter.
			mCodes = codes;
		}
		return this;
	}
	
	/** 
	 * 特殊的错误码
	 */
	public int[] getSpecailStateCode() {
		return mCodes;
	}
	
	public FrameworkLoader setDebug(boolean isDebug) {
		mIsDebug = isDebug;
		return this;
	}
	
	/** 是否是调试环境 */
	public boolean isDebug() {
		return mIsDebug;
	}
	
	public static FrameworkLoader getInstance() {
		return mLoader;
	}
	
}
