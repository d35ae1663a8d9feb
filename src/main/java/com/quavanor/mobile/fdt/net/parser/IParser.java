/*
 * Turns a reply into an IResult, either from the raw FangDianTongPb or from an already decoded
 * object whose parser is chosen by method name.
 */
package com.quavanor.mobile.fdt.net.parser;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.net.result.IResult;

public interface IParser {
	/**
	 * 将原始pb数据转化为IResult对象
	 * 
	 * @param data
	 */
	public IResult parserPB(FangDianTongProtoc.FangDianTongPb data);

	/**
	 * @param methodName 用来判断使用哪个解析类解析
	 */
	public IResult parseObject(Object object, String methodName);
	
}
