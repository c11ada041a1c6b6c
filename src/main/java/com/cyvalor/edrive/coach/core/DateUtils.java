/*
 * Formats and parses dates with SimpleDateFormat. The formatting methods share one static
 * formatter whose pattern is reset on each call, so a pattern lasts only until the next call;
 * parseDate builds its own formatter. getWeekday turns a seconds timestamp into a Chinese weekday
 * label, and isToday compares calendar fields in the default time zone.
 */
package com.cyvalor.edrive.coach.core;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    private static SimpleDateFormat formatter = new SimpleDateFormat();

    public static String formatTime(long timeInMillis, String pattern) {
        if(pattern != null && !pattern.trim().equals("")){
            formatter.applyPattern(pattern);
        }else {
            // With no pattern, the year is checked first. A time in the current year is formatted
            // as month, day and time with Chinese month and day markers; any other year gets the
            // full year-month-day and hour:minute form.
            formatter.applyPattern("yyyy-MM-dd");
            String time = formatter.format(new Date(timeInMillis));
            int year =Calendar.getInstance().get(Calendar.YEAR); //当前年
            // The first four characters of the yyyy-MM-dd text are the year.
            int year1 =Integer.valueOf(time.substring(0,4));
            if (year == year1){  //当前年，不显示年
                formatter.applyPattern("MM月dd日 HH:mm");
            } else {
                formatter.applyPattern("yyyy-MM-dd HH:mm");
            }
        }

        Date date = new Date(timeInMillis);
        return formatter.format(date);
    }
    public static String getWeekday(String timeInSecond) {
        String[] weekDays = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        String day="";
        // Null, empty input or the literal text null all return an empty string.
        if(timeInSecond!=null&&!timeInSecond.isEmpty()&&!timeInSecond.equals("null")) {
            // Appending three zeros turns seconds into milliseconds; for example, 60 becomes 60000
            // ms.
            Date date = new Date(Long.parseLong(timeInSecond + "000"));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the
            // array, which starts at Sunday.
            int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            if (week < 0) {
                week = 0;
            }
            day = weekDays[week];
        }
        return day;
    }
    public static String formatDate(Date date, String pattern) {
        if(pattern != null && !pattern.trim().equals("")){
            formatter.applyPattern(pattern);
        }else {
            // This default always includes the year, unlike the no-pattern case in formatTime.
            formatter.applyPattern("yyyy-MM-dd HH:mm");
        }
        return formatter.format(date);
    }

    public static Date parseDate(String source, String pattern){
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            // Returns null when the source does not match the pattern; the exception is only
            // printed.
            date = formatter.parse(source);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static boolean isToday(long time){
        Date inputJudgeDate = new Date(time);
        Date nowDate = new Date();
        // The Date getters work in the default time zone, and the year, month and day of month
        // must all match.
        return inputJudgeDate.getYear() == nowDate.getYear() && inputJudgeDate.getMonth() == nowDate.getMonth()
                && inputJudgeDate.getDate() == nowDate.getDate();
    }


}
