/*
 * Converts between dp and px using the display density relative to the 160 dpi baseline, rounded
 * to the nearest pixel; for example, 10 dp at 480 dpi gives 30 px.
 */
package com.taldevo.webphone.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityConverter {

    public int dpToPx(int dp, Context context) {
        return Math.round(dp * (context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    }

    public int pxToDp(int px, Context context) {
        return Math.round(px / (context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    }
}
