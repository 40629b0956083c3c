package com.taldevo.utils;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

/**
 * Display - related utilities.
 */
public class DisplayUtils {
  private static final String TAG = "DisplayUtils";

  /**
   * @param context
   * @return Whether the device has/uses hardware/virtual keys, which limits the working area accordingly.
   */
  public static boolean hasHardwareKeys2(Context context) {
    Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    DisplayMetrics metrics = new DisplayMetrics();
    display.getRealMetrics(metrics);
    Rect rect = new Rect(0, 0, metrics.heightPixels, metrics.widthPixels); // display - full size (raw)
    display.getMetrics(metrics);
    Rect rectDisplay = new Rect(0, 0, metrics.heightPixels, metrics.widthPixels); // display - usable size
    Log.d(TAG, String.format("hasHardwareKeys() Size: real=%dx%d display=%dx%d MANUFACTURER=%s, MODEL=%s",
        rect.height(), rect.width(),
        rectDisplay.height(), rectDisplay.width(),
        Build.MANUFACTURER, Build.MODEL));
    // True only for devices outside the LGE list whose usable size is not smaller than the real
    // size on either axis.
    return !CompatibilityUtils.isLgeFlagshipModel() && rect.height() - rectDisplay.height() <= 0 && rect.width() - rectDisplay.width() <= 0;
  }


  /**
   * Checks whether an external display is connected.
   */
  public static boolean hasWifiDisplay(Context context) {
    DisplayManager dm = new DisplayManager(context);
    Display[] allDisp = dm.getDisplays();
    // Returns on the first display of type 2; with no such display, or no displays at all, the
    // answer is false.
    for (Display d : allDisp) {
      if (d.getType() == 2) {
        return true;
      }
    }
    return false;
  }
}
