/*
 * Formats message timestamps into Chinese relative labels for a chat screen and a chat list, and
 * compares two timestamps to the minute. Both formatters compare the timestamp with the current
 * time in the default time zone. The same day gives HH:mm and the previous day of the month gives
 * 昨天. Two to six days back within the same week-of-month gives a weekday name, and anything else
 * falls back to a dated pattern. Weekday names load when the class is initialised, so the
 * application from AppGlobals must already exist.
 */
package com.qualerix.android.meeting.im.util;

import com.qualerix.android.meeting.im.R;
import com.qualerix.android.metting.libbase.AppGlobals;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ChatMsgTimeUtil {

  /**
   * Indexed by Calendar.DAY_OF_WEEK minus one, so entry 0 is Sunday (DAY_OF_WEEK 1) and the array
   * needs seven entries.
   */
  static String[] dayNames = AppGlobals.getApplication().getResources().getStringArray(R.array.weeks);

  public static String getNewChatTime( long timesamp) {

    String result = "";
    Calendar now = Calendar.getInstance();
    Calendar temp = Calendar.getInstance();
    temp.setTimeInMillis(timesamp);
    boolean isSameYear = false;
    String dayPeriod = "";
    int hour = temp.get(Calendar.HOUR_OF_DAY);
    // The period word comes from the message's own hour and is embedded as literal text in the
    // patterns below; e.g. 15:30 gives 下午 and the pattern M月d日 下午HH:mm.
    if (hour >= 0 && hour < 6) {
      dayPeriod = "凌晨";
    } else if (hour >= 6 && hour < 12) {
      dayPeriod = "早上";
    } else if (hour == 12) {
      dayPeriod = "中午";
    } else if (hour > 12 && hour < 18) {
      dayPeriod = "下午";
    } else if (hour >= 18) {
      dayPeriod = "晚上";
    }
    String timeformat = "M月d日 " + dayPeriod + "HH:mm";
    String yearTimeFormat = "yyyy年M月d日 " + dayPeriod + "HH:mm";
    if (now.get(Calendar.YEAR) == (temp.get(Calendar.YEAR))) {
      isSameYear = true;
    }
    if (isSameYear) {
      if (now.get(Calendar.MONTH) == temp.get(Calendar.MONTH)) {
        // Only the day-of-month difference counts once year and month match; a timestamp later
        // than now gives a negative difference and takes the default dated format.
        switch (now.get(Calendar.DAY_OF_MONTH)
            - temp.get(Calendar.DAY_OF_MONTH)) {
          case 0:
            result = getHourAndMin(timesamp);
            break;
          case 1:
            result = "昨天" + " " + getHourAndMin(timesamp);
            break;
          case 2:
          case 3:
          case 4:
          case 5:
          case 6:
            // Days two to six back get a weekday name only when WEEK_OF_MONTH also matches; e.g. a
            // Saturday message viewed the following Monday differs by 2 but lies in another week,
            // so it shows the date.
            if (temp.get(Calendar.WEEK_OF_MONTH) == (now
                .get(Calendar.WEEK_OF_MONTH))) {
              int dayOfWeek = temp.get(Calendar.DAY_OF_WEEK);
              // A Sunday message gets the date here, while getChatListShowTime shows its weekday
              // name.
              if (dayOfWeek == 1) {
                result = getTime(timesamp, timeformat);
              } else {
                result = dayNames[dayOfWeek - 1] + " "
                    + getHourAndMin(timesamp);
              }
            } else
              result = getTime(timesamp, timeformat);
            break;
          default:
            result = getTime(timesamp, timeformat);
            break;
        }
      } else {
        result = getTime(timesamp, timeformat);
      }
    } else {
      result = getYearTime(timesamp, yearTimeFormat);
    }
    return result;
  }

  public static String getHourAndMin(long curTime) {
    // A new SimpleDateFormat per call means no formatter instance, which is not thread-safe, is
    // shared between callers.
    SimpleDateFormat format = new SimpleDateFormat("HH:mm");
    return format.format(new Date(curTime));
  }

  public static String getTime(long curTime, String format) {
    SimpleDateFormat format2 = new SimpleDateFormat(format);
    return format2.format(new Date(curTime));
  }

  public static String getYearTime(long curTime, String format) {
    SimpleDateFormat format2 = new SimpleDateFormat(format);
    return format2.format(new Date(curTime));
  }

  /**
   * List variant: no time after 昨天 or the weekday, and the yyyy/M/d pattern for older items
   * whether or not the year matches.
   */
  static public String getChatListShowTime(long timesamp) {
    String result = "";
    Calendar now = Calendar.getInstance();
    Calendar temp = Calendar.getInstance();
    temp.setTimeInMillis(timesamp);
    boolean isSameYear = false;
    String timeformat = "yyyy/M/d";
    if (now.get(Calendar.YEAR) == (temp.get(Calendar.YEAR))) {
      isSameYear = true;
    }
    if (isSameYear) {
      if (now.get(Calendar.MONTH) == temp.get(Calendar.MONTH)) {
        switch (now.get(Calendar.DAY_OF_MONTH)
            - temp.get(Calendar.DAY_OF_MONTH)) {
          case 0:
            result = getHourAndMin(timesamp);
            break;
          case 1:
            result = "昨天";
            break;
          case 2:
          case 3:
          case 4:
          case 5:
          case 6:
            if (temp.get(Calendar.WEEK_OF_MONTH) == (now
                .get(Calendar.WEEK_OF_MONTH))) {
              int dayOfWeek = temp.get(Calendar.DAY_OF_WEEK);

              result = dayNames[dayOfWeek - 1];
            } else
              result = getTime(timesamp, timeformat);
            break;
          default:
            result = getTime(timesamp, timeformat);
            break;
        }
      } else {
        result = getTime(timesamp, timeformat);
      }
    } else {
      result = getYearTime(timesamp, timeformat);
    }
    return result;
  }

  /**
   * 判断两个时间戳是否在同一分钟  单位毫秒
   */
  public static boolean isSameMinute(long first, long second) {
    Calendar firstC = Calendar.getInstance();
    Calendar secondC = Calendar.getInstance();
    firstC.setTimeInMillis(first);
    secondC.setTimeInMillis(second);
    int firstYear = firstC.get(Calendar.YEAR);
    int firstMonth = firstC.get(Calendar.MONTH);
    int firstDay = firstC.get(Calendar.DAY_OF_MONTH);
    int firstHour = firstC.get(Calendar.HOUR_OF_DAY);
    int firstMin = firstC.get(Calendar.MINUTE);
    int secondYear = secondC.get(Calendar.YEAR);
    int secondMonth = secondC.get(Calendar.MONTH);
    int secondDay = secondC.get(Calendar.DAY_OF_MONTH);
    int secondHour = secondC.get(Calendar.HOUR_OF_DAY);
    int secondMin = secondC.get(Calendar.MINUTE);
    // Seconds and milliseconds are ignored: 10:05:00.000 and 10:05:59.999 on the same day match,
    // while 10:05:59 and 10:06:00 do not.
    return firstYear == secondYear && firstMonth == secondMonth && firstDay == secondDay
        && firstHour == secondHour && firstMin == secondMin;
  }
}
