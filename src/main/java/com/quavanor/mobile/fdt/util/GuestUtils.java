/*
 * Formatting helpers for guest statistics. getItem fills a GuestItem with a home result's first
 * coverage entry and its peak time-slot entry. Other helpers round percentage strings, turn an
 * hour into a two-hour label while setting App's shared time-of-day strings, and shorten large
 * counts into units of ten thousand with a W suffix. The DecimalFormat fields are shared public
 * static instances.
 */
package com.quavanor.mobile.fdt.util;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.TimeDataAnalysisForChart;
import com.quavanor.mobile.fdt.App;
import com.quavanor.mobile.fdt.pojos.GuestItem;
import com.quavanor.mobile.fdt.pojos.news.HomeResult2;

import java.text.DecimalFormat;
import java.util.List;

public class GuestUtils {
	/**
	 * Pads to two digits, e.g. 9 becomes "09"; used for the hour labels.
	 */
	public static DecimalFormat fnum = new DecimalFormat("00");
	public static DecimalFormat fnum2 = new DecimalFormat("0");
	public static DecimalFormat fnum3 = new DecimalFormat("0.0");
	public static DecimalFormat fnum4 = new DecimalFormat("0.00");
	public static DecimalFormat fnum5 = new DecimalFormat("000");
	
	public static GuestItem getItem(HomeResult2 result2) {
		GuestItem item = new GuestItem();
		// With an empty coverage list, the item's info is left unset.
		if (result2.mCoverageInfoList.size() > 0) {
			item.setInfo(result2.mCoverageInfoList.get(0));
		}
		List<TimeDataAnalysisForChart> list = result2.mTimeDataList;
		TimeDataAnalysisForChart chart = getFirst(list);
		item.setChart(chart);
		return item;
	}
	
	public static TimeDataAnalysisForChart getFirst(List<TimeDataAnalysisForChart> list) {
		long max = 0;
		int position = 0;
		for (int i=0;i<list.size();i++) {
			TimeDataAnalysisForChart chart = list.get(i);
			// Keeps the index of the largest value. Because of <=, ties go to the later entry:
			// values 5, 8, 8 give index 2. An empty list throws at list.get(0).
			if (max <= chart.getValue()) {
				max = chart.getValue();
				position = i;
			}
		}
		
		return list.get(position);
	}	
	
	/**
	 * Strips the trailing %, rounds to a whole number and adds % back, e.g. "12.6%" becomes "13%".
	 * Strings without % are returned unchanged.
	 */
	public static String getPer0(String per) {
		if (per.endsWith("%")) {
			per = per.substring(0,per.length()-1);
			double d = Double.parseDouble(per);
			String str = fnum2.format(d);
			per = str + "%";
		}
		return per;
	}
	
	/**
	 * Same as getPer0 but with one decimal, e.g. "12.34%" becomes "12.3%".
	 */
	public static String getPer1(String per) {
		if (per.endsWith("%")) {
			per = per.substring(0,per.length()-1);
			double d = Double.parseDouble(per);
			String str = fnum3.format(d);
			per = str + "%";
		}
		return per;
	}
	
	/**
	 * As a side effect, sets App.GUEST_TIME and GUEST_HOURS_TIME; hours above 24 leave both
	 * unchanged. The label starts two hours earlier, e.g. "14" gives "12:00~14:00".
	 */
	public static String getTime(String time) {
		int t = Integer.parseInt(time);
		
		if (t <= 12) {
			App.GUEST_TIME = "moring";
			App.GUEST_HOURS_TIME = "上午";
		} else if (t>12 && t<=18) {
			App.GUEST_TIME = "afternoon";
			App.GUEST_HOURS_TIME = "下午";
		} else if (t>18 && t<=24) {
			App.GUEST_TIME = "night";
			App.GUEST_HOURS_TIME = "晚上";
		} 
		
		int t1 = t - 2;
		String start = fnum.format(t1); 
		String end = fnum.format(t); 
		
		return start + ":00~" + end + ":00";
	}
	
	/**
	 * Values of 1,000,000 and up give whole ten-thousands ("1234567" becomes "123W"). Values from
	 * 100,000 give one decimal ("234567" becomes "23.5W"). Values above 1000 give two decimals
	 * ("5000" becomes "0.50W"). Anything else returns the input text.
	 */
	public static String getNum(String num) {
		double d = Double.parseDouble(num);
		if (d>=1000000) {
			String str = fnum2.format(d/10000);
			return str+"W";
		} else if (d>=100000&&d<1000000) {
			String str =fnum3.format(d/10000);
			return str+"W";
		} else if (d>1000&&d<100000) {
			String str = fnum4.format(d/10000);
			return str+"W";
		} else {
			return num;
		}
	}
	
	/**
	 * Same bands as the String overload, but small values are returned as the number's decimal
	 * text.
	 */
	public static String getNum(int num) {
		double d = num;
		if (d>=1000000) {
			String str = fnum2.format(d/10000);
			return str+"W";
		} else if (d>=100000&&d<1000000) {
			String str =fnum3.format(d/10000);
			return str+"W";
		} else if (d>1000&&d<100000) {
			String str = fnum4.format(d/10000);
			return str+"W";
		} else {
			return num+"";
		}
	}
	
	public static String getNum(long num) {
		double d = num;
		if (d>=1000000) {
			String str = fnum2.format(d/10000);
			return str+"W";
		} else if (d>=100000&&d<1000000) {
			String str =fnum3.format(d/10000);
			return str+"W";
		} else if (d>1000&&d<100000) {
			String str = fnum4.format(d/10000);
			return str+"W";
		} else {
			return num+"";
		}
	}
	
	/**
	 * Unlike getNum, the two-decimal band starts above 10,000: 5000 stays "5000", while 50000
	 * becomes "5.00W".
	 */
	public static String getNum2(long num) {
		double d = num;
		if (d>=1000000) {
			String str = fnum2.format(d/10000);
			return str+"W";
		} else if (d>=100000&&d<1000000) {
			String str =fnum3.format(d/10000);
			return str+"W";
		} else if (d>10000&&d<100000) {
			String str = fnum4.format(d/10000);
			return str+"W";
		} else {
			return num+"";
		}
	}
}
