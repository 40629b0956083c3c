/*
 * Gives brief haptic feedback by asking the system vibrator service for one vibration lasting
 * VIBRATE_DURATION milliseconds.
 */
package com.taldevo.utils;

import android.content.Context;
import android.os.Vibrator;

public class VibratorUtils {
  private static final long VIBRATE_DURATION = 100;


  /**
   * Vibrates the device for a short moment.
   */
  public static void vibrate2(Context context) {
    Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    vibrator.vibrate(VIBRATE_DURATION);
  }

}
