package com.quavanor.mobile.fdt.pojos.result;

/**
 * 拉回主题创意列表
 * 
 * 
 */
public class ThemeListResult extends AbstractCommResult {

	private static final long serialVersionUID = -5707131188154223101L;

	public String title;

	public String desc1;

	public String desc2;

	public String route;

	/**
	 * url appears only here, not in ThemeHistoryResult.ThemeItem.
	 */
	public String url;

}
