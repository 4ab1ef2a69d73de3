/*
 * Static helpers that turn counts of seconds or milliseconds into display text. formatHms gives
 * zero-padded hh:mm:ss, and formatHmsSpaced gives the same with two spaces on each side of each
 * colon. formatDuration switches to a minute count for spans over one day. Hours are not wrapped,
 * so 100 hours prints as three digits.
 */
package com.lorvidor.pro.vpn.common.tool;

import androidx.annotation.Nullable;

public class TimeFormatter {

  public static final int MILLIS_PER_MINUTE = 60 * 1000;

  /**
   * Rounds up to whole minutes: 60000 ms gives 1, 60001 gives 2.
   */
  public static int toMinutesCeil(long millis) {
    if(millis == 0){return 0;}
    return (int) ((millis + MILLIS_PER_MINUTE - 1) / MILLIS_PER_MINUTE);
  }

  @Nullable
  public static String formatHmsSpaced(int seconds){
    // Unlike formatHms, exactly 0 yields null and negative input is not clamped; 3725 gives "01  :
    // 02  :  05".
    if(seconds == 0){return null;}
    int hour = seconds / SECONDS_PER_HOUR;
    int minute = seconds % SECONDS_PER_HOUR / SECONDS_PER_MINUTE;
    int second =  seconds % SECONDS_PER_MINUTE;
    String str = "";
    str = hour<10? "0"+ String.valueOf(hour) : String.valueOf(hour);
    str += "  :  ";
    str += minute<10 ? "0"+String.valueOf(minute) : String.valueOf(minute);
    str += "  :  ";
    str += second<10 ? "0"+String.valueOf(second) : String.valueOf(second);

    return  str;
  }




  private static final int SECONDS_PER_HOUR = 60 * 60;
  private static final int SECONDS_PER_DAY = SECONDS_PER_HOUR * 24;

  public static final int MILLIS_PER_SECOND = 1000;
  public static final int SECONDS_PER_MINUTE = 60;

  /**
   * More than one day displays as "x Days", otherwise as hh:mm:ss
   */
  private static String formatLongDuration(int seconds) {
    if (seconds < SECONDS_PER_DAY || seconds == SECONDS_PER_DAY) {
      return formatHms(seconds);
    } else {
      long day = seconds / SECONDS_PER_DAY;
      int hour = seconds % SECONDS_PER_DAY / SECONDS_PER_HOUR;
      int minute = (seconds % SECONDS_PER_HOUR) / SECONDS_PER_MINUTE;
      // day + 1 is evaluated numerically before the string join, so 90000 seconds gives 1 + 1,
      // shown as "2 Days".
      return day + 1 + " " + "Days";
    }
  }

  /**
   * More than one day displays as "x mins", otherwise as hh:mm:ss
   */
  private static String formatMinutes(int seconds) {
    if (seconds < SECONDS_PER_DAY || seconds == SECONDS_PER_DAY) {
      return formatHms(seconds);
    } else {
      long minutes = seconds / SECONDS_PER_MINUTE;
      // Adds one minute after the truncating division: 90000 seconds is 1500 minutes, shown as
      // "1501 mins".
      return minutes + 1 + " mins";
    }
  }

  @Nullable
  public static String formatDuration(int seconds) {
    if (seconds < 0) { seconds = 0; }

    // Exactly one day, 86400 seconds, still takes the hh:mm:ss path and prints "24:00:00".
    if (seconds > SECONDS_PER_DAY) {
      return formatMinutes(seconds);
    } else {
      return formatHms(seconds);
    }
  }

  /**
   * Takes a seconds and returns a duration of
   * hh:mm:ss
   */
  @Nullable
  public static String formatHms(int seconds) {
    // Negatives clamp to 0 and print "00:00:00"; 45296 splits into 12 h, 34 min and 56 s and
    // prints "12:34:56".
    if (seconds < 0) { seconds = 0; }
    int hour = seconds / SECONDS_PER_HOUR;
    int minute = seconds % SECONDS_PER_HOUR / SECONDS_PER_MINUTE;
    int second =  seconds % SECONDS_PER_MINUTE;
    String str = "";
    str = hour<10? "0"+ String.valueOf(hour) : String.valueOf(hour);
    str += ":";
    str += minute<10 ? "0"+String.valueOf(minute) : String.valueOf(minute);
    str += ":";
    str += second<10 ? "0"+String.valueOf(second) : String.valueOf(second);
    return  str;
  }
}
