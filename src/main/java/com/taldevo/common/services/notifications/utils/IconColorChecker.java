package com.taldevo.common.services.notifications.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Tells a one-colour icon (every visible pixel grey, like a status-bar small icon) from a picture,
 * which must keep its own colours.
 */
public class IconColorChecker {
    private static final int TOLERANCE = 20;

    public boolean isColorable(Bitmap bitmap) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int pixel = bitmap.getPixel(x, y);
                if (Color.alpha(pixel) == 0) {
                    continue;
                }
                int r = Color.red(pixel);
                int g = Color.green(pixel);
                int b = Color.blue(pixel);
                if (Math.abs(r - g) > TOLERANCE || Math.abs(r - b) > TOLERANCE || Math.abs(g - b) > TOLERANCE) {
                    return false;
                }
            }
        }
        return true;
    }
}
