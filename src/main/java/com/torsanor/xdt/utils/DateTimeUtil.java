/*
 * Formats, parses and compares date-time values, creating a new SimpleDateFormat in each call in
 * the default time zone instead of sharing one. Several methods work on fixed-width digit strings.
 * getRelativeDate builds the 17-digit yyyyMMddHHmmssSSS form, which getYear through
 * getMilliSencond cut apart by index and compare subtracts as numbers. toRecordTime reads the
 * 14-digit form that getCharacterAndNumber returns. getStandardDate turns an epoch-millisecond
 * timestamp into a relative Chinese label, and uses getLongToString for older ones.
 */
package com.torsanor.xdt.utils;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import szt.uniriho.com.isztlibrary.utils.StringUtil;

/**
 * 日期时间有关的工具方法集合
 */
@SuppressLint("SimpleDateFormat")
public class DateTimeUtil
{

    /**
     * SimpleDateFormat patterns. Only dateFormat4 and dateFormat14 are used by name in this class,
     * though several others appear below as equal literals.
     */
    public   static final String dateFormat0     = "yyyy-MM-dd HH:mm";
    public  static final String dateFormat1     = "yyyy年MM月dd日 HH时mm分ss秒";
    public  static final String dateFormat2     = "yyyy年MM月dd日";
    public  static final String dateFormat3     = "yyyy-MM-dd HH:mm:ss";
    public  static final String dateFormat4     = "yyyy-MM-dd";
    public  static final String dateFormat5     = "yyyy/MM/dd";
    public  static final String dateFormat6     = "MM-dd HH:mm";
    public  static final String dateFormat7     = "yyyyMMddHHmmssSSS";
    public  static final String dateFormat8     = "MM-dd";
    public  static final String dateFormat9     = "yyyy-MM-dd_HH-mm-ss";
    public  static final String dateFormat10     = "yyyyMMddHHmmss";
    public  static final String dateFormat11     = "dd HH:mm";

    public  static final String dateFormat12     = "yyyy";

    public  static final String dateFormat13     = "HH:mm:ss";

    public  static final String dateFormat14     = "yyyyMMdd";



    /**
     * 获得当前的系统时间
     * @return 当前的系统时间
     */
    public static String getNowTime()
    {
        return getLongToString(new Date().getTime(),
                "yyyy-MM-dd HH:mm:ss");
    }

    public static String getNowTime(String dateFormat)
    {
        return getLongToString(new Date().getTime(),
                dateFormat);
    }

