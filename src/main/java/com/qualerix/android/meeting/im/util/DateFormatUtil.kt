/*
 * Turns an epoch-millisecond value into a chat-style label, and parses a timestamp string back
 * into milliseconds. isSameWeekWithToday reads the localized weekday names from the weeks array
 * and compares the value's day and week with the current time. It returns a clock time for today,
 * a weekday name for the current week, or otherwise a yyyy-MM-dd date.
 */
package com.qualerix.android.meeting.im.util

import com.qualerix.android.meeting.im.R
import com.qualerix.android.metting.libbase.AppGlobals
import java.sql.Timestamp
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateFormatUtil {
    fun isSameWeekWithToday(date: Long): String {
        val weeks = AppGlobals.getApplication().resources.getStringArray(R.array.weeks)
        // Zero is treated as no time at all, so the caller gets an empty label.
        if (date == 0L) {
            return ""
        }
        val timeCalendar = Calendar.getInstance()
        val todayCalendar = Calendar.getInstance()
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        var formatTime = formatter.format(Date(date))
        try {
            // Parsing the day-only text back sets timeCalendar to midnight of that day in the
            // default time zone.
            timeCalendar.time = formatter.parse(formatTime)
            todayCalendar.time = Date()
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        val sameYear = todayCalendar[Calendar.YEAR] == timeCalendar[Calendar.YEAR]
        if (sameYear && todayCalendar[Calendar.DAY_OF_YEAR] == timeCalendar[Calendar.DAY_OF_YEAR]) {
            val timeDayOfWeek = timeCalendar[Calendar.DAY_OF_WEEK]
            formatTime = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(date))
        } else if (todayCalendar.weekYear == timeCalendar.weekYear && todayCalendar[Calendar.WEEK_OF_YEAR] == timeCalendar[Calendar.WEEK_OF_YEAR]) {
            val timeDayOfWeek = timeCalendar[Calendar.DAY_OF_WEEK]
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the weeks array needs seven
            // entries starting with Sunday. For example, a Tuesday earlier this week gives 3 and
            // reads weeks[2].
            formatTime = weeks[timeDayOfWeek - 1]
        }
        return formatTime
    }

    fun toTimestamp(date: String): Long {
        return try {
            // Timestamp.valueOf needs text like yyyy-mm-dd hh:mm:ss[.f…]. Any parse failure
            // returns 0, the same value isSameWeekWithToday treats as empty.
            Timestamp.valueOf(date).time
        } catch (ex: Exception) {
            0
        }
    }
}
