/*
 * Converts between epoch milliseconds, Date, Calendar and date strings, and builds Chinese display
 * labels such as elapsed-time phrases, ages, weekday names, zodiac signs and today/tomorrow tags.
 * Static formatters shared by the whole class hold the fixed patterns. Many methods either format
 * a timestamp with one of them or parse a string with DEFAULT_DATE_FORMAT, then compare the result
 * with the device clock in the default time zone. The string parsers that split on dashes, spaces
 * and colons go through RegularExpressionUtil, so each extracted part must be an integer or
 * Integer.parseInt throws. Other parse failures are mostly caught and turned into an empty string,
 * null, 0 or the input itself, depending on the method.
 */
package com.telnedex.dingyingapp.worke;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间工具类
 */
public class TimeUtil {

	/**
	 * 默认时间格式
	 */
	public final static SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	/**
	 * None of these formatters is given a Locale, so they use the default locale and time zone
	 * when formatting and parsing.
	 */
	public static final SimpleDateFormat DATE_FORMAT_DATE = new SimpleDateFormat(
			"yyyy-MM-dd");
	public static final SimpleDateFormat DATE_FORMAT_DATE_NO_MIL = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");

	public static final SimpleDateFormat DATE_FORMAT_DATE_MONTH = new SimpleDateFormat(
			"MM月dd日");
	public static final SimpleDateFormat DATE_FORMAT_DATE_MONTH2 = new SimpleDateFormat(
			"M月d日");

	public static final SimpleDateFormat DATE_FORMAT_DATE_YEAR = new SimpleDateFormat(
			"yyyy年MM月dd日");

	public static final SimpleDateFormat DATE_FORMAT_DATE_ONE = new SimpleDateFormat(
			"yyyy/MM/dd");
	public static final SimpleDateFormat DATE_FORMAT_DATE_TWO = new SimpleDateFormat(
			"yyyy/MM/dd HH:mm:ss");
	public static final SimpleDateFormat DATE_FORMAT_DATE_THREE = new SimpleDateFormat(
			"yyyy/MM/dd HH:mm");