    /**
     * 获取几个月之前的时间
     * @param number 往前推的月数
     * @return
     */
    public static String getTimeAgoMonth(int number, String dateFormat){
        Date dNow = new Date();   //当前时间
        Date dBefore = new Date();
        Calendar calendar = Calendar.getInstance(); //得到日历
        calendar.setTime(dNow);//把当前时间赋给日历
        // Calendar.add clamps the day to the target month, so day 31 moved back into a 30-day
        // month becomes day 30. A negative number moves the date forward.
        calendar.add(Calendar.MONTH, -number);  //往前推number个月
        dBefore = calendar.getTime();   //得到number个月前的时间
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat); //设置时间格式
        String defaultStartDate = sdf.format(dBefore);    //格式化number个月前的时间
        return defaultStartDate;
    }

    /**
     * 获得当前的系统时间的毫秒数
     * @return long类型的系统时间
     */
    public static long getNowTimeLong()
    {
        return new Date().getTime();
    }

    public static String getRelativeDate(int day)
    {
        Calendar c = Calendar.getInstance();
        // 通过当前系统时间将当前的天数增加附加的天数达到时间操作的目的
        c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DATE) + day);
        StringBuffer sb = new StringBuffer(17);
        sb.append(c.get(Calendar.YEAR));

        // 获得月日时分秒以及毫秒
        int[] tmp = new int[]
        {
                c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DATE),
                c.get(Calendar.HOUR_OF_DAY),
                c.get(Calendar.MINUTE),
                c.get(Calendar.SECOND),
                c.get(Calendar.MILLISECOND) };
        for (int i = 0; i < tmp.length - 1; i++)
        {
            sb.append(tmp[i] >= 10 ? "" : "0").append(tmp[i]);
        }
        // Milliseconds get three digits through two separate checks: 5 passes both and becomes
        // 005, 42 passes only the second and becomes 042, and 123 stays as is.
        if (tmp[tmp.length-1] < 10)
        {
            sb.append("0");
        }
        if (tmp[tmp.length-1] < 100)
        {
            sb.append("0");
        }
        return sb.append(tmp[tmp.length-1]).toString();

    }

    /**
     * Long类型的compare
     * @param t1
     * @param t2
     * @return
     */
    public static long compare(String t1, String t2)
    {
        // Only the sign is useful for ordering, and only for numeric strings of equal width such
        // as getRelativeDate output. Non-numeric text throws NumberFormatException.
        return Long.valueOf(t1) - Long.valueOf(t2);
    }

    /**
     * getYear through getMilliSencond read fixed positions of the yyyyMMddHHmmssSSS layout, so
     * "07" becomes 7. A string that is too short throws StringIndexOutOfBoundsException.
     */
    public static int getYear(String time)
    {
        return Integer.valueOf(time.substring(0, 4));
    }

    public static int getMonth(String time)
    {
        return Integer.valueOf(time.substring(4, 6));
    }

    public static int getDate(String time)
    {
        return Integer.valueOf(time.substring(6, 8));
    }

    public static int getHour(String time)
    {
        return Integer.valueOf(time.substring(8, 10));
    }

    public static int getMinute(String time)
    {
        return Integer.valueOf(time.substring(10, 12));
    }

    public static int getSecond(String time)
    {
        return Integer.valueOf(time.substring(12, 14));
    }

    public static int getMilliSencond(String time)
    {
        return Integer.valueOf(time.substring(14, 17));
    }

    public static String getLongToString(long time, String format)
    {
        // The text of a long is never empty, so only the format check can make this return null.
        if(StringUtil.isNotEmpty(time+"")&& StringUtil.isNotEmpty(format))
            return new SimpleDateFormat(format).format(new Date(time));

        return null;
    }

    public static String formatDate(Date myDate, String format)
    {   //转为字符型
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        String time = formatter.format(myDate);
        return time;
    }

    @SuppressLint("SimpleDateFormat")
    public static long getStrToLong(String time, String format)
    {
        // Formatting and then parsing again keeps only the fields in the pattern. With
        // "yyyy-MM-dd", a null or empty time gives today's local midnight in epoch milliseconds. A
        // parse failure returns 0.
        SimpleDateFormat temp = new SimpleDateFormat(format);
        try {
            if(time == null || time.equals("")){
                return  temp.parse(temp.format(new Date())).getTime();
            }else {
                return temp.parse(temp.format(temp.parse(time))).getTime();
            }
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return 0;
    }
    @SuppressLint("SimpleDateFormat")
    public static String getShowFormat(String time, String format)
    {
        // 解析失败时返回原字符串
        String mDateTime=time;
        // Parsing and then formatting with the same pattern normalizes the text: with "HH:mm",
        // "9:5" becomes "09:05". Null or empty input gives the current time instead.
        DateFormat temp = new SimpleDateFormat(format);
        try {
            if(time == null || time.equals("")){
                mDateTime  = temp.format(new Date());
            }else {
                mDateTime = temp.format(temp.parse(time));
            }
        } catch (ParseException e) {
            e.getStackTrace();
        }
        return mDateTime;
    }

    public static String toRecordTime(String time)
    {
        // Slices characters without checking them: "12345678901234" becomes "1234-56-78 90:12:34".
        // Characters after the fourteenth are dropped, and a shorter string throws.
        StringBuffer tmp = new StringBuffer();
        tmp = tmp.append(time.substring(0, 4) + "-");
        tmp = tmp.append(time.substring(4, 6) + "-");
        tmp = tmp.append(time.substring(6, 8) + " ");
        tmp = tmp.append(time.substring(8, 10) + ":");
        tmp = tmp.append(time.substring(10, 12) + ":");
        return tmp.append(time.substring(12, 14)).toString();
    }

    /**
     * 秒转时和分
     * @param second
     * @return
     */
    public static String secondToTime(int second) {
        // Leftover seconds are dropped and hours are not capped at a day: 3725 gives minute 62, so
        // "1时2分", and 90000 gives "25时0分".
        int minute = second / 60;//转化分钟

        int min = minute % 60;
        int h = minute / 60;
        return h + "时" + min + "分" ;
    }

    /**
     * 获取标准时间格式 如 ： 1分钟前 两小时前
     * @param timeStr
     * @return
     */
    public static String getStandardDate(long timeStr) {
        StringBuffer sb= new StringBuffer();
        // A future timestamp, or any difference under 2000 ms, leaves every unit at 1 or less. No
        // branch then matches, and an empty string is returned.
        long t = System.currentTimeMillis() - timeStr;
        // Integer division runs before ceil, so mill is whole seconds, truncated: 2999 ms gives 2.
        long mill = (long) Math.ceil(t / 1000); //秒前
        long minute = (long) Math.ceil(t / 60 / 1000.0f);// 分钟前
        long hour = (long) Math.ceil(t / 60 / 60 / 1000.0f);// 小时
        long day = (long) Math.ceil(t / 24 / 60 / 60 / 1000.0f);// 天前
        // Example: 90,000 ms gives mill 90, minute 2, hour 1 and day 1, so the text is "2分钟前". For
        // day 2 and above, 2 gives 昨天, 3 gives 前天, 4 to 7 give 一周内, and 8 or more give the plain
        // date.
        if (day - 1 > 0) {
            if (day>3&&day<=7) {
                sb.append("一周内");
            }else if (day==3){
                sb.append("前天");
            }else if (day==2){
                sb.append("昨天");
            }else {
                sb.append(getLongToString(timeStr,"yyyy-MM-dd"));
            }
        } else if (hour - 1 > 0) {
            // hour reaches 24 just under a full day: 86,000,000 ms gives hour ceil(23.888)=24
            // while day is ceil(0.995)=1, so this branch prints 昨天.
            if (hour >= 24) {
                sb.append("昨天");
            } else  {
                sb.append(hour + "小时前");
            }
        } else if (minute - 1 > 0) {
            // 3,600,000 ms gives minute 60 while hour is ceil(1.0)=1, so a one-hour difference
            // lands here.
            if (minute == 60) {
                sb.append( "1小时前");
            } else  {
                sb.append( minute + "分钟前");
            }
        } else if (mill - 1 > 0) {
            // mill is 60 only from 60,000 to 60,059 ms. From 60,060 ms, minute rounds up to 2 and
            // the minute branch takes over.
            if (mill == 60) {
                sb.append( "1分钟前");
            } else {
                sb.append(mill + "秒前");
            }
        }
        return sb.toString();
    }

    /**
     * 获取系统跟当前时间 年至秒
     * @return
     */
    public static String getCharacterAndNumber() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());
        String   str = formatter.format(curDate);
        return str;
    }

    /**
     * 获得UTC时间对应的秒数
     * @return
     */
    public static long getUTCTimeStr()
    {
        // getTimeInMillis does not depend on the Calendar's time zone, so this is whole seconds
        // since the epoch.
        Calendar cal = Calendar.getInstance();
        Date date = new Date(cal.getTimeInMillis());
        return date.getTime()/1000;
    }

    /**
     * 将字符串转为Date
     * @param user_time
     * @return
     */
    public static Date strToDateLong(String user_time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ParsePosition pos = new ParsePosition(0);
        // This parse overload returns null instead of throwing when the text does not match.
        Date d = formatter.parse(user_time, pos);
        return d;
    }


    /**
     * 比较两个字符串时间的大小
     */
    public static int compareDate(String DATE1, String DATE2) {

        // A parse failure also returns 0, the same value as for equal dates.
        DateFormat df = new SimpleDateFormat("yyyyMMdd");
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

    /**
     *  将yyyyMMdd格式时间转换为yyyy-MM-dd格式
     * @param date
     * @return
     */
public static String strToDateFormat(String date){

    try {
        // Strict parsing rejects values such as month 13 instead of rolling them over. Input that
        // fails comes back unchanged, while "12340506" becomes "1234-05-06".
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat14);
        formatter.setLenient(false);
        Date newDate= formatter.parse(date);
        SimpleDateFormat formatter1 = new SimpleDateFormat(dateFormat4);
        date = formatter1.format(newDate);
    } catch (ParseException e) {
        e.printStackTrace();
    }
    return date;
}
}
