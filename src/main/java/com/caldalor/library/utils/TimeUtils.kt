/*
 * Builds local-time values from Calendar and SimpleDateFormat, which use the default time zone and
 * locale. It gives next-midnight and next-month boundaries, the current date fields, a split of a
 * second count into countdown parts, and parsing and formatting between strings and epoch
 * milliseconds. Each call makes its own Calendar or SimpleDateFormat, so no state is shared
 * between calls.
 */
package com.caldalor.library.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object TimeUtils {

    /**
     * 获取明天凌晨
     */
    val dayTime: Long
        get() {
            val cal = Calendar.getInstance()
            // The lenient calendar rolls hour 24 over into the next day, and with the smaller
            // fields cleared this gives the next local midnight; at 14:00 today, for example, the
            // result is 00:00:00.000 tomorrow.
            cal.set(Calendar.HOUR_OF_DAY, 24)
            cal.set(Calendar.SECOND, 0)
            cal.set(Calendar.MINUTE, 0)
            cal.set(Calendar.MILLISECOND, 0)
            return cal.timeInMillis
        }

    /**
     * 获取下个月的第一天
     */
    val monthLastDay: Long
        get() {
            val cal = Calendar.getInstance()
            cal.time = Date()
            cal.set(Calendar.HOUR_OF_DAY, 24)
            cal.set(Calendar.SECOND, 0)
            cal.set(Calendar.MINUTE, 0)
            cal.set(Calendar.MILLISECOND, 0)
            // With lenient fields, DATE 0 means the last day of the previous month and hour 24
            // pushes that to the first of the current month at 00:00, so adding one month gives
            // the first day of next month; any time on 15 March gives 1 April 00:00.
            cal.set(Calendar.DATE, 0)
            cal.add(Calendar.MONTH, 1)
            return cal.time.time
        }


    fun getDayTime(type: Int): Int {
        val cal = Calendar.getInstance()
        when (type) {
            1 -> return cal.get(Calendar.YEAR)
            // Calendar.MONTH counts from 0, so one is added to get 1 to 12.
            2 -> return cal.get(Calendar.MONTH) + 1
            else -> return cal.get(Calendar.DATE)
        }
    }

    /**
     * 获取倒计时时间
     */
    fun getCountDownTime(time: Long): ArrayList<Long> {
        var day: Long = 0//倒计时剩余多少天
        var hour: Long = 0//倒计时剩余多少小时
        var minute: Long = 0//分钟
        var second: Long = 0//秒
        val total_hour: Long
        val ss = (60 * 60 * 24).toLong()
        val dd = time % ss//不足一天的秒数
        val mm = (time % 3600)//不足一小时的秒数

        // 天和小时
        if (time >= 60 * 60 * 24) {
            day = time / (60 * 60 * 24)
            if (dd != 0L) {
                val mod = time - day * 24 * 60 * 60//取余，还剩多少秒
                if (mod in 3600..86399) {
                    hour = mod / 3600//还剩多少小时
                    if (mm != 0L) {
                        if (mm >= 60) {
                            minute = mm / 60
                            second = mm % 60
                            if (second == 0L) {
                                second = 0
                            }
                        } else if (mm < 60) {
                            second = mm
                        }
                    } else {
                        minute = 0
                        second = 0
                    }
                } else if (mod < 3600) {
                    minute = mod / 60
                    if (mod % 60 != 0L) {
                        second = mod % 60
                    } else {
                        second = 0
                    }
                }
            } else {
                hour = 0
                minute = 0
                second = 0
            }
        } else if (time in 3600..86399) {
            hour = time / 3600//还剩多少小时
            if (mm != 0L) {
                if (mm >= 60) {
                    minute = mm / 60
                    second = mm % 60
                    if (second == 0L) {
                        second = 0
                    }
                } else if (mm < 60) {
                    second = mm
                }
            } else {
                minute = 0
                second = 0
            }
        } else if (time >= 3600) {
            hour = 0
            minute = 0
            second = 0
        } else {
            // Below one hour only minutes and seconds are filled, so 125 gives [0, 0, 2, 5].
            minute = time / 60
            if (time % 60 != 0L) {
                second = time % 60
            } else {
                second = 0
            }
        }
        // Folds the days into the hour count, so callers can show the hours without showing days.
        total_hour = if (day > 0) {
            hour + day * 24
        } else {
            hour
        }


        val list = ArrayList<Long>()
        list.add(day)//天数
        list.add(total_hour)//小时(包含天数)
        list.add(minute)//分钟
        list.add(second)//秒
        return list
    }

    /**
     * 将字符串转为时间戳
     */
    fun stringFormatTimestamp(timeStr: String, format: String): Long {

        val sdf = SimpleDateFormat(format)
        var time: Long = 0
        try {
            time = sdf.parse(timeStr).time
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return time
    }

    /**
     * 将时间戳转换为时间
     */
    fun timestampFormatString(timeStr: Long, format: String): String {
        val sdf = SimpleDateFormat(format)
        // The Long is formatted as epoch milliseconds.
        return sdf.format(timeStr)
    }


    /**
     * 获取指定日期时间
     * data:天
     */
    fun getCurrentTime(data: Int, format: String): String {
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        // data shifts the current date by that many days, and a negative value goes back; with
        // "yyyy-MM-dd", -1 gives yesterday's date.
        calendar.add(Calendar.DAY_OF_MONTH, data)
        return SimpleDateFormat(format).format(calendar.time)
    }
}
