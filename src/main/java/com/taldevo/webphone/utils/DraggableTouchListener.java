/*
 * Touch listener that moves a window-managed view by updating its layout params while the finger
 * drags, and treats a short, nearly still press as a click. The down event records the start
 * position and time, move events shift the window by the finger's offset, and the up event decides
 * whether to fire the click listener.
 */
package com.taldevo.webphone.utils;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

/**
 * basic draggable touch listener
 */
public class DraggableTouchListener implements View.OnTouchListener {

    private View view;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View.OnClickListener clickListener;
    private long pressTime;
    /**
     * Twice the platform slop, so small finger jitter still counts as a tap.
     */
    private final int touchSlop = ViewConfiguration.getTouchSlop() * 2;

    private float touchDownRawX;
    private float touchDownRawY;
    private int startX;
    private int startY;
    /**
     * Either 1 or -1; with reverse set, horizontal finger motion moves the window the opposite way
     * in x.
     */
    private final int direction;

    public DraggableTouchListener(View view,
            WindowManager.LayoutParams layoutParams,
            WindowManager windowManager, final boolean reverse) {
        this.view = view;
        this.layoutParams = layoutParams;
        this.windowManager = windowManager;
        direction = reverse ? -1 : 1;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public boolean onTouch(View viev, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = layoutParams.x;
                startY = layoutParams.y;
                touchDownRawX = motionEvent.getRawX();
                touchDownRawY = motionEvent.getRawY();
                pressTime = System.currentTimeMillis();
                // Returning true keeps the move and up events of this gesture coming to this
                // listener.
                return true;

            case MotionEvent.ACTION_UP:
                int xDiff = (int) (motionEvent.getRawX() - touchDownRawX);
                int yDiff = (int) (motionEvent.getRawY() - touchDownRawY);
                // A click needs both offsets under the slop and a release before the long-press
                // timeout; a drag ends without firing anything.
                if (Math.abs(xDiff) < touchSlop
                        && Math.abs(yDiff) < touchSlop
                        && System.currentTimeMillis() - pressTime < ViewConfiguration.getLongPressTimeout()) {

                    if (clickListener != null) {
                        clickListener.onClick(view);
                    }
                }
                return true;

            case MotionEvent.ACTION_MOVE:
                // Offsets are measured from the down point, not from the last move. For example, a
                // start x of 100 and a finger move of +30 with reverse set gives x 70.
                layoutParams.x = startX + direction * ((int) (motionEvent.getRawX() - touchDownRawX));
                layoutParams.y = startY + (int) (motionEvent.getRawY() - touchDownRawY);
                windowManager.updateViewLayout(view, layoutParams);
                return true;
        }

        // Other actions, such as cancel, are left unconsumed.
        return false;
    }
}
