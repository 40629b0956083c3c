/*
 * Scales the original size uniformly so it fits inside the canvas, then centers the result and
 * returns it in canvas coordinates.
 */
package com.taldevo.utils;

import android.graphics.Rect;

public class CenterCropRect {
    public static Rect computeCenteredCrop(Rect canvas, Rect original)
    {
        Rect b = new Rect();

        float heightScale = (float)original.height()/canvas.height();
        float widthScale = (float)original.width()/canvas.width();

        // TODO: use ceil or floor ? :D
        int h, w;
        // Dividing by the larger ratio makes the tighter side fit exactly: a 100x100 canvas and a
        // 200x100 original give h 50 and w 100, so the rect is 0,25,100,75.
        if (heightScale > widthScale) {
            h = (int)Math.ceil(original.height()/heightScale);
            w = (int)Math.ceil(original.width()/heightScale);
        } else {
            h = (int)Math.ceil(original.height()/widthScale);
            w = (int)Math.ceil(original.width()/widthScale);
        }

        int dx = (canvas.width() - w)/2;
        int dy = (canvas.height() - h)/2;

        b.left = dx;
        b.top  = dy;
        b.right = dx + w;
        b.bottom = dy + h;

        return b;
    }

}
