/*
 * Turns Unix timestamps in seconds into display text. The outputs are relative labels such as "刚刚"
 * or "N分钟前", day labels for yesterday and the day before, calendar dates, countdown parts and
 * clock-style durations. The Calendar and SimpleDateFormat work uses the default time zone.
 * Methods that build a Date from the timestamp multiply the seconds by 1000 first. No state is
 * shared, so calls can come in any order.
 */
package com.zalbera.rabbit.util;

import com.zalbera.lib.util.DateUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.application.RabbitApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormatter {

	/** 将时间戳转化为时间刻度*/
	public static String formatTimeAgo(long time){
		String result="";
		long now = System.currentTimeMillis()/1000;
		// Results are bucketed by elapsed seconds: 20 gives "刚刚", 45 gives "45秒前", 90 gives "1分钟前"
		// and 7200 gives "2小时前". A value of 86400 or more, zero, or a future time (negative) falls
		// to the day-based branch.
		int seconds_ago = (int)(now - time);
		if(seconds_ago > 0 && seconds_ago < 30){
			result = "刚刚";
		}else if(seconds_ago >0 && seconds_ago < 60){
			result = seconds_ago + "秒前";
		}else if(seconds_ago/60 > 0 && seconds_ago/60 < 60){
			result = seconds_ago/60 + "分钟前";
		}else if(seconds_ago/3600 > 0 && seconds_ago/3600 < 24){
			result = seconds_ago/3600 + "小时前";
		}else{
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(System.currentTimeMillis());
			cal.set(Calendar.MILLISECOND, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.add(Calendar.DAY_OF_YEAR, -1);
			// This is local midnight at the start of yesterday, in seconds. A time from then up to
			// now reads "昨天", even one 40 hours back.
			int yesterdayStart = (int) (cal.getTimeInMillis()/1000);
			
			if(time < now && time >= yesterdayStart){
				result = "昨天";
			}else{
				cal.add(Calendar.DAY_OF_YEAR, -1);
				// Steps one more day back, to midnight two days ago, for the "前天" label.
				int dayBeforeYesterdayStart = (int) (cal.getTimeInMillis()/1000);
				if(time < now && time >= dayBeforeYesterdayStart){
					result = "前天";
				}else{
					// Back to today, then day-of-year 1, the first day of this year, so times
					// from that midnight on get the short "M月d日" form.
					cal.add(Calendar.DAY_OF_YEAR, 2);
					cal.set(Calendar.DAY_OF_YEAR,1);
					int thisYearFirst = (int) (cal.getTimeInMillis()/1000);
					SimpleDateFormat format = null;
					if(time >= thisYearFirst){
						format = new SimpleDateFormat("M月d日");
					}else{
						format = new SimpleDateFormat("yyyy/M/d");
					}
					result = format.format(new Date(time*1000));
				}
			}
		}
		return result;
	}
	
	/** 将时间戳转化为日期加时分*/
	public static String formatDayAndTime(long time){
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time*1000);
		String result = new String();
		// Day-of-year is compared only within the same year, so across New Year the "yesterday"
		// and "before yesterday" labels do not match.
		Calendar now = Calendar.getInstance();
		boolean sameYear = now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR);
		int today = now.get(Calendar.DAY_OF_YEAR);
		int day = calendar.get(Calendar.DAY_OF_YEAR);
		// The label comes from string resources: today, yesterday or the day before, or else the
		// month and day via format_month_day. The month is 0-based in Calendar, hence the +1.
		if (sameYear && today == day) {
			result += RabbitApplication.getInstance().getString(R.string.today);
		} else if (sameYear && today - 1 == day) {
			result += RabbitApplication.getInstance().getString(R.string.yesterday);
		} else if (sameYear && today - 2 == day) {
			result += RabbitApplication.getInstance().getString(R.string.before_yesterday);
		} else {
			result += RabbitApplication.getInstance().getString(R.string.format_month_day,
							calendar.get(Calendar.MONTH) + 1,
							calendar.get(Calendar.DAY_OF_MONTH));
		}
		// The time of day is appended via DateUtils.formatDate with the pattern " HH:mm", whose
		// leading space separates it from the label.
		result += DateUtils.formatDate(new Date(time*1000), " HH:mm");
		return result;
	}
	
	public static String formatMonthDay(long time) {
		// Non-positive times give an empty string. Otherwise month and day are zero-padded, so
		// March 5 becomes "03月05日".
		if (time > 0) {
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
			return dateFormat.format(new Date(time * 1000));
		}
		return "";
	}

	public static int getYear(long time) {
		if (time > 0) {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy");
			String yeatStr = dateFormat.format(new Date(time*1000));
			// The formatted year text is parsed back to an int with -1 as the fallback.
			// Non-positive times also return -1.
			return NumberParser.parseIntOrDefault(yeatStr, -1);
		}
		return -1;
	}

	public static int getMonth(long time) {
		if (time > 0) {
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM");
			String monthStr = dateFormat.format(new Date(time*1000));
			// The month text runs from 01 to 12, so a parsed value is 1-based, unlike
			// Calendar.MONTH.
			return NumberParser.parseIntOrDefault(monthStr, -1);
		}
		return -1;
	}
	
	/**
	 * 将某时间戳与当前时间比较，倒计时显示
	 * @return 天,时,分；已过去则返回null
	 */
	public static int[] getRemainingTime(long endTime) {
		int[] times = new int[3];
		endTime = endTime*1000;	//毫秒
		long now = new Date().getTime();
		// A zero delay gives [0, 0, 0], and only an end time strictly in the past returns null.
		long delay = endTime - now;
		if (delay < 0) {	//已过去
			return null;
		} else {
			// For example, a delay of 90,061,000 ms (1 day, 1 h, 1 min, 1 s) gives [1, 1, 1], and
			// leftover seconds are dropped. The 24L keeps the day product in long, since int math
			// would overflow for delays past about 24.8 days.
			times[0] = (int) (delay / (24 * 60 * 60 * 1000));
			times[1] = (int) ((delay - times[0] * 24L * 60 * 60 * 1000)/ (1000 * 60 * 60));
			times[2] = (int) ((delay - times[0] * 24L * 60 * 60 * 1000 - times[1] * 60 * 60 * 1000L)/ (1000 * 60));
		}
		return times;
	}

	/**
	 * 将秒数转换为时分秒格式显示
	 * @param seconds 秒数
	 * @return String
	 */
	public static String formatDuration(long seconds) {
		// For example, 3725 gives "01:02:05". Hours do not wrap at 24, so 90000 gives "25:00:00".
		int sec = (int) (seconds % 60);
		int min = (int) ((seconds % 3600) / 60);
		int hou = (int) (seconds / 3600);
		return String.format("%02d:%02d:%02d", hou, min, sec);
	}
}
