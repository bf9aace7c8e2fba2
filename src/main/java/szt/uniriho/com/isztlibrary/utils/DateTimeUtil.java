/*
 * Formats, parses and compares times with SimpleDateFormat, building a new formatter on each call
 * and using the default time zone and locale. getRelativeDate builds a 17-digit string from year
 * to millisecond. The getYear to getMilliSencond readers slice that layout at fixed offsets, and
 * toRecordTime reads its first 14 digits. The parsing helpers differ on failure: getStrToLong
 * returns 0, getShowFormat returns its input, strToDateLong returns null, and compareDate returns
 * 0.
 */
package szt.uniriho.com.isztlibrary.utils;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具类
 *
 */
@SuppressLint("SimpleDateFormat")
public class DateTimeUtil {
	public final static String dateFormat0 = "yyyy-MM-dd HH:mm";
	public final static String dateFormat1 = "yyyy年MM月dd日 HH时mm分ss秒";
	public final static String dateFormat13= "HH:mm:ss";
	public final static String dateFormat2 = "yyyy年MM月dd日";
	public final static String dateFormat3 = "yyyy-MM-dd HH:mm:ss";
	public final static String dateFormat4 = "yyyy-MM-dd";
	public final static String dateFormat5 = "yyyy/MM/dd";
	public final static String dateFormat6 = "MM-dd HH:mm";
	public final static String dateFormat7 = "yyyyMMddHHmmssSSS";
	public final static String dateFormat8 = "MM-dd";
	public final static String dateFormat9 = "yyyy-MM-dd_HH-mm-ss";
	public final static String dateFormat10 = "yyyyMMddHHmmss";
	public final static String dateFormat11 = "dd HH:mm";
	public final static String dateFormat12 = "yyyy";
	/**
	 * 获取当前时间 格式为yyyy-MM-dd HH:mm:ss
	 *
	 */
	public static String getNowTime(){
		return getLongToString(new Date().getTime(), dateFormat3);
	}

	public static String getNowTime(String formatstr){
		return getLongToString(new Date().getTime(), formatstr);
	}

	/**
	 * 获取value个月之前的时间
	 *
	 * @return
	 */
	public static String getTimeAgoMonth(int value,String formate) {
		Date dNow = new Date();   //当前时间
		Date dBefore = new Date();
        Calendar calendar = Calendar.getInstance(); //得到日历
        calendar.setTime(dNow);//把当前时间赋给日历
        // Calendar.add clamps the day, so day 31 minus one month in a 30-day month gives day 30. A
        // negative value moves forward.
        calendar.add(Calendar.MONTH, -value);  //设置为前value个月
		dBefore = calendar.getTime();   //得到前value个月的时间
		SimpleDateFormat sdf = new SimpleDateFormat(formate); //设置时间格式
		String defaultStartDate = sdf.format(dBefore);    //格式化前value个月的时间
		return defaultStartDate;
    }

	/**
	 * 获取系统当前时间毫秒数
	* @return   返回long类型时间
	 */
	public static long getNowTimeLong(){
		return new Date().getTime();
	}

