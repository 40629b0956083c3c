package com.taldevo.webphone.boarding.view;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import com.taldevo.webphone.utils.ColoredClickableSpan;

/**
 * Link taps as LinkMovementMethod handles them, with the touched ColoredClickableSpan drawn as
 * pressed until the finger lifts, and no selection left on the link afterwards.
 */
public class ClickableLinkMovementMethod extends LinkMovementMethod {
    private ColoredClickableSpan pressedSpan;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            pressedSpan = spanAt(widget, buffer, event);
            setPressed(widget, true);
        }
        boolean handled = super.onTouchEvent(widget, buffer, event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setPressed(widget, false);
            pressedSpan = null;
            Selection.removeSelection(buffer);
        }
        return handled;
    }

    private void setPressed(TextView widget, boolean pressed) {
        if (pressedSpan != null) {
            pressedSpan.setPressed(pressed);
            widget.invalidate();
        }
    }

    private static ColoredClickableSpan spanAt(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        ColoredClickableSpan[] spans = buffer.getSpans(offset, offset, ColoredClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
