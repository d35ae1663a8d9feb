package com.quavanor.mobile.fdt.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Day bounds for the filter periods: a period of n days runs from the start of the day n days
 * ago to the end of yesterday.
 */
public class DateUtil {

	/**
	 * 00:00:00.000 of the day that is days before today.
	 */
	public static Date getBeforeDay(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -days);
		return getDateStart(c.getTime());
	}

	/**
	 * 23:59:59.999 of yesterday.
	 */
	public static Date getYestrdayDay() {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -1);
		return getDateEnd(c.getTime());
	}

	public static Date longToDate(long time) {
		return new Date(time);
	}

	public static Date getDateStart(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	public static Date getDateEnd(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 23);
		c.set(Calendar.MINUTE, 59);
		c.set(Calendar.SECOND, 59);
		c.set(Calendar.MILLISECOND, 999);
		return c.getTime();
	}
}