    /**
     * @param calendar
     * @return 2016-12-20 13:01
     */
	public static String calendarChangeString(Calendar calendar){
        // Fields are joined without zero padding, so 9 January 2016 at 08:05 gives "2016-1-9 8:5",
        // unlike getNowTime, which pads.
        return calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DAY_OF_MONTH)+" "+calendar.get(Calendar.HOUR_OF_DAY)+":"+calendar.get(Calendar.MINUTE);
	}

    /**
     * @param time
     * @return 返回calendar
     */
	public static Calendar StringChangeCalendar(String time){
        Calendar calendar = Calendar.getInstance();
        // The year, month, day, hour and minute are each taken as a separate piece of the text, so
        // a value such as "2016-12-20 13:01" is expected. A non-numeric piece throws
        // NumberFormatException.
        int year = Integer.parseInt(RegularExpressionUtil.getAfterDate(time, "-", 0));
        int month = Integer.parseInt(RegularExpressionUtil.getAfterDate(time, "-", 1));
        int day = Integer.parseInt(RegularExpressionUtil.getDate(time,"-"," "));
        int hour = Integer.parseInt(RegularExpressionUtil.getDate(time," ",":"));
        int minute = Integer.parseInt(RegularExpressionUtil.getAfterDate(time, ":"));
        // Calendar.set takes a 0-based month. Seconds and milliseconds keep the values from
        // getInstance().
        calendar.set(year,month - 1,day,hour,minute);
        return calendar;
    }

    /**
     * @param time
     * @return 时间戳转换为日期
     */
    public static String MilChangeDate(String time){
        Calendar calendar = Calendar.getInstance();
        // The string must be a decimal count of milliseconds, or Long.parseLong throws
        // NumberFormatException.
        calendar.setTimeInMillis(Long.parseLong(time));
        return calendarChangeString(calendar);
    }

	/**
	 * 计算两个时间差，返回的是距今的描述 <br>
	 * <br>
	 * 如：1分钟前
	 * 
	 * @param date
	 *            起始时间
	 * @param date1
	 *            结束时间
	 * 
	 * @return String，超过30天返回空串，任一时间为null返回null
	 */
	public static String DateDistance(Date date, Date date1) {
		if (date == null || date1 == null) {
			return null;
		}
		// A start after the end is clamped to 0, which reports "0秒前" instead of a negative value.
		long timeLong = date1.getTime() - date.getTime();
		if (timeLong < 0) {
			timeLong = 0;
		}
		if (timeLong < 60000) {
			timeLong = timeLong / 1000;
			return timeLong + "秒前";
		} else {
			// Each branch uses integer division, so 90,000 ms gives "1分钟前" and 7,199,999 ms gives
			// "1小时前".
			if (timeLong < 60 * 60 * 1000) {
				timeLong = timeLong / 1000 / 60;
				return timeLong + "分钟前";
			} else {
				if (timeLong < 60 * 60 * 24 * 1000) {
					timeLong = timeLong / 60 / 60 / 1000;
					return timeLong + "小时前";
				} else {
					// The day count comes from whole days, so 29 days 23 hours still counts as 29.
					// At 30 days or more this branch falls through to the empty string.
					timeLong = timeLong / 1000 / 60 / 60 / 24;
					if (timeLong < 30) {
						return timeLong + "天前";
					}
				}
			}
		}
		return "";
	}

	/**
	 * 时间戳转换时间差
	 */
	public static String TimeDifference(long time){
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		Calendar now = Calendar.getInstance();

		// A future timestamp gives negative parts, and then the first nonzero one is returned with
		// its minus sign.
		long totalSeconds =  (now.getTimeInMillis()-calendar.getTimeInMillis())/1000;
		long hour = totalSeconds/3600;
		long day = hour/24;
		long minute = totalSeconds%3600/60;
		// The remaining seconds, for example 3725 s gives hour=1, minute=2, second=5. Only the
		// largest nonzero unit is returned.
		long second = totalSeconds%60;
		if(day!=0){
			return day+"天";
		}else if(hour!=0){
			return hour+"小时";
		}else if(minute!=0){
			return minute+"分钟";
		}else{
			return second+"秒";
		}
	}

	/**
	 * 通过毫秒获取小时
	 * 
	 * @param time
	 *            毫秒
	 * @return 小时
	 */
	public static long getHour(long time) {
		// Whole hours since the given time, for example 5,400,000 ms elapsed gives 1.
		return (System.currentTimeMillis() - time) / 1000 / 3600;
	}

	/**
	 * 通过毫秒获取分钟
	 */
	public static long getMinute(long time) {
		// Only the minutes left over after whole hours, so 5,400,000 ms elapsed gives 30, not 90.
		return ((System.currentTimeMillis() - time) / 1000) % 3600 / 60;
	}

	/**
	 * 获取当前时间，格式为 年-月-日 时:分
	 */
	public static String getNowTime() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		// Each field below 10 is padded with a leading zero, for example "2016-03-07 09:05".
		return year + "-" + (month < 10 ? "0" + month : month) + "-" + (day < 10 ? "0" + day : day)
				+ " " + (hour < 10 ? "0" + hour : hour) + ":"
				+ (minute < 10 ? "0" + minute : minute);
	}

	/**
	 * 判断时间距现在是否在指定小时数以内
	 */
	public static boolean isLastHour(Date date, int hours) {
		// Past dates always give a negative difference, so they return true.
		return date.getTime() - System.currentTimeMillis() < hours * 3600L * 1000;
	}

	/**
	 * 根据用户生日计算年龄
	 */
	public static String getAge(long birthdayMillis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(birthdayMillis);
		Calendar now = Calendar.getInstance();
		// The year difference counts a birthday that has not yet come this year, so it may need to
		// drop by one.
		int age = now.get(Calendar.YEAR) - c.get(Calendar.YEAR);
		// A birthday still to come this year does not count yet.
		if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH) < c.get(Calendar.MONTH) * 100 + c.get(Calendar.DAY_OF_MONTH)) {
			// Month times 100 plus day gives one comparable number. For a birthday on 15 March
			// (2*100+15 = 215) checked on 10 March (210), 210 < 215, so a year is taken off.
			age--;
		}
		return age + "";
	}
	/**
	 * 根据用户生日计算年龄
	 */
	public static String getAge(String time) {
		// Expects a value like "1990-03-15". The time of day of c stays at the current time, which
		// getAge(long) ignores.
		int year = Integer.parseInt(RegularExpressionUtil.getAfterDate(time, "-", 0));
		int month = Integer.parseInt(RegularExpressionUtil.getAfterDate(time, "-", 1));
		int day = Integer.parseInt(RegularExpressionUtil.getAfterDate(time, "-", 2));
		Calendar c = Calendar.getInstance();
		// As in StringChangeCalendar, Calendar's month is 0-based.
		c.set(year,month - 1,day);
		return getAge(c.getTimeInMillis());
	}

	/**
	 * 根据生日返回星座
	 */
	public static String getConstellation(String time) {

		// Only month and day are read. The year part is not parsed.
		int month = Integer.parseInt(RegularExpressionUtil.getAfterDate(time, "-", 1));
		int day = Integer.parseInt(RegularExpressionUtil.getAfterDate(time, "-", 2));
		// Each case splits its month at the last day of the earlier sign, so 19 January gives 摩羯座
		// and 20 January gives 水瓶座.
		switch (month) {
			case 1:
				if (day <= 19) {
					return "摩羯座";
				} else {
					return "水瓶座";
				}
			case 2:
				if (day <= 18) {
					return "水瓶座";
				} else {
					return "双鱼座";
				}
			case 3:
				if (day <= 20) {
					return "双鱼座";
				} else {
					return "白羊座";
				}
			case 4:
				if (day <= 19) {
					return "白羊座";
				} else {
					return "金牛座";
				}
			case 5:
				if (day <= 20) {
					return "金牛座";
				} else {
					return "双子座";
				}
			case 6:
				if (day <= 21) {
					return "双子座";
				} else {
					return "巨蟹座";
				}
			case 7:
				if (day <= 22) {
					return "巨蟹座";
				} else {
					return "狮子座";
				}
			case 8:
				if (day <= 22) {
					return "狮子座";
				} else {
					return "处女座";
				}
			case 9:
				if (day <= 22) {
					return "处女座";
				} else {
					return "天秤座";
				}
			case 10:
				if (day <= 23) {
					return "天秤座";
				} else {
					return "天蝎座";
				}
			case 11:
				if (day <= 22) {
					return "天蝎座";
				} else {
					return "射手座";
				}
			case 12:
				if (day <= 21) {
					return "射手座";
				} else {
					return "摩羯座";
				}
		}
		// Reached only for a month outside 1 to 12.
		return "";
	}

	/**
	 * 通过时间得到格式字符串 年-月-日 时间
	 * 
	 * @param timestamp
	 *            时间戳
	 * @param dateFormat
	 *            时间格式
	 * @return 固定格式时间
	 */
	public static String getTime(long timestamp, SimpleDateFormat dateFormat) {
		return dateFormat.format(new Date(timestamp));
	}

	public static String formatTime(long milliseconds) {
		// Gives "yyyy-MM-dd HH:mm", or an empty string if formatting throws.
		try {
			return DATE_FORMAT_DATE_NO_MIL.format(new Date(milliseconds));
		} catch (Exception e) {
			return "";
		}
	}

	public static String formatTime2(long milliseconds) {
		// Unlike the other formatTime variants, this one does not catch exceptions.
		return DATE_FORMAT_DATE.format(new Date(milliseconds));
	}

	public static String formatTime3(long milliseconds) {
		try {
			return DATE_FORMAT_DATE_ONE.format(new Date(milliseconds));
		} catch (Exception e) {
			return "";
		}
	}

	public static String formatTime4(long milliseconds) {
		try {
			return DATE_FORMAT_DATE_MONTH2.format(new Date(milliseconds));
		} catch (Exception e) {
			return "";
		}
	}

	public static String formatTime5(String date) {
		try {
			// The input must begin with "yyyy-MM-dd HH:mm:ss", for example "2016-12-20 13:01:05"
			// becomes "2016/12/20". A parse failure gives an empty string.
			Date consDate = DEFAULT_DATE_FORMAT.parse(date);
			return DATE_FORMAT_DATE_ONE.format(consDate);
		} catch (Exception e) {
			return "";
		}
	}

	public static String formatTime6(String date) {
		try {
			Date consDate = DEFAULT_DATE_FORMAT.parse(date);
			// Same input rule as formatTime5, for example "2016-12-20 13:01:05" becomes
			// "2016/12/20 13:01".
			return DATE_FORMAT_DATE_THREE.format(consDate);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Formats as "M月d日".
	 */
	public static String formatMonthDay(long milliseconds) {
		try {
			return DATE_FORMAT_DATE_MONTH2.format(new Date(milliseconds));
		} catch (Exception e) {
			return "";
		}
	}

	public static String getTime(long timestamp) {
		return getTime(timestamp, DEFAULT_DATE_FORMAT);
	}

	public static String getTime2(long timestamp) {
		return getTime(timestamp, DATE_FORMAT_DATE_TWO);
	}

	public static String formatDateYear(Date date) {
		return DATE_FORMAT_DATE.format(date);
	}

	/**
	 * 获取当前时间的时间戳
	 * 
	 * @return 当前时间的时间戳
	 */
	public static long getCurrentTimeInLong() {
		return System.currentTimeMillis();
	}

	/**
	 * 获取当前时间, 格式为：yyyy-MM-dd HH:mm:ss
	 * 
	 * @return 当前时间的字符串(格式为：yyyy-MM-dd HH:mm:ss)
	 */
	public static String getCurrentTimeInString() {
		return getTime(getCurrentTimeInLong());
	}

	public static String getCurrentTimeInString(SimpleDateFormat format) {
		return getTime(getCurrentTimeInLong(), format);
	}

	public static String getDateToString(String datetime) {
		// Only colons are replaced, so "13:01" becomes "13-01" and dashes already present stay.
		return datetime.replace(":", "-");
	}

	public static String getDateToStringShu(String datetime) {
		return datetime.replace(":", "/");
	}

	public static String getDateToStringDian(String time) {
		return time.replace("-", ".");
	}

	/**
	 * 获取日期，将日期格式转化为中文显示
	 * 今天
	 * 昨天
	 * 明天
	 * 后天
	 * 其余返回 周X
	 */
	public static String formatDateTime(String dateTime) {
		String data = null;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		try{
			// Only the "yyyy-MM-dd" prefix is needed, as DateFormat.parse(String) stops reading
			// after the pattern and ignores any trailing text.
			long timeD = formatter.parse(dateTime).getTime();
			// 按本地时区偏移换算成天数
			TimeZone tz = Calendar.getInstance().getTimeZone();
			// The raw offset moves both instants to local wall-clock time before dividing by one
			// day, so each quotient is a local day number. Daylight-saving shifts are not in the
			// raw offset.
			int zoneOffset = tz.getRawOffset();
			long days = (System.currentTimeMillis() + zoneOffset)
					/ (24 * 60 * 60 * 1000);
			// The target day minus today's day, so yesterday is -1 and the day after tomorrow is
			// 2.
			long day = (timeD + zoneOffset) / (24 * 60 * 60 * 1000) - days;
			if (day == 0) {
				data = "今天";
			} else if (day == -1) {
				data = "昨天";
			} else if (day == 1) {
				data = "明天";
			} else if (day == 2) {
				data = "后天";
			} else {
				CalendarUtils instance = new CalendarUtils();
				// Any other distance, including three or more days ahead or two or more days back,
				// is labelled 周 followed by whatever getWeek2 returns for the same string.
				data = "周" + instance.getWeek2(dateTime);
			}
		} catch (ParseException e) {
			e.printStackTrace();
			// A string that does not start with a valid date gives an empty label, not null.
			data = "";
		}
		return data;
	}

	/**
	 * 返回今天、明天、后天，其余返回空串
	 */
	public static String formatDateTime2(String dateTime) {
		String data = "";

		try {
			// Needs the full "yyyy-MM-dd HH:mm:ss" form, unlike formatDateTime, which takes only
			// the date.
			long timeD = DEFAULT_DATE_FORMAT.parse(dateTime).getTime();
			// 按本地时区偏移换算成天数
			TimeZone tz = Calendar.getInstance().getTimeZone();
			int zoneOffset = tz.getRawOffset();
			long days = (System.currentTimeMillis() + zoneOffset)
					/ (24 * 60 * 60 * 1000);
			// Same local-day arithmetic as formatDateTime. Days in the past, including yesterday,
			// leave the empty string.
			long day = (timeD + zoneOffset) / (24 * 60 * 60 * 1000) - days;
			if (day == 0) {
				data = "今天";
			} else if (day == 1) {
				data = "明天";
			} else if (day == 2) {
				data = "后天";
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 获取距离今天的天数
	 */
	public static Long formatDateCount(String prop) {
		Long pDays = null;
		try {
			long timeD = DEFAULT_DATE_FORMAT.parse(prop).getTime();
			// 按本地时区偏移换算成天数
			TimeZone tz = Calendar.getInstance().getTimeZone();
			int zoneOffset = tz.getRawOffset();
			long days = (System.currentTimeMillis() + zoneOffset)
					/ (24 * 60 * 60 * 1000);
			// Stays null on a parse failure, so a bad string is not taken for today.
			pDays = (timeD + zoneOffset) / (24 * 60 * 60 * 1000) - days;

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return pDays;

	}

	/**
	 * 获取显示的日期
	 */
	public static String getToday(String checkinDate) {
		Calendar nowCalendar = Calendar.getInstance();
		nowCalendar.setTime(new Date(System.currentTimeMillis()));
		Calendar targetCalendar = Calendar.getInstance();
		Date checkin = null;
		try {
			checkin = new Date(DEFAULT_DATE_FORMAT.parse(checkinDate).getTime());
		} catch (Exception e) {
			e.printStackTrace();
			// Not in the default format: shown as given, like a date in another year.
			return checkinDate;
		}
		targetCalendar.setTime(checkin);
		// A different year returns the input unchanged, so 1 January seen on 31 December is shown
		// as given, not as 明天.
		int diffYear = targetCalendar.get(Calendar.YEAR)
				- nowCalendar.get(Calendar.YEAR);
		if (diffYear == 0) {
			// 同年
			int diffDay = targetCalendar.get(Calendar.DAY_OF_YEAR)
					- nowCalendar.get(Calendar.DAY_OF_YEAR);
			// DAY_OF_YEAR follows the default time zone, and only differences 0, 1 and 2 get a
			// label.
			return showDateDetail(diffDay, checkinDate);
		}
		return checkinDate;
	}

	/**
	 * 日程显示时间格式
	 *
	 * @return String<br>
	 */
	private static String showDateDetail(int diffDay, String targetDate) {
		switch (diffDay) {
			case 0:
				return "今天";
			case 1:
				return "明天";
			case 2:
				return "后天";
			default:
				// Any other same-year distance, including past days, yields an empty string, not
				// the original date.
				return "" ;
		}
	}

	public static String formatLongToTimeStr(int totalSeconds) {
		int hour = 0;
		int minute = 0;
		int second = 0;
		// 60 seconds carry into a minute, and 60 minutes into an hour.
		if (totalSeconds >= 60) {
			minute = totalSeconds / 60;
			second = totalSeconds % 60;
		} else {
			second = totalSeconds;
		}
		if (minute >= 60) {
			hour = minute / 60;
			minute = minute % 60;
		}
		String strtime = "";
		// Hours are padded only to two digits, so 360000 seconds shows as "100:00:00".
		if (hour < 10) {
			strtime = strtime + "0" + hour + ":";
		} else {
			strtime = strtime + hour + ":";
		}
		if (minute < 10) {
			strtime = strtime + "0" + minute + ":";
		} else {
			strtime = strtime + minute + ":";
		}
		if (second < 10) {
			strtime = strtime + "0" + second;
		} else {
			strtime = strtime + second;
		}
		return strtime;
	}



	/**
	 * 获取日期是星期几
	 */
	public static String getWeekOfDate(Date date) {
		String[] weekOfDays = { "SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT" };
		Calendar calendar = Calendar.getInstance();
		// A null date falls back to the current time.
		if (date != null) {
			calendar.setTime(date);
		}
		// Calendar.SUNDAY is 1, so subtracting one maps Sunday to index 0 of weekOfDays.
		int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0) {
			w = 0;
		}
		return weekOfDays[w];
	}

	public static long dateFormatToMill(String vDate) {
		if (TextUtils.isEmpty(vDate)) {
			// Empty or null input and a parse failure both return 0, the same value as the epoch
			// itself.
			return 0;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			return format.parse(vDate).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Each thread lazily creates and keeps its own formatter, so toMessageDateFormat never shares
	 * these instances across threads.
	 */
	private static final ThreadLocal<SimpleDateFormat> nowDayFormater = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("HH:mm");
		}
	};

	private static final ThreadLocal<SimpleDateFormat> nowYearFormater = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("MM/dd HH:mm");
		}
	};

	private static final ThreadLocal<SimpleDateFormat> otherYearFormater = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy/MM/dd HH:mm");
		}
	};

	public static String toMessageDateFormat(String time) {
		// The string must start with "yyyy-MM-dd HH:mm"; anything else yields an empty string.
		Date date = toDate(time);
		if (date == null)
			return "";
		// The today test is checked first, since a date of today is also in the current year and
		// must not get the month/day form.
		boolean nowDay = isNowDayFormat(date);
		boolean nowYear = isNowYearFormat(date);
		String today;
		if (nowDay) {
			// For example a message from today at 09:05 shows as "09:05", one from earlier this
			// year as "03/07 09:05", and one from another year with the full year.
			today = nowDayFormater.get().format(date);

		} else if (nowYear) {
			today = nowYearFormater.get().format(date);
		} else {
			today = otherYearFormater.get().format(date);
		}
		return today;
	}

	public static boolean isNowDayFormat(Date date) {
		Date now = new Date();
		// Two instants count as the same day when their "yyyy-MM-dd" text matches in the default
		// time zone.
		return !(null == now || date == null)
				&& DATE_FORMAT_DATE.format(now).equals(DATE_FORMAT_DATE.format(date));
	}

	public static boolean isNowDayFormat(String time) {
		if (TextUtils.isEmpty(time)) {
			return false;
		}
		try {
			// Needs the full "yyyy-MM-dd HH:mm:ss" form. A parse failure returns false, as does an
			// empty string.
			Date date = DEFAULT_DATE_FORMAT.parse(time);
			Date now = new Date();
			return !(null == now || time == null)
					&& DATE_FORMAT_DATE.format(now).equals(
					DATE_FORMAT_DATE.format(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean isNowYearFormat(Date date) {
		Date now = new Date();
		if (null == now || date == null) {
			return false;
		}
		String formatNow = DATE_FORMAT_DATE.format(now);
		String formatTarget = DATE_FORMAT_DATE.format(date);
		// The first four characters of the "yyyy-MM-dd" text are the year, as long as the year has
		// four digits.
		String yearNow = formatNow.substring(0, 4);
		String yearArgs = formatTarget.substring(0, 4);
		return yearNow.equals(yearArgs);
	}

	public static Date toDate(String str) {
		try {
			if (TextUtils.isEmpty(str))
				return null;
			// Seconds after the minutes are ignored, since DateFormat.parse(String) does not
			// require the whole text to be used.
			return DATE_FORMAT_DATE_NO_MIL.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * 时间列转时间戳
	 *
	 *                   yyyy/MM/dd
	 * @return 时间戳
	 */
	public static String dateToStamp(String str_time) throws ParseException {
		// An empty string returns an empty string, while an unparsable one throws ParseException
		// to the caller.
		if (str_time.isEmpty()){
			return "";
		}
		Date date = DATE_FORMAT_DATE_ONE.parse(str_time);
		// Milliseconds since the epoch for local midnight of that date, written as decimal text.
		return String.valueOf(date.getTime());
	}



}
