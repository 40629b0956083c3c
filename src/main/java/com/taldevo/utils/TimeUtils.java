package com.taldevo.utils;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Time-related utilities.
 */
public class TimeUtils {
  /**
   * <p>
   * Get the value of TimeZone offset in current locate.
   * </p>
   *
   * @return Return the value of TimeZone offset in current locate
   */
  public static int getTimeZoneOffset() {
    Calendar mCalendar = new GregorianCalendar();
    TimeZone mTimeZone = mCalendar.getTimeZone();
    // Raw offset plus DST savings when now falls in DST, e.g. a raw 3,600,000 ms zone with one
    // hour of DST gives 7,200,000.
    int offset = mTimeZone.getRawOffset();
    if (mTimeZone.inDaylightTime(mCalendar.getTime())) {
      offset = offset + mTimeZone.getDSTSavings();
    }
    return offset;
  }

  /**
   * @param timestamp
   * @return the timestamp string formatted in dd/MM/yyyy format
   */
  public static String formatDate(long timestamp) {
    Calendar cal = new GregorianCalendar();
    cal.setTimeInMillis(timestamp);
    // Uses the device's default time zone; day and month are zero-padded, the year has four
    // digits.
    return DateFormat.format("dd/MM/yyyy", cal).toString();
  }

  /**
   * Get day of month from timestamp
   *
   * @param timestamp
   * @return day of month [1, 31]
   */
  public static int getDayOfMonth(long timestamp) {
    Calendar cal = new GregorianCalendar();
    cal.setTimeInMillis(timestamp);
    return cal.get(Calendar.DAY_OF_MONTH);
  }

  /**
   * @param context
   * @param timestamp
   * @return the timestamp string formatted in time HH:MM with AM/PM (according to user settings)
   */
  public static String formatTime(Context context, long timestamp) {
    Calendar cal = new GregorianCalendar();
    cal.setTimeInMillis(timestamp);
    return DateFormat.getTimeFormat(context).format(cal.getTime());
  }

  /**
   *  Get absolute time in milliseconds for a relative time : {@code numDaysAgo} days before current time.
   *
   * @param numDaysAgo relative time (look at example below)
   * @return
   * - offset == 0 => current time
   * - offset == 1 => one day before
   * - offset > 0 => before (offset) days
   */
  public static long getMillisDaysAgo(int numDaysAgo) {
    Calendar date = Calendar.getInstance();
    // Calendar-day arithmetic keeps the local wall-clock time, so across a DST change the span is
    // not an exact multiple of 24 hours; a negative count moves forward.
    date.add(Calendar.DAY_OF_MONTH, -numDaysAgo);
    return date.getTimeInMillis();
  }

  /**
   * Parse string datetime to miliseconds
   * @param datetimeString datetime in string
   * @param datetimeFormat format of datetimeString
   * @return millisecond in long, or -1 if parse fail
   */
  public static long parseDateToMillis(String datetimeString, String datetimeFormat) {
    // Default locale and time zone apply, so month or weekday names in the input must match the
    // device language.
    SimpleDateFormat formatter = new SimpleDateFormat(datetimeFormat, Locale.getDefault());
    try {
      Date date = formatter.parse(datetimeString);
      if (date != null) {
        return date.getTime();
      }
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return -1;
  }
}
