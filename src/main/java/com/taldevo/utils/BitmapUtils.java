package com.taldevo.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class BitmapUtils {

  /**
   * Draws the source into a new bitmap whose longer side is at most size, keeping its aspect
   * ratio. The source is left as it is.
   */
  public static Bitmap scaleBitmap(Bitmap source, int size) {
    float scale = Math.min(1f, (float) size / Math.max(source.getWidth(), source.getHeight()));
    int width = Math.max(1, Math.round(source.getWidth() * scale));
    int height = Math.max(1, Math.round(source.getHeight() * scale));
    Bitmap scaled = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    new Canvas(scaled).drawBitmap(source, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
    return scaled;
  }

  /**
   * Draws the drawable into a new bitmap of its intrinsic size; a drawable without one gets 1x1.
   */
  public static Bitmap drawableToBitmap(Drawable drawable) {
    int width = Math.max(1, drawable.getIntrinsicWidth());
    int height = Math.max(1, drawable.getIntrinsicHeight());
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    drawable.setBounds(0, 0, width, height);
    drawable.draw(canvas);
    return bitmap;
  }
}
