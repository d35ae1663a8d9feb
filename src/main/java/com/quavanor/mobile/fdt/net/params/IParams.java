/*
 * Describes one request: it builds the FangDianTongPb to send, supplies the parser for the reply
 * and names the result class used by default; it must also be Serializable.
 */
package com.quavanor.mobile.fdt.net.params;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.net.result.IResult;
import com.quavanor.mobile.fdt.pojos.IBean;

import java.io.Serializable;

public interface IParams extends IBean, Serializable {
	
	/**
	 * @return 所有信息封装到pb中
	 */
	public FangDianTongProtoc.FangDianTongPb params2FangDianTongPb();
	
	/**
	 * 
	 * @return 此类型的数据要用什么类型来解析
	 */
	public IParser getPbParser();
	
	
	/**
	 * 
	 * @return 默认的返回数据类型
	 */
	public Class<? extends IResult> getDefaultResultClass();
	
}
