/*
 * Formats epoch milliseconds as date and time strings in the default locale and time zone, and
 * rounds instants down by clearing Calendar fields. Every string method goes through format2 with
 * its own pattern. findInterval builds on clearTimeFields to find the fixed-length slot, counted
 * from the start of the hour, that contains a time. describeDurations and formatDuration turn
 * second and millisecond counts into readable text.
 */
package app.util3;

import android.content.Context;
import android.util.Pair;

import com.calrinor.lazyiptvdeluxe.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeFormatter {

  /**
   * Clearing these rounds a time down to the start of its hour.
   */
  public static final int[] timeFields = {
      Calendar.MINUTE,
      Calendar.SECOND,
      Calendar.MILLISECOND
  };

  /**
   * Clearing every time-of-day field, both the 24-hour and 12-hour ones, rounds a time down to
   * midnight of its day.
   */
  public static final int[] dayTimeFields = {
      Calendar.HOUR_OF_DAY,
      Calendar.HOUR,
      Calendar.AM_PM,
      Calendar.MINUTE,
      Calendar.SECOND,
      Calendar.MILLISECOND
  };

  public static String formatDay(long millis) {
    return format2(millis, "dd");
  }

  public static Calendar calendarNow() {
    return Calendar.getInstance();
  }

  /**
   * Works on a fresh Calendar in the default zone and locale, so the result depends on the
   * device's time zone.
   */
  public static long clearFields(long millis, int[] fields) {
    Calendar calendar = calendarNow();
    calendar.setTimeInMillis(millis);
    for (int field : fields) {
      calendar.clear(field);
    }
    return calendar.getTimeInMillis();
  }

  /**
   * A new SimpleDateFormat is made on each call, so no instance is shared between threads. On any
   * exception, such as an invalid pattern, the error is printed and the fixed text "Unknow" is
   * returned.
   */
  public static String format2(long millis, String format) {
    try {
      SimpleDateFormat sdf = new SimpleDateFormat(format);
      return sdf.format(millis);
    } catch (Exception e) {
      e.printStackTrace();
      return "Unknow";
    }
  }

  public static String formatWeekdayTime(long millis) {
    return format2(millis, "EEE, HH:mm");
  }

  public static String formatDateWeekdayTime(long millis) {
    return format2(millis, "dd.MM EEE, HH:mm");
  }

  public static String formatWeekdayDate(long millis) {
    return format2(millis, "EEE, dd.MM");
  }

  public static String formatDateDotted(long millis) {
    return format2(millis, "dd.MM.yyyy");
  }

  public static String formatWeekday(long millis) {
    return format2(millis, "EEE");
  }

  /**
   * The start is shown with date, weekday and time, but the end shows only its time, e.g. "05.03
   * Tue, 14:00 - 15:30".
   */
  public static String formatRange(long start, long end) {
    return formatDateWeekdayTime(start).concat(" - ").concat(formatTime(end));
  }

  /**
   * Example with millis at 14:25 and a 30-minute length: start is 14:00 and end 14:30, which is
   * already past millis, so (14:00, 14:30) is returned.
   */
  public static Pair<Long, Long> findInterval(long millis, long length) {
    long start = clearTimeFields(millis);
    long end = start + length;
    int depth = 0;
    // At most 11 steps, since depth runs from 0 to 10. Example at 14:58 with a 5-minute length:
    // starting from end 14:05, exactly 11 steps reach end 15:00, giving (14:55, 15:00).
    while (end <= millis && depth++ <= 10) {
      start = end;
      end = start + length;
    }

    // If 11 steps were not enough, for example with a 1-minute length late in the hour, the slot
    // simply starts at millis itself.
    return end <= millis ? Pair.create(millis, millis + length) : Pair.create(start, end);
  }

  public static String formatCompactDateTime(long millis) {
    return format2(millis, "ddMMyyyy-HHmm");
  }

  public static String formatTime(long millis) {
    return format2(millis, "HH:mm");
  }

  public static String formatTimeRange(long start, long end) {
    return formatTime(start).concat(" - ").concat(formatTime(end));
  }

  // Czas sekunda
  public static String formatTimeSeconds(long millis) {
    return format2(millis, "HH:mm:ss");
  }

  public static String formatDateTime(long millis) {
    return format2(millis, "dd.MM.yyyy HH:mm");
  }

  public static long clearDayFields(long millis) {
    return clearFields(millis, dayTimeFields);
  }

  public static String formatShortDateTime(long millis) {
    return format2(millis, "dd.MM.yy HH:mm");
  }

  public static long clearTimeFields(long millis) {
    return clearFields(millis, timeFields);
  }

  /**
   * Integer division drops the sub-second part, e.g. 12345 becomes 12000. Negative values are
   * truncated toward zero.
   */
  public static long truncateToSecond(long millis) {
    return millis / 1000 * 1000;
  }


  public static String formatTimeSpan(long start, long end) {
    return formatTime(start).concat(" - ").concat(formatTime(end));
  }

  /**
   * Durations are in seconds. -1 and 0 are special values; minutes and hours are floored, so 90
   * gives 1 minute and 7199 gives 1 hour. Any other negative value falls into the seconds branch.
   */
  public static String[] describeDurations(Context context, int... durations) {
    String[] descriptions = new String[durations.length];
    for (int i = 0; i < durations.length; i++) {
      int duration = durations[i];
      if (duration == -1) {
        descriptions[i] = context.getString(R.string.never);
      } else if (duration == 0) {
        descriptions[i] = context.getString(R.string.always);
      } else if (duration < 60) {
        descriptions[i] = String.format(context.getResources().getQuantityString(R.plurals.secs, duration, duration));
      } else if (duration < 3600) {
        int minutes = duration / 60;
        descriptions[i] = String.format(context.getResources().getQuantityString(R.plurals.mins, minutes, minutes));
      } else {
        int hours = duration / 3600;
        descriptions[i] = String.format(context.getResources().getQuantityString(R.plurals.hours, hours, hours));
      }
    }
    return descriptions;
  }

  /**
   * millis is unboxed when passed to format2, so null throws before any formatting.
   */
  public static String formatWeekdayObject(Long millis) {
    return format2(millis, "EEE");
  }

  /**
   * Example: 3725000 ms is 1 hour, so the result is "01:02:05". 65000 ms has zero hours, so it is
   * "01:05". Hours are not wrapped at 24, and a null value throws on unboxing.
   */
  public static String formatDuration(Long millis) {
    long hours = millis / (60 * 60 * 1000);
    return hours == 0
        ? String.format("%02d:%02d", millis / 60000 % 60, millis / 1000 % 60)
        : String.format("%02d:%02d:%02d", hours, millis / 60000 % 60, millis / 1000 % 60);
  }
}
