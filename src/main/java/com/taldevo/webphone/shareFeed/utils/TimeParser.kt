package com.taldevo.webphone.shareFeed.utils

import android.annotation.SuppressLint
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

object TimeParser {
    /**
     * First branch takes a 24-hour time with no am/pm after it, e.g. "13:00"; second takes a
     * 12-hour time with a marker, e.g. "9:05 pm".
     */
    private var timeDetectExpr: String =
            // HH:MM [no am/pm marker] OR
            // H:MM    OR     HH:MM with am/pm marker
            "\\b(?:[01]?[0-9]|2[0-3]):[0-5][0-9](?! ?[ap]m)\\b|\\b(?:0?[0-9]|1[0-2]):[0-5][0-9]" +
                    " ?[ap]m\\b"
    private val timeDetectPattern = Pattern.compile(timeDetectExpr, Pattern.CASE_INSENSITIVE)

    @SuppressLint("ConstantLocale")
    private val availableFormats = listOf<SimpleDateFormat>(
            SimpleDateFormat("h:mm a", Locale.ENGLISH), // am/pm marker
            SimpleDateFormat("HH:mm", Locale.getDefault()), // no am/pm marker
            SimpleDateFormat("hh:mm a", Locale.ENGLISH) // am/pm marker
    )

    private fun normalizeMeridiem(s: String): String {
        // Normalizes the spacing before the am/pm marker to a single space
        return s.replace(Regex("[ ]*pm", RegexOption.IGNORE_CASE), " pm")
                .replace(Regex("[ ]*am", RegexOption.IGNORE_CASE), " am")
    }

    /**
     * If s matches the given time format, returns a timestamp for that time on the current
     * day/month/year. Otherwise returns null.
     **/
    private fun parseWithFormat(format: SimpleDateFormat, s: String): Long? {
        // Null when the string does not fit this format, so the caller moves on to the next one.
        var result: Long? = null
        try {
            val dateTime: Date? = format.parse(s)
            result = dateTime?.let { toTodayMillis(it) }
        } catch (e: ParseException) {
        }

        return result
    }

    /**
     * Takes a date object representing a parsed time [dateTime], and returns a timestamp for
     * that time adjusted to today's current day/month/year.
     **/
    fun toTodayMillis(dateTime: Date): Long {
        val now = Calendar.getInstance()
        val result = Calendar.getInstance()
        result.timeInMillis = dateTime.time
        // A time-only parse lands on the epoch day; copying today's day and year onto it keeps
        // hours and minutes, so "13:00" becomes 13:00 today.
        result.set(Calendar.DAY_OF_YEAR, now.get(Calendar.DAY_OF_YEAR))
        result.set(Calendar.YEAR, now.get(Calendar.YEAR))
        return result.timeInMillis
    }

    /**
     * Extracts time strings from source (i.e. "13:00" from "The time to dial in is 13:00")
     *
     * @see timeDetectExpr
     */
    fun extractTimes(source: String): List<String> {
        // Matches come back in source order; no match gives an empty list.
        val times = mutableListOf<String>()
        val m = timeDetectPattern.matcher(source)
        while (m.find()) {
            times.add(m.group())
        }

        return times
    }

    fun getTimeDetectPattern(): Pattern {
        return timeDetectPattern
    }

    /**
     * Return a timestamp for the time on today's date or
     * null if not a valid time.
     *
     */
    fun parseTime(time: String): Long? {
        // Strings with no time anywhere return null without trying any format.
        if (timeDetectPattern.matcher(time).find()) {
            val ns = normalizeMeridiem(time)
            availableFormats.forEach {
                val r = parseWithFormat(it, ns)
                if (r != null) {
                    return r
                }
            }
        }

        return null
    }
}
