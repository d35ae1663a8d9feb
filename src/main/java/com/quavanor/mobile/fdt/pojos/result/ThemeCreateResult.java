/*
 * No fields beyond the inherited code, msg and params.
 */
package com.quavanor.mobile.fdt.pojos.result;

/**
 * 搜索引擎写创意请求返回内容
 * 
 * 
 */
public class ThemeCreateResult extends AbstractCommResult {

	private static final long serialVersionUID = 658713790524021611L;
	
}
