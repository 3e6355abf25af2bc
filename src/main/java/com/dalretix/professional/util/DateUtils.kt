/*
 * Formats epoch milliseconds in local time, either as full date and time or as time only; a new
 * formatter is built on each call.
 */
package com.dalretix.professional.util

import java.text.SimpleDateFormat
import java.util.Date

const val TIME_STAMP_FORMAT = "yyyy-MM-dd HH:mm:ss"
const val TIME_FORMAT = "HH:mm:ss"
/**
 * get time stamp
 */
fun getTimeStamp(time: Long): String {
    return SimpleDateFormat(TIME_STAMP_FORMAT).format(Date(time))
}

fun getTimeStampFormatHHMMSS(time: Long): String {
    return SimpleDateFormat(TIME_FORMAT).format(Date(time))
}
