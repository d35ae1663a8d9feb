/*
 * Adds a url to SemResult's title, descriptions, route and keyword list.
 */
package com.quavanor.mobile.fdt.pojos.result;

/**
 * 拉回主题创意列表
 * 
 * 
 */
public class ThemeListResult extends SemResult {

	private static final long serialVersionUID = -5707131188154223101L;

	public String url;

}
