/*
 * A parsed reply that links back to the IParams of its request through the getter and setter pair.
 */
package com.quavanor.mobile.fdt.net.result;

import com.quavanor.mobile.fdt.net.params.IParams;
import com.quavanor.mobile.fdt.pojos.IBean;

/**
 * 解析数据后的结果，得到这个结果表示已经得到了服务器的返回数据，但是服务器返回的数据中可能两种情况<br>
 * 1. 服务器返回数据成功，则会有result 二. 服务器返回数据有错误码。<br>
 */
public interface IResult extends IBean {
	
	/**
	 * 只有请求发送成功, 此值才有效, 通过此属性可以访问客户端请求到的参数.
	 * 
	 */
	public IParams getRequestParams();
	
	public void setRequestParams(IParams param);
	
}
