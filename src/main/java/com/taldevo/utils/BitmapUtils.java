package com.taldevo.utils;

import android.graphics.Bitmap;

public class BitmapUtils {

    /**
     * Scales the bitmap so that its longer side is maxSize, keeping its aspect ratio: 200x100 at
     * 50 gives 50x25. A bitmap whose size does not change comes back as the same object.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scale = (float) maxSize / Math.max(width, height);
        return Bitmap.createScaledBitmap(bitmap,
                Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)),
                true);
    }
}
