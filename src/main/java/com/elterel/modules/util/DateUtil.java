/*
 * Static helpers that parse server timestamps and turn them into display strings, many of them
 * relative to the device's current clock. Timestamps arrive as "yyyy-MM-dd HH:mm:ss" or
 * "yyyy/MM/dd HH:mm:ss", possibly ISO style with a T and a fractional part, so the string-based
 * formatters first pass them through subStandardTime and then try the slash pattern before the
 * dash pattern. formatTime hands anything older than 45 minutes to formatDateTime. Each method
 * builds its own SimpleDateFormat and Calendar, so no state is shared between calls.
 */
package com.elterel.modules.util;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateUtil {

    /**
     * Formats a timestamp as "MM月dd日 HH:mm" when its year equals the current year, else as
     * "yyyy年MM月dd日 HH:mm"; seconds and the fractional part are dropped.
     */
    public static String transferDate3(String time) {
        time = subStandardTime(time);
        SimpleDateFormat dateFormat3 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        //本年
        SimpleDateFormat dateFormat4 = new SimpleDateFormat("MM月dd日 HH:mm");
        //非本年
        SimpleDateFormat dateFormat5 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        Date date2 = null;
        try {
            date2 = (Date) dateFormat3.parse(time);
        } catch (ParseException e) {
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                date2 = (Date) dateFormat2.parse(time);
            } catch (ParseException e1) {
            }
        }
        // Only the YEAR of calendarNow is compared below; the cleared time fields play no part in
        // the result.
        Calendar calendar = Calendar.getInstance();
        //当日  设定时间部分为0
        Calendar calendarNow = Calendar.getInstance();
        calendarNow.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        calendarNow.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        calendarNow.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
        calendarNow.set(Calendar.HOUR_OF_DAY, 0);
        calendarNow.set(Calendar.MINUTE, 0);
        calendarNow.set(Calendar.SECOND, 0);
        calendar.setTime(date2);
        if (calendarNow.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
            return dateFormat4.format(date2);
        }
        return dateFormat5.format(date2);
    }

	/**
	 * Reads the month at characters 5-7 and the day at 8-10 as integers, which strips leading
	 * zeros: month "03" and day "07" give "3月7日".
	 */
	public static String transferDate(String dateTime) {
		return Integer.parseInt(dateTime.substring(5, 7)) + "月"
				+ Integer.parseInt(dateTime.substring(8, 10)) + "日";
	}

	/**
	 * Same positions as transferDate but joined with a slash, so "03" and "07" give "3/7".
	 */
	public static String transferDate2(String dateTime) {
		return Integer.parseInt(dateTime.substring(5, 7)) + "/"
				+ Integer.parseInt(dateTime.substring(8, 10));
	}

	// 时间整数转换为时间字符串
	public static String formatSecond2Time(int second) {
		StringBuffer sb = new StringBuffer();
		// Whole hours are discarded before formatting: 3725 seconds becomes 125, printed as
		// "02'05''".
		second = second % (60 * 60);
		sb.append(((second / 60) < 10 ? "0" : "") + (second / 60)
				+ "'");
		sb.append(((second % 60) < 10 ? "0" : "") + (second % 60)
				+ "''");
		return sb.toString();
	}

	// 时间字符串转换为时间整数
	public static int formatTime2Second(String time) {
		int ss = 0;
		// Expects exactly hours:minutes:seconds; "01:02:03" gives 3600 + 120 + 3 = 3723.
		String[] times = time.split(":");
		ss = Integer.parseInt(times[0]) * 60 * 60
				+ Integer.parseInt(times[1]) * 60 + Integer.parseInt(times[2]);
		return ss;
	}

	// 获取当前系统的日期
	public static String getCurrentDate() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String time = formatter.format(curDate);
		return time;
	}

	// 获得明天的日期
	public static String getTomorrowDate() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		Calendar calendar = Calendar.getInstance();// 获取当前时间
		// Adding to DAY_OF_MONTH rolls over month and year ends, so the last day of a month yields
		// the first of the next.
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		String tomorrow = formatter.format(calendar.getTime());
		return tomorrow;
	}

	// 中文格式日期
	public static String getCurrentDateString() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String time = formatter.format(curDate);
		return time;
	}

	// 获得系统年
	public static int getCurrentYear() {
		Calendar calendar = Calendar.getInstance();
		return calendar.get(Calendar.YEAR);
	}

	// 获得系统月（从0开始）
	public static int getCurrentMonth() {
		Calendar calendar = Calendar.getInstance();
		return calendar.get(Calendar.MONTH);
	}

	// 获得系统日
	public static int getCurrentDay() {
		Calendar calendar = Calendar.getInstance();
		return calendar.get(Calendar.DAY_OF_MONTH);

	}

	/**
	 * Gives the age of a dash-format timestamp in whole days once it is over 24 hours, else in
	 * whole hours, and "未知" for null or unparseable input.
	 */
	public static String formatDate2String(String date) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (date == null)
			return "未知";
		try {
			Long time = dateFormat.parse(date).getTime() / 1000;
			Long now = System.currentTimeMillis() / 1000;
			Long ago = now - time;
			// The test is strict: 90000 seconds gives "1天前", 7200 gives "2小时前", and exactly 86400
			// still gives "24小时前".
			if (ago - 24 * 60 * 60 > 0)
				return ago / (24 * 60 * 60) + "天前";
			else
				return ago / (60 * 60) + "小时前";
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return "未知";
	}

    /**
     * 2018-03-17T05:14:00.783  转为  2018-03-17 05:14:00
     */
    @Nullable
    public static String subStandardTime(String date) {
        String pattern = ".";
        // Everything from the first dot on is cut, then T becomes a space; a dot at index 0 is not
        // cut, only the T replacement applies.
        int index = date.indexOf(pattern);
        if (index > 0) {
            return date.substring(0, index).replace("T", " ");
        }
        return date.replace("T", " ");
    }

    /**
     * Keeps the first 10 characters, the yyyy-MM-dd part; null and empty strings come back
     * unchanged.
     */
    public static String subDate(String date) {
        if(!TextUtils.isEmpty(date)){
            return date.substring(0,10);
        }else{
            return date;
        }

    }

    /**
     * Normalises the timestamp and switches every dash to a slash, giving "yyyy/MM/dd HH:mm:ss"
     * from a dash-format input.
     */
    public static String formatTime2(String date) {
        return subStandardTime(date).replace("-", "/");
    }

    /**
     * Returns only the date part with slashes: "yyyy/MM/dd" for other years and "MM/dd" for the
     * current year, by dropping the first five characters "yyyy-"; null gives an empty string.
     */
    public static String formatTime3( String time) {
        time = time == null ? null : subStandardTime(time);
        String timeStr = "";
        if (time==null){
            return timeStr;
        }
        // isThisYear reads the first four characters, so the string must start with the year.
        if (!isThisYear(time)){
            timeStr = time.split(" ")[0].replace("-", "/");
        }else {
            timeStr = time.split(" ")[0].substring(5).replace("-", "/");
        }
        return timeStr;
    }
    /**
     * 判断dateStr是否是本年
     * 本年 true ; 非本年 false ;
     */
    public static boolean isThisYear(String dateStr) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Only the current year returns true. Earlier and later years return false.
        return Integer.parseInt(dateStr.substring(0, 4)) == year ? true : false;
    }
    /**
     * 1、5分钟内：显示“刚刚”；
     * 2、5分钟~30分钟：显示“X分钟前”；
     * 3、30分钟~45分钟：显示“半小时前”；
     * 4、45分钟以上：按formatDateTime格式显示；
     * 5、时间差为负：返回原时间字符串
     */
    public static String formatTime(String date) {
        date =subStandardTime(date);
        long time = 0;
        String timeStr = date;
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        try {
            // If neither pattern parses, time stays 0, the age becomes seconds since the epoch,
            // and the last branch runs; formatDateTime then returns "" because it cannot parse the
            // string either.
            time = dateFormat1.parse(date).getTime() / 1000;
        } catch (ParseException e) {
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                time = dateFormat2.parse(date).getTime() / 1000;
            } catch (ParseException e1) {
            }
        }
        long now = System.currentTimeMillis() / 1000;
        //时间差需满足正数
        long ago = now - time;
        // A future timestamp gives a negative age and skips every branch, so the normalised input
        // is returned as is.
        if (ago >= 0) {
            if (ago < 60 * 5L) {
                timeStr = "刚刚";
            } else if (ago >= 60 * 5L && ago < 60 * 30L) {
                // Whole minutes are printed: 600 seconds gives "10分钟前", and 1799 seconds gives
                // "29分钟前".
                timeStr = ago / 60 + "分钟前";
            } else if (ago >= 60 * 30L&& ago < 60 * 45L) {
                timeStr = "半小时前";
            } else if (ago >= 60 * 45L) {
                timeStr = formatDateTime(date, false);
            } else {
                timeStr = "";
            }
        }
        return timeStr;
    }
    /**
     * 格式化时间   转换为 今天| 昨天| 日期
     *
     * @param date
     * @param needYearTime 为true时不显示“今天/昨天”
     */
    public static String formatDateTime(String date, boolean needYearTime) {
        // Parses with the slash pattern and then the dash pattern, returning "" for null or
        // unparseable input; the time text in the results is cut from the input string, so it must
        // hold a space before the time.
        SimpleDateFormat dateFormatFull = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        if (date == null)
            return "";
        Date dateDay;
        try {
            dateDay = dateFormatFull.parse(date);
        } catch (ParseException e) {
            SimpleDateFormat dateFormatFull2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                dateDay = dateFormatFull2.parse(date);
            } catch (ParseException e1) {
                e.printStackTrace();
                return "";
            }
        }
        //今天零点
        Calendar today = Calendar.getInstance();
        Calendar toDay = Calendar.getInstance();
        toDay.set(Calendar.YEAR, today.get(Calendar.YEAR));
        toDay.set(Calendar.MONTH, today.get(Calendar.MONTH));
        toDay.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH));
        toDay.set(Calendar.HOUR_OF_DAY, 0);
        toDay.set(Calendar.MINUTE, 0);
        toDay.set(Calendar.SECOND, 0);
        //昨天零点
        Calendar tomorrowday = Calendar.getInstance();
        tomorrowday.set(Calendar.YEAR, today.get(Calendar.YEAR));
        tomorrowday.set(Calendar.MONTH, today.get(Calendar.MONTH));
        // Despite its name this holds yesterday at midnight; subtracting one from DAY_OF_MONTH on
        // the 1st is rolled back into the previous month by the lenient Calendar.
        tomorrowday.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH) - 1);
        tomorrowday.set(Calendar.HOUR_OF_DAY, 0);
        tomorrowday.set(Calendar.MINUTE, 0);
        tomorrowday.set(Calendar.SECOND, 0);

        //以下是比较
        today.setTime(dateDay);
        // A same-day timestamp yields "今天 HH:mm" from the first five characters after the space;
        // needYearTime true skips both this and the yesterday case.
        if (today.after(toDay) && today.get(Calendar.YEAR) == toDay.get(Calendar.YEAR)
                && today.get(Calendar.DAY_OF_YEAR) == toDay.get(Calendar.DAY_OF_YEAR) && !needYearTime)
            return "今天 " + date.split(" ")[1].substring(0, 5).replace("-", "/");
        // Strictly between yesterday's and today's midnight gives "昨天 HH:mm".
        if (today.before(toDay) && today.after(tomorrowday) && !needYearTime)
            return "昨天 " + date.split(" ")[1].substring(0, 5).replace("-", "/");
        // An earlier year keeps the text up to the minutes, giving "yyyy/MM/dd HH:mm"; otherwise
        // the year and the seconds are cut off, giving "MM/dd HH:mm".
        if (today.get(Calendar.YEAR) < toDay.get(Calendar.YEAR))
            return date.substring(0, date.indexOf(" ") + 6).replace("-", "/");
        else {
            int space = date.indexOf(" ");
            return date.substring(5, date.length()-3).replace("-", "/");
        }
    }

	/**
	 * 通过string 转换为calendar
	 */
	public static Calendar formatTime2Calendar(String time) {
		// Accepts only the dash format after normalising; returns null when parsing fails, so
		// callers must check the result.
		Date date = null;
		try {
            time = subStandardTime(time);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date = sdf.parse(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Pads one-digit numbers with a leading zero, so 7 gives "07" and 12 stays "12".
	 */
	public static String addZero(int i) {
		String strI = i + "";
		if (i < 10) //小于10前补0
			strI = 0 + strI;
		return strI;
	}

    /**
     * 获取两个日期区间交集内的所有日期
     */
    public static List<String> getBetweenDates(String begin, String end, String mBegin, String mEnd) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        List<String> result = new ArrayList<>();
        try {
            Date beginDate = sdf.parse(begin);//定义起始日期
            Date endDate = sdf.parse(end);
            Date mBeginDate = sdf.parse(mBegin);//定义起始日期
            Date mEndDate = sdf.parse(mEnd);
            // Each range is clamped to the intersection: a 1st-to-10th range against a 5th-to-20th
            // range lists the 5th to the 10th, six entries. Ranges that do not overlap give an
            // empty list.
            if (beginDate.getTime() < mBeginDate.getTime()) {
                beginDate = mBeginDate;
            }
            if (endDate.getTime() > mEndDate.getTime()) {
                endDate = mEndDate;
            }
            Calendar c = Calendar.getInstance();
            // Both ends are inclusive, and a parse error ends the method with whatever was listed
            // so far.
            while (beginDate.getTime() <= endDate.getTime()) {
                result.add(sdf.format(beginDate));
                c.setTime(beginDate);
                c.add(Calendar.DAY_OF_MONTH, 1);//日期加一天，变成第二天
                beginDate = c.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取两个日期区间交集内的所有日期
     */
    public static List<String> getMonthBetweenDates(String begin, String end, Date mBeginDate, Date mEndDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        List<String> result = new ArrayList<>();
        try {
            Date beginDate = sdf.parse(begin);//定义起始日期
            Date endDate = sdf.parse(end);
            // Unlike getBetweenDates the second range arrives as Date objects, and the clamping
            // compares full millisecond times.
            if (beginDate.getTime() < mBeginDate.getTime()) {
                beginDate = mBeginDate;
            }
            if (endDate.getTime() > mEndDate.getTime()) {
                endDate = mEndDate;
            }
            Calendar c = Calendar.getInstance();
            while (beginDate.getTime() <= endDate.getTime()) {
                result.add(sdf.format(beginDate));
                c.setTime(beginDate);
                c.add(Calendar.DAY_OF_MONTH, 1);//日期加一天，变成第二天
                beginDate = c.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 当前是否是今天
     */
    public static boolean isToday(String date) {
        // Builds today's date with dashes and with slashes, zero-padded, and reports true when the
        // input starts with either, so any time after the date is ignored.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String today = year + "-" + (month >= 10 ? month : ("0" + month)) + "-" + (day >= 10 ? day : ("0" + day));
        String today2 = year + "/" + (month >= 10 ? month : ("0" + month)) + "/" + (day >= 10 ? day : ("0" + day));
        if (date.startsWith(today) || date.startsWith(today2)) {
            return true;
        }
        return false;
    }

}
