/*
 * A view that draws a circle at a pointer position, with every update passed through a main-looper
 * handler. showPointerAt sends a set message carrying the coordinates, and hidePointerDelayed
 * sends a clear message 500 ms later. handleMessage updates the shared pointer field and requests
 * a redraw. onDraw draws the circle only while the pointer is non-null.
 */
package com.taldevo.webphone.app.support.call.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldevo.dell.mobileconnectng.R;

public class ClickView extends View {
    public static final int MSG_SET_POINT = 1;
    public static final int MSG_CLEAR = 0;

    private int pointerSize;
    private int pointerStrokeWidth;

    private final Paint paint = new Paint();

    /**
     * Written only in handleMessage and read in onDraw, both on the main thread; null means
     * nothing is drawn.
     */
    private Point pointer;
    private Handler handler;

    @SuppressLint("HandlerLeak")
    public ClickView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        pointerSize = getResources().getDimensionPixelSize(R.dimen.mirroring_pointer);
        pointerStrokeWidth = getResources().getDimensionPixelSize(R.dimen.mirroring_pointer_stroke);

        paint.setAntiAlias(true);
        paint.setColor(context.getColor(R.color.control_pointer));
        paint.setStrokeWidth(pointerStrokeWidth);

        // Bound to the main looper, so calls from any thread are serialized with drawing.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (msg.what == MSG_SET_POINT) {
                    // One Point is allocated on the first set and reused for later moves.
                    if (pointer == null) {
                        pointer = new Point();
                    }

                    pointer.set(msg.arg1, msg.arg2);
                } else if (msg.what == MSG_CLEAR) {
                    pointer = null;
                }

                // A redraw is requested for both message kinds.
                postInvalidate();
            }
        };
    }

    public void showPointerAt(int x, int y) {
       // x and y travel in arg1 and arg2 of the message.
       handler.sendMessage(handler.obtainMessage(ClickView.MSG_SET_POINT, x, y));
    }

    public void hidePointerDelayed() {
        // Later shows do not cancel this clear. A pointer moved 300 ms after this call still
        // disappears 200 ms later.
        handler.sendEmptyMessageDelayed(ClickView.MSG_CLEAR, 500);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (pointer != null) {
            // pointerSize is used as the circle's radius in pixels.
            canvas.drawCircle(pointer.x, pointer.y, pointerSize, paint);
        }
    }
}
