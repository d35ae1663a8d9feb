/*
 * Static helpers for the app's screens: emptiness checks, number formatting (fixed decimals,
 * BigDecimal rounding, comma grouping, percentages), date formatting and comparison through
 * Calendar and SimpleDateFormat, dial intents, package and connectivity lookups, a list layout
 * animation, and row colouring. The date formatters all route through formatDate, so a
 * non-positive time gives an empty string everywhere. initDateData joins computeMonths and
 * formatDateYYYYMMCN to build a month picker from a stored begin time. The nested CityModel,
 * CityComparator and NewsModel are data holders and an ordering, and share no state with the
 * static methods.
 */
package com.quavanor.mobile.fdt.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.net.util.Log;
import com.quavanor.mobile.fdt.pojos.DateItem;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
	/**
	 * Patterns passed to formatDate by its wrappers; the last one gives year and month with
	 * Chinese unit characters.
	 */
	private static final String DATE_FORMAT_Y_M_D_H_M = "yyyy-MM-dd HH:mm";
	private static final String DATE_FORMAT_Y_M_D = "yyyy-MM-dd";
	private static final String DATE_FORMAT_M_D = "MM-dd";
	private static final String DATE_FORMAT_Y_M_CN = "yyyy年MM月";

	/**
	 * 判断字符串是否为空或空字符
	 * 
	 * @param s
	 * @return
	 */
	public static boolean isEmpty(CharSequence s) {
		// The regex must match the whole string, so "", " " and "\t\n" all count as empty;
		// toString lets any CharSequence be checked.
		return s == null || s.toString().matches("\\s*");
	}

	/**
	 * list为空判断
	 * 
	 * @param list
	 * @return
	 */
	public static boolean isEmpty(Collection<? extends Object> list) {
		return list == null || list.isEmpty();
	}

	/**
	 * 只保留两位小数（非整数）
	 * 
	 * @param numbers
	 * @return
	 */

	public static String formatNumberReserveTwo(double numbers) {
		// "#0.00" always gives exactly two decimals and at least one integer digit, so 0.5 gives
		// "0.50" and 3 gives "3.00"; DecimalFormat rounds HALF_EVEN by default.
		DecimalFormat df = new DecimalFormat("#0.00");
		return df.format(numbers);
	}

	/**
	 * 将yyyy-MM-dd格式的dateString转换成时间戳
	 * 
	 */

	public static long string2Timestamp(String dateString) throws ParseException {
		// The parsed date is midnight of that day in the default time zone; text that doesn't
		// start with a yyyy-MM-dd date throws ParseException.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date = format.parse(dateString);
		long timestamp = date.getTime();
		return timestamp;
	}

	/**
	 * 将long转换成yyyy-MM-dd格式的时间戳
	 * 
	 */

	public static long longTolong(long dateTime) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// Formatting to yyyy-MM-dd and parsing back drops the time of day, giving local midnight
		// of the same date. A dateTime of zero or below makes formatDate return "", which then
		// fails to parse and throws ParseException.
		Date date = format.parse(formatDateYYYYMMDD(dateTime));
		long timestamp = date.getTime();
		return timestamp;
	}

	/**
	 * 格式化数字（非整数）
	 * 
	 * @param numbers
	 * @return
	 */
	public static String formatNumber(float numbers) {
		// Math.round on a float returns an int rounded half toward positive infinity: 2.5f gives
		// "3" and -2.5f gives "-2".
		long number = Math.round(numbers);
		return String.valueOf(number);
	}

	/**
	 * 验证手机号码
	 * 
	 * @param phoneNo
	 * @return
	 */
	public static boolean validatePhoneNumber(String phoneNo) {
		// Accepts exactly 11 digits whose first two are 13, 15 or 18, such as "13812345678"; a
		// null phoneNo makes matcher throw NullPointerException.
		Pattern p = Pattern.compile("^((13[0-9])|(15[0-9])|(18[0-9]))\\d{8}$");
		Matcher m = p.matcher(phoneNo);
		return m.matches();

	}

	/**
	 * 格式化数字（保留一位小数）
	 * 
	 * @param numbers
	 * @return
	 */
	public static String formatNumberReserveOne(float numbers) {
		// Always one decimal with at least one integer digit, so 2f gives "2.0".
		DecimalFormat df = new DecimalFormat("#0.0");
		return df.format(numbers);
	}

	/**
	 * 提供（相对）精确的小数位四舍五入处理。
	 * 
	 * @param number
	 *            需要四舍五入的数字
	 * 
	 * @param leaveNumber
	 *            小数点后保留几位
	 * 
	 * @return 四舍五入后的结果
	 */

	public static float formatFloatUp(float number, int leaveNumber) {
		// The float widens to a double and BigDecimal takes its exact binary value, so the half
		// rule only decides ties that are exact in binary: 0.25f to one place gives 0.3 here.
		BigDecimal d = new BigDecimal(number);
		return d.setScale(leaveNumber, BigDecimal.ROUND_HALF_UP).floatValue();

	}

	/**
	 * HALF_DOWN is not truncation: only exact ties go down, so 0.25f gives 0.2 while 0.26f still
	 * gives 0.3.
	 */
	public static float formatFloatDown(float number, int leaveNumber) {
		BigDecimal d = new BigDecimal(number);
		return d.setScale(leaveNumber, BigDecimal.ROUND_HALF_DOWN).floatValue();
	}

	public static double formatFloatRound(double number, int leaveNumber) {
		// Same half-up rounding as the float version, but on the exact binary value of the double.
		BigDecimal d = new BigDecimal(number);
		return d.setScale(leaveNumber, BigDecimal.ROUND_HALF_UP).doubleValue();

	}

	public static double formatFloatDown(double number, int leaveNumber) {
		BigDecimal d = new BigDecimal(number);
		return d.setScale(leaveNumber, BigDecimal.ROUND_HALF_DOWN).doubleValue();
	}

	/**
	 * 保留一位 小数
	 * 
	 * @param number
	 * @return
	 */
	public static float formatFloatUpLeaveOne(float number) {

		// Example: 1.25f becomes 1.3, because 1.25 is an exact binary tie and HALF_UP rounds it
		// up.
		return formatFloatUp(number, 1);
	}

	/**
	 * 
	 * 拨打电话（跳转到拨号界面，用户手动点击拨打）
	 * 
	 * 
	 * 
	 * @param phoneNum
	 *            电话号码
	 */

	public static void launchDial(Activity activity, String phoneNum) {

		StringBuilder shipNbr = new StringBuilder(16);

		// The number is appended without checks after the "tel:" scheme to form the dial Uri.
		shipNbr.append("tel:").append(phoneNum);

		Uri uri = Uri.parse(shipNbr.toString());

		// ACTION_DIAL only opens the dialer with the number filled in; the user must still press
		// call.
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		activity.startActivity(intent);
	}

	/**
	 * 
	 * 拨打电话（直接拨打电话）
	 * 
	 * 
	 * 
	 * @param activity
	 * 
	 * @param phoneNum
	 *            电话号码
	 */

	public static void launchCall(Activity activity, String phoneNum) {
		StringBuilder shipNbr = new StringBuilder(16);
		shipNbr.append("tel:").append(phoneNum);
		Uri uri = Uri.parse(shipNbr.toString());


		// ACTION_CALL places the call at once, which Android only allows when the app holds the
		// CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL, uri);
		activity.startActivity(intent);
	}

	@SuppressLint("SimpleDateFormat")
	public static String formatDate(long dateTime, String template) {
		String result = "";
		// Zero and negative times return "" instead of a formatted epoch; a new SimpleDateFormat
		// is built on each call with the default locale and time zone.
		if (dateTime <= 0) {
			return result;
		} else {
			SimpleDateFormat format = new SimpleDateFormat(template);
			result = format.format(new Date(dateTime));
		}
		return result;
	}

	@SuppressLint("SimpleDateFormat")
	public static String formatDateYYYYMMDD(long dateTime) {
		return formatDate(dateTime, DATE_FORMAT_Y_M_D);
	}

	@SuppressLint("SimpleDateFormat")
	public static String formatDateYYYYMMDDHHMM(long dateTime) {
		return formatDate(dateTime, DATE_FORMAT_Y_M_D_H_M);
	}

	/**
	 * Builds a relative label by comparing calendar fields one at a time rather than elapsed
	 * milliseconds. Example: now is the 10th at 14:05 and date is the 8th at 20:00 in the same
	 * month, giving "2天前"; a date of 13:50 the same day gives "1小时前" because only the hour fields
	 * are subtracted.
	 */
	public static String getDateString(Date date) {
		Calendar c = Calendar.getInstance();
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
		String s = null;

		// Date.getYear counts from 1900, hence the added 1900 before comparing with Calendar.YEAR.
		if (c.get(Calendar.YEAR) - (date.getYear() + 1900) > 0) {
			s = sd.format(date);
		} else {
			if (c.get(Calendar.MONTH) - date.getMonth() > 0) {
				s = sd.format(date);
			} else {
				// A gap of 7 or more days falls back to the full yyyy-MM-dd date.
				if (c.get(Calendar.DAY_OF_MONTH) - date.getDate() > 6) {
					s = sd.format(date);
				} else {
					if ((c.get(Calendar.DAY_OF_MONTH) - date.getDate() > 0)
							&& (c.get(Calendar.DAY_OF_MONTH) - date.getDate() <= 6)) {
						s = c.get(Calendar.DAY_OF_MONTH) - date.getDate() + "天前";
					} else {
						if (c.get(Calendar.HOUR_OF_DAY) - date.getHours() > 0) {
							s = c.get(Calendar.HOUR_OF_DAY) - date.getHours() + "小时前";
						} else {
							if (c.get(Calendar.MINUTE) - date.getMinutes() > 0) {
								s = c.get(Calendar.MINUTE) - date.getMinutes() + "分钟前";
							} else {
								if (c.get(Calendar.SECOND) - date.getSeconds() > 0) {
									s = c.get(Calendar.SECOND) - date.getSeconds() + "秒前";
								} else {
									if ((c.get(Calendar.SECOND) - date.getSeconds()) == 0)
										s = "刚刚";
								}
							}
						}
					}
				}
			}
		}
		// Reached when no branch set a label, for example when the date's seconds field is ahead
		// of now within the same minute.
		if (s == null)
			s = sd.format(date);
		return s;
	}

	/**
	 * @param dateTime
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatDateMMDD(long dateTime) {
		return formatDate(dateTime, DATE_FORMAT_M_D);
	}

	/**
	 * @param dateTime
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatDateYYYYMMCN(long dateTime) {
		return formatDate(dateTime, DATE_FORMAT_Y_M_CN);
	}

	/**
	 * @param dateTime
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static int formatDateDD(long dateTime) {
		// Day of month from 1 to 31 in the default time zone; SimpleDateFormat isn't used despite
		// the annotation.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(dateTime);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		return day;
	}

	/**
	 * 判断是否是闰年
	 * 
	 * @param year
	 * @return
	 */
	public static boolean isLoopYear(int year) {
		// Gregorian rule: 2024 and 2000 are leap years, 1900 is not.
		return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
	}

	/**
	 * 计算两个时间之间相差的月数
	 * 
	 * @param begin
	 * @param end
	 * @return
	 */
	public static int computeMonths(long begin, long end) {
		// Counts calendar-month boundaries and ignores the day, so Jan 31 to Feb 1 gives 1 and Jan
		// 1 to Jan 31 gives 0. Nov of one year to Feb of the next gives 1*12 + (1 - 10) = 3; an
		// end before begin gives a negative count.
		Calendar beginCalendar = Calendar.getInstance();
		beginCalendar.setTimeInMillis(begin);

		Calendar endCalendar = Calendar.getInstance();
		endCalendar.setTimeInMillis(end);

		int year = endCalendar.get(Calendar.YEAR) - beginCalendar.get(Calendar.YEAR);
		int month = endCalendar.get(Calendar.MONTH) - beginCalendar.get(Calendar.MONTH);
		return year * 12 + month;

	}

	/**
	 * 金额每3位数字用',' 分开
	 * 
	 * @param total
	 * @return
	 */
	public static String formatNumberForUs(long total) {
		// Digits are grouped without the sign, then the sign is put back; String.valueOf keeps
		// Long.MIN_VALUE safe since only its leading '-' is removed.
		String sign = total < 0 ? "-" : "";
		String temp = String.valueOf(total).substring(sign.length());
		int len = temp.length();
		if (len < 4) {
			return sign + temp;
		} else {
			StringBuilder builder = new StringBuilder();
			// start is the size of the leading short group, interval the number of full groups
			// between it and the final three digits. Example: 1234567 has len 7, so "1," then
			// "234," then "567" gives "1,234,567"; 123456 has start 0 and gives "123,456".
			int start = len % 3;
			int interval = len / 3 - 1;
			if (start > 0) {
				builder.append(temp.substring(0, start)).append(",");
			}
			if (interval > 0) {
				for (int i = 0; i < interval; i++) {
					int nStart = start + i * 3;
					builder.append(temp.substring(nStart, nStart + 3)).append(",");
				}
			}
			builder.append(temp.substring(len - 3, len));
			temp = builder.toString();
			return sign + temp;
		}
	}

	/**
	 * 金额每3位数字用',' 分开，保留两位小数
	 * 
	 * @param total
	 * @return
	 */
	public static String formatNumberForUs(double total) {
		// The integer part and the fraction both come from the two-decimal string, so 1234.5
		// gives "1,234" + ".50".
		String reserver = formatNumberReserveTwo(total);
		int beginIndex = reserver.indexOf('.');
		// "-0" parses to 0, so a sign above -1 is kept apart: -0.5 gives "-0.50".
		String temp = (reserver.startsWith("-0") ? "-" : "") + formatNumberForUs(Long.parseLong(reserver.substring(0, beginIndex)));
		// The fraction, with its dot, is taken unchanged from the two-decimal string.
		return temp + reserver.substring(beginIndex);
	}

	public static String formatNumHundred(float total) {
		// The result is rounded to a whole percent: 0.1234f becomes 12.34, which gives "12%".
		return formatNumber(100 * total) + "%";
	}

	/** 乘以100后保留两位小数并加% */
	public static String formatNumHundredReserveTwo(double total) {
		// Example: 0.5 gives "50.00%".
		return formatNumberReserveTwo(100 * total) + "%";
	}

	/** 乘以100后保留一位小数并加% */
	public static String formatNumHundredReserveOne(float total) {
		return formatNumberReserveOne(100 * total) + "%";
	}

	/**
	 * Longer text gets a smaller size: "1,234,567" has 9 characters and gets 40f. A null t throws
	 * NullPointerException.
	 */
	public static float computeFontSizeForBig(String t) {
		int length = t.length();
		if (length < 6) {
			return 60f;
		} else if (length < 8) {
			return 50f;
		} else if (length < 10) {
			return 40f;
		} else if (length < 14) {
			return 30f;
		} else {
			return 20f;
		}
	}

	/**
	 * Same idea with smaller steps: a 9-character string gets 12f.
	 */
	public static float computeFontSizeForSmall(String t) {
		int length = t.length();
		if (length < 9) {
			return 13f;
		} else if (length < 13) {
			return 12f;
		} else if (length < 18) {
			return 10f;
		} else if (length < 21) {
			return 8f;
		} else {
			return 7f;
		}
	}

	public static boolean isMonthEquals(long begin, long end) {
		Calendar beginCalendar = Calendar.getInstance();
		beginCalendar.setTimeInMillis(begin);

		Calendar endCalendar = Calendar.getInstance();
		endCalendar.setTimeInMillis(end);
		// Same year and month in the default time zone; the day is ignored.
		return beginCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR)
				&& beginCalendar.get(Calendar.MONTH) == endCalendar.get(Calendar.MONTH);
	}

	public static boolean isDaysEquals(long time1, long time2) {
		Calendar beginCalendar = Calendar.getInstance();
		beginCalendar.setTimeInMillis(time1);

		Calendar endCalendar = Calendar.getInstance();
		endCalendar.setTimeInMillis(time2);
		// Same calendar day, not within 24 hours: 23:59 and 00:01 of the next day give false.
		return beginCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR)
				&& beginCalendar.get(Calendar.MONTH) == endCalendar.get(Calendar.MONTH)
				&& beginCalendar.get(Calendar.DAY_OF_MONTH) == endCalendar
						.get(Calendar.DAY_OF_MONTH);
	}

	public static PackageInfo getCurrentAppPackageInfo(Context context) {
		PackageInfo info = null;
		try {
			PackageManager manager = context.getPackageManager();
			String packageName = context.getPackageName();
			// Flag 0 asks for no extra package data. On NameNotFoundException the trace is printed
			// and null returned, which the two callers below map to 0 and "".
			info = manager.getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return info;
		}
		return info;
	}

	public static int getAppVersionCode(Context context) {
		PackageInfo packageInfo = getCurrentAppPackageInfo(context);
		return packageInfo != null ? packageInfo.versionCode : 0;
	}

	public static String getAppVersionName(Context context) {
		PackageInfo packageInfo = getCurrentAppPackageInfo(context);
		return packageInfo != null ? packageInfo.versionName : "";
	}

	/**
	 * 判断网络是否可用（getActiveNetworkInfo可能返回null）
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetEnabled(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo is null with no active network, so it is checked before
		// isConnected; reading it needs the ACCESS_NETWORK_STATE permission.
		return manager != null && manager.getActiveNetworkInfo() != null
				&& manager.getActiveNetworkInfo().isConnected();
	}

	public static void setLayoutAnim(ViewGroup panel) {
		// Each child fades in over 50 ms while sliding down from one of its own heights above into
		// place over 100 ms.
		AnimationSet set = new AnimationSet(true);
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(50);
		set.addAnimation(animation);

		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(100);
		set.addAnimation(animation);

		// The 0.5 delay staggers each child's start by half the animation's duration; this only
		// sets the animation on the panel and doesn't start it.
		LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
		panel.setLayoutAnimation(controller);
	}

	/**
	 * 若item的索引为偶数,则使用table_row_even背景色, 奇数的情况使用content_bg背景色.
	 * 
	 * @param context
	 * @param view
	 * @param position
	 */
	public static void changeBackgroundByPosition(Context context, View view, int position) {
		int rowEven = context.getResources().getColor(R.color.table_row_even);
		int rowOdd = context.getResources().getColor(R.color.content_bg);
		// position & 1 alone decides parity, so 0 and 2 take table_row_even, and 1 and -1 take
		// content_bg.
		int color = (position & 1 & 0xff) == 0 ? rowEven : rowOdd;
		view.setBackgroundColor(color);
	}

	public static String formatDateYYYYMMCNIsCurrentMonth(Context context, long time) {
		// A result of 0 means the same year and month as now; any other month, before or after,
		// gets the "yyyy年MM月" format.
		int currentMonth = computeMonths(time, System.currentTimeMillis());
		if (currentMonth == 0) {
			return context.getResources().getString(R.string.current_month);
		} else {
			return formatDateYYYYMMCN(time);
		}
	}

	public static ArrayList<DateItem> initDateData(Context context) {
		// The begin time comes from LocalShared; the log call runs before the fallback, so a
		// missing time logs an empty date.
		LocalShared shared = new LocalShared(context);
		long beginTime = shared.getBeginTime();
		Log.i("may", "date: " + formatDateYYYYMMDD(beginTime));

		// With no stored time, now is used, so months becomes 0 and only the current-month item is
		// returned.
		if (beginTime <= 0) {
			beginTime = System.currentTimeMillis();
		}

		Calendar calendar = Calendar.getInstance();
		long endTimeMillis = calendar.getTimeInMillis();
		int months = computeMonths(beginTime, endTimeMillis);
		Log.d("may", "month nums: " + months);

		long current = System.currentTimeMillis();
		ArrayList<DateItem> dateItems = new ArrayList<DateItem>(months);

		// The current-month item is added first and marked checked; the reverse at the end moves
		// it to the last position.
		DateItem item = new DateItem();
		item.date = context.getResources().getString(R.string.current_month);
		item.time = current;
		item.isCheck = true;
		dateItems.add(item);

		if (months <= 0) {
			return dateItems;
		}

		// 最大6个月
		if (months > 6) {
			months = 6;
		}

		for (int i = 0; i < months; i++) {
			item = new DateItem();
			// Steps back one month from now per loop; Calendar clamps the day, so Mar 31 becomes
			// the last day of February. Example: a begin time three months ago gives [m-3, m-2,
			// m-1, current] after the reverse.
			calendar.add(Calendar.MONTH, -1);
			current = calendar.getTimeInMillis();
			item.date = formatDateYYYYMMCN(current);
			item.time = current;
			dateItems.add(item);
		}

		Collections.reverse(dateItems);
		return dateItems;
	}

	public static int getMonthDays(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		int month = calendar.get(Calendar.MONTH);
		int days = 0;
		// Calendar.MONTH is zero-based, so 1 is February; other months take their count from
		// DataParser.getMonthDays.
		if (month == 1 && isLoopYear(calendar.get(Calendar.YEAR))) {
			days = 29;
		} else {
			days = DataParser.getMonthDays(month);
		}

		return days;
	}

	/**
	 * Orders by sortLetters, with "@" always first and "#" always last; equal letters and all
	 * other pairs are ordered by the string CharacterParser.getSelling gives for each name. A null
	 * sortLetters throws NullPointerException.
	 */
	public static class CityComparator implements Comparator<CityModel> {

		private CharacterParser parser = CharacterParser.getInstance();

		@Override
		public int compare(CityModel o1, CityModel o2) {

			// 根据拼音排序，'@'排在最前，'#'排在最后
			if (o1.getSortLetters().equals(o2.getSortLetters())) {
				return parser.getSelling(o1.getName()).compareTo(parser.getSelling(o2.getName()));
			} else if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
				return -1;
			} else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
				return 1;
			} else {

				return parser.getSelling(o1.getName()).compareTo(parser.getSelling(o2.getName()));

			}
		}

	}

	/**
	 * Parcelable city record; createFromParcel must read fields in the same order writeToParcel
	 * writes them.
	 */
	public static class CityModel implements Parcelable {

		private String name;
		private int cityId;
		private int cityType;
		private int parentId;
		/** 显示数据拼音的首字母* */
		private String sortLetters;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getCityId() {
			return cityId;
		}

		public void setCityId(int cityId) {
			this.cityId = cityId;
		}

		public int getCityType() {
			return cityType;
		}

		public void setCityType(int cityType) {
			this.cityType = cityType;
		}

		public int getParentId() {
			return parentId;
		}

		public void setParentId(int parentId) {
			this.parentId = parentId;
		}

		public String getSortLetters() {
			return sortLetters;
		}

		public void setSortLetters(String sortLetters) {
			this.sortLetters = sortLetters;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// sortLetters is not written, so a model rebuilt from a parcel has it null.
			dest.writeString(name);
			dest.writeInt(cityId);
			dest.writeInt(cityType);
			dest.writeInt(parentId);
		}

		public static final Parcelable.Creator<CityModel> CREATOR = new Parcelable.Creator<CityModel>() {
			@Override
			public CityModel createFromParcel(Parcel source) {
				CityModel model = new CityModel();
				model.name = source.readString();
				model.cityId = source.readInt();
				model.cityType = source.readInt();
				model.parentId = source.readInt();
				return model;
			}

			@Override
			public CityModel[] newArray(int size) {
				return new CityModel[size];
			}
		};
	}// end class

	/**
	 * Plain holder for one news entry, filled and read only through its setters and getters; it
	 * isn't Parcelable.
	 */
	public static class NewsModel {

		private int newsId;
		private int newsType;
		private String newsTitle;
		private String newsRes;
		private String newsTime;
		private String newsDetails;
		private String newsLink;
		private String newsImageUrl;

		public int getNewsType() {
			return newsType;
		}

		public void setNewsType(int newsType) {
			this.newsType = newsType;
		}

		public String getNewsTitle() {
			return newsTitle;
		}

		public void setNewsTitle(String newsTitle) {
			this.newsTitle = newsTitle;
		}

		public String getNewsRes() {
			return newsRes;
		}

		public void setNewsRes(String newsRes) {
			this.newsRes = newsRes;
		}

		public String getNewsTime() {
			return newsTime;
		}

		public void setNewsTime(String newsTime) {
			this.newsTime = newsTime;
		}

		public String getNewsDetails() {
			return newsDetails;
		}

		public void setNewsDetails(String newsDetails) {
			this.newsDetails = newsDetails;
		}

		public int getNewsId() {
			return newsId;
		}

		public void setNewsId(int newsId) {
			this.newsId = newsId;
		}

		public String getNewsLink() {
			return newsLink;
		}

		public void setNewsLink(String newsLink) {
			this.newsLink = newsLink;
		}

		public String getNewsImageUrl() {
			return newsImageUrl;
		}

		public void setNewsImageUrl(String newsImageUrl) {
			this.newsImageUrl = newsImageUrl;
		}

	}
}