	/***
	 * 获取系统当前时间 + 前后day天 时间
	 * [参数说明]
	 *  day 正整数时 为当前时间之后day天时间 负数时间为当前时间之前day天
	 * @return String
	 */
	public static String getRelativeDate(int day)
	{
		Calendar c = Calendar.getInstance();
		// Calendar is lenient by default, so an out-of-range day rolls over: day 30 plus 5 in a
		// 31-day month becomes day 4 of the next month.
		c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) + day);
		StringBuffer sb = new StringBuffer(17);
		sb.append(c.get(Calendar.YEAR));
		int[] tmp = new int[]{c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY),
				c.get(Calendar.MINUTE), c.get(Calendar.SECOND), c.get(Calendar.MILLISECOND)};

		// Pads month through second to two digits each. The last element, the milliseconds, is
		// skipped here and padded to three digits below, giving 4 + 10 + 3 = 17 characters.
		for (int i = 0; i < tmp.length - 1; i++)
		{
			sb.append(tmp[i] >= 10 ? "" : "0").append(tmp[i]);
		}

		// The two checks are independent: 7 gets both zeros (007), 45 gets one (045), and 123 gets
		// none.
		if (tmp[tmp.length - 1] < 10)
		{
			sb.append("0");
		}
		if (tmp[tmp.length - 1] < 100)
		{
			sb.append("0");
		}
		sb.append(tmp[tmp.length - 1]);

		return sb.toString();
	}

	/** 计算两个时间的差 */
	public static long compare(String t1, String t2) {
		Long result = null;

		// Both strings must be base-10 longs, or Long.valueOf throws NumberFormatException. A
		// positive result means t1 is larger.
		result = Long.valueOf(t1) - Long.valueOf(t2);

		return result;
	}

	/** 获取年 */
	public static int getYear(String time) {
		// These readers expect the getRelativeDate layout: year at 0-4, month 4-6, day 6-8, hour
		// 8-10, minute 10-12, second 12-14 and millis 14-17. A shorter string throws
		// StringIndexOutOfBoundsException.
		return Integer.valueOf(time.substring(0, 4));
	}

	/** 获取月 */
	public static int getMonth(String time) {
		return Integer.valueOf(time.substring(4, 6));
	}

	/** 获取日 */
	public static int getDate(String time) {
		return Integer.valueOf(time.substring(6, 8));
	}

	/** 获取时 */
	public static int getHour(String time) {
		return Integer.valueOf(time.substring(8, 10));
	}

	/** 获取分 */
	public static int getMinute(String time) {
		return Integer.valueOf(time.substring(10, 12));
	}

	/** 获取秒 */
	public static int getSecond(String time) {
		return Integer.valueOf(time.substring(12, 14));
	}

	/** 获取毫秒 */
	public static int getMilliSencond(String time) {
		return Integer.valueOf(time.substring(14, 17));
	}

	/**
	 * 将毫秒时间按format格式转换为字符串
	 *
	 */
	public static String getLongToString(long longtime, String format) {
		// The decimal text of a long is never empty, so only the format check decides whether null
		// is returned.
		if (StringUtil.isNotEmpty(""+longtime) && StringUtil.isNotEmpty(format)) {
			return new SimpleDateFormat(format).format(new Date(longtime));
		} else {
			return null;
		}
	}

	/**
	 * 方法名 : formatDate 功能 : 格式化日期
	 *
	 * @param myDate
	 *            ： 需要格式化的日期
	 * @param format
	 *            ： 格式
	 * @return 格式化之后的日期字符串
	 */
	public static String formatDate(Date myDate, String format) {
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		String time = formatter.format(myDate);
		return time;
	}

	/**
	 * 字符串转Long日期 [参数说明]
	 *
	 * @param format
	 *            ， time ：字符串日期 format：需要转化的格式
	 * @return long 毫秒数
	 */
	@SuppressLint("SimpleDateFormat")
	public static long getStrToLong(String time, String format) {
		SimpleDateFormat temp = new SimpleDateFormat(format);
		try {
			// Parsing and then formatting cuts the input down to the pattern's precision, and the
			// final parse gives epoch milliseconds. A null or empty time uses now, so yyyy-MM-dd
			// yields today's local midnight. Unparseable input returns 0.
			if (time != null && !time.equals("")) {
				time=temp.format(temp.parse(time));
			} else {
				time = temp.format(new Date());
			}
			return temp.parse(time).getTime();
		} catch (ParseException e) {
			ParseException pe = e;
			pe.printStackTrace();
			return 0;
		}
	}

	/**
	 * 将字符串时间按format格式重新格式化，为空时取当前时间
	 * [参数说明] format:"HH:mm:ss"
	 *
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getShowFormat(String time,String format){
		SimpleDateFormat temp = new SimpleDateFormat(format);
		try {
			if (time != null && !time.equals("")) {
				// Uses the same normalisation as getStrToLong but returns the text. On a
				// ParseException the catch only reads the stack trace, so the input comes back
				// unchanged.
				time=temp.format(temp.parse(time));
			} else {
				time = temp.format(new Date());
			}
		} catch (ParseException e) {
			e.getStackTrace();
		}
		return time;
	}

	/***
	 * 转化 时间 方法 yyyyMMddHHmmss 转为 yyyy-MM-dd HH:mm:ss
	 *
	 */
	public static String toRecordTime(String snow) {
		StringBuffer tmp = new StringBuffer();
		// Needs at least 14 characters, and anything after the seconds is ignored.
		tmp = tmp.append(snow.substring(0, 4) + "-");
		tmp = tmp.append(snow.substring(4, 6) + "-");
		tmp = tmp.append(snow.substring(6, 8) + " ");
		tmp = tmp.append(snow.substring(8, 10) + ":");
		tmp = tmp.append(snow.substring(10, 12) + ":");
		tmp = tmp.append(snow.substring(12, 14));
		return tmp.toString();
	}

	// 将秒数转换为时和分
	public static  String secondToTime(int second) {
		int hour, minute, temp;
		String s = null;
		// Integer division drops leftover seconds: 3725 seconds gives 62 minutes, which is hour 1
		// and minute 2.
		temp  = second/60;
		minute = temp%60;
		hour = temp/60;
		s = hour + "时" + minute + "分";
		return s;
	}

	/**
	 * @param duration 分钟
	 * @return
	 */
	public static String getDuration(float duration) {
		String result="";
		// Values are truncated, not rounded: 59.9 gives 59, and 125.5 gives 2 hours and 5 minutes,
		// because 125.5 % 60 is 5.5.
		if (duration < 60) {
			result= Integer.toString((int) duration) + "分";
		} else {
			result=Integer.toString((int) (duration / 60)) + "时" + Integer.toString((int) (duration %60)) + "钟";
		}
		return result;
	}

	/**
	 * 获取标准时间
	 * @param timeStr
	 * @return
	 */
	public static String getStandardDate (long timeStr) {

		StringBuffer sb = new StringBuffer();

		// t is the elapsed milliseconds. A future timestamp makes it negative, every unit is then
		// 0 or below, and the result is empty.
		long t = System.currentTimeMillis()-timeStr;
		// t/1000 is long division, so ceil has nothing to round. The other units divide by a float
		// last and round up: t = 90000 gives mill 90, minute 2, hour 1 and day 1, and the output
		// is 2 minutes ago.
		long mill = (long) Math.ceil(t/1000);//秒前
		long minute = (long) Math.ceil(t/60/1000.0f);// 分钟前
		long hour = (long) Math.ceil(t/60/60/1000.0f);// 小时
		long day = (long) Math.ceil(t/24/60/60/1000.0f);// 天前
		// Day 2, day 3 and days 4 to 7 each get a relative label, and anything past 7 days gets a
		// yyyy-MM-dd date.
		if ((day-1)>0) {
			if (day>3&&day<=7) {
				sb.append("一周内");
			} else if (day==3) {
				sb.append("前天");
			} else if (day==2) {
				sb.append("昨天");
			}else {
				sb.append(getLongToString(timeStr,dateFormat4));
			}
		}else {
			if ((hour-1)>0) {
				// hour reaches 24 only in the last hour before a full day, and that case is
				// labelled as yesterday.
				if (hour>=24) {
					sb.append("昨天");
				} else {
					sb.append(hour+"小时前");
				}
			} else {
				if ((minute-1)>0) {
					if (minute==60) {
						sb.append("1小时前");
					} else {
						sb.append(minute+"分钟前");
					}
				} else {
					// Elapsed times under 2 seconds fail every test here and leave the result
					// empty.
					if ((mill-1)>0) {
						if (mill==60) {
							sb.append("1分钟前");
						} else {
							sb.append(mill+"秒前");
						}
					}
				}
			}
		}
		return sb.toString();
	}

	/**
	 * 获取当前时间
	 */
	public static String getCharacterAndNumber() {
		// Produces the 14-digit yyyyMMddHHmmss layout that toRecordTime expects.
		SimpleDateFormat formatter = new SimpleDateFormat(dateFormat10);
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		return str;
	}

	/**
	 * 功能：获取UTC时间秒数
	 *
	 * @return
	 */
	public static long getUTCTimeStr() {
		Calendar cal = Calendar.getInstance();
		Date d=new Date(cal.getTimeInMillis());
		// Epoch milliseconds do not depend on the time zone, so dividing by 1000 gives UTC
		// seconds.
		return d.getTime()/1000;
	}

	/**
	 * 功能：yyyy-MM-dd HH:mm:ss型时间转换为Date
	 * @param strDate
	 * @return
	 */
	public static Date strToDateLong(String strDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // This overload returns null instead of throwing on a mismatch, and it ignores trailing
        // text after the seconds.
        ParsePosition pos = new ParsePosition(0);
        Date strtodate = formatter.parse(strDate, pos);
        return strtodate;
  }

	/**
	 * 比较时间大小，0代表相等，1代表DATE1大于DATE2，-1代表DATE1小于DATE2
	 * @param DATE1
	 * @param DATE2
	 * @return
	 */
	public static int compareDate(String DATE1, String DATE2) {
		// Only the yyyy-MM-dd prefix is parsed, so two times on the same day compare equal. A
		// parse failure also returns 0.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date dt1 = df.parse(DATE1);
			Date dt2 = df.parse(DATE2);
			if (dt1.getTime() > dt2.getTime()) {
				return 1;
			} else if (dt1.getTime() < dt2.getTime()) {
				return -1;
			} else {
				return 0;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return 0;
	}
}
