/*
 * TextView that fits multi-line text into maxLines by cutting it at the start, middle or end and
 * inserting "...". The untouched text is kept in fullText. setText, setMaxLines and setEllipsize
 * only flag a pending recompute, which onDraw performs by measuring candidate strings with
 * StaticLayout and trimming one character at a time. A listener is told when the ellipsized state
 * flips.
 */
package com.taldevo.webphone.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that ellipsizes multi-line text at the start, middle or end.
 */
public class EllipsizeTextView extends AppCompatTextView {

    private static final String ELLIPSIS = "...";

    public interface EllipsizeListener {
        void onEllipsizeChanged(boolean ellipsized);
    }

    private boolean needsEllipsize;

    /**
     * Set while applyEllipsize writes the shortened text, so the setText override doesn't take it
     * as new full text.
     */
    private boolean updatingText = false;

    private String fullText = null;

    private boolean ellipsized = false;

    private EllipsizeListener ellipsizeListener;

    public EllipsizeTextView(Context context) {
        super(context);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Lays text out at the view's content width, with the view's paint and line spacing, to count
     * lines without changing what is shown.
     */
    private Layout createLayout(String text) {
        return new StaticLayout(text, getPaint(), (getWidth() - getPaddingLeft()) - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), false);
    }

    private String ellipsizeEnd(String text, int maxLines) {
        // Cuts after the last allowed line, then drops trailing characters until the text plus
        // "..." fits in maxLines.
        String trimmed = text.substring(0, createLayout(text).getLineEnd(maxLines - 1)).trim();
        while (createLayout(trimmed + ELLIPSIS).getLineCount() > maxLines)
            trimmed = trimmed.substring(0, trimmed.length() - 1);
        return trimmed + ELLIPSIS;
    }

    private String ellipsizeMiddle(String text, int maxLines) {
        Layout layout = createLayout(text);
        String trimmedStart = text.substring(0, layout.getLineEnd(maxLines / 2)).trim();
        String trimmedEnd = text.substring(1 + layout.getLineEnd(layout.getLineCount() - 1)
                - layout.getLineEnd(maxLines / 2)).trim();
        boolean trimmedStartTurn = false;
        // Shortens the two parts in turn, dropping the tail's first character first and then the
        // head's last, until the joined string fits.
        while (createLayout(trimmedStart + ELLIPSIS + trimmedEnd).getLineCount() > maxLines) {
            if (trimmedStartTurn) {
                trimmedStart = trimmedStart.substring(0, trimmedStart.length() - 1);
                trimmedStartTurn = false;
            } else {
                trimmedEnd = trimmedEnd.substring(1);
                trimmedStartTurn = true;
            }
        }
        return trimmedStart + ELLIPSIS + trimmedEnd;
    }

    private String ellipsizeStart(String text, int maxLines) {
        Layout layout = createLayout(text);
        // Keeps the text from one line before the last maxLines lines, then drops leading
        // characters until "..." plus the rest fits.
        String trimmed = text.substring(layout.getLineStart(layout.getLineCount() - maxLines - 1)).trim();
        while (createLayout(ELLIPSIS + trimmed).getLineCount() > maxLines)
            trimmed = trimmed.substring(1);
        return ELLIPSIS + trimmed;
    }

    private void applyEllipsize() {

        // Before any setText, the displayed text is taken as the full text.
        if (fullText == null) {
            fullText = getText().toString();
        }

        if (getEllipsize() == null)
            return;

        updatingText = true;
        String newText = fullText;
        int maxLines = getMaxLines();
        // Ellipsizing happens only when there is a real line limit, neither -1 nor
        // Integer.MAX_VALUE, and the text lays out past it.
        boolean ellipsize = (maxLines > -1 && maxLines < Integer.MAX_VALUE)
                && (createLayout(newText).getLineCount() > maxLines);
        if (ellipsize) {

            switch (getEllipsize()) {
                case START:
                    newText = ellipsizeStart(newText, maxLines);
                    break;

                case END:
                    newText = ellipsizeEnd(newText, maxLines);
                    break;

                case MIDDLE:
                    newText = ellipsizeMiddle(newText, maxLines);
                    break;
            }
        }
        // setText is called only when the result differs from what is already shown.
        if (!(newText.equals(getText().toString())))
            setText(newText);
        needsEllipsize = false;
        updatingText = false;
        // The listener fires only when the state changes, not on every recompute.
        if (ellipsize != ellipsized) {
            ellipsized = ellipsize;
            if (null != ellipsizeListener) {
                ellipsizeListener.onEllipsizeChanged(ellipsized);
            }
        }
    }

    public boolean isEllipsized() {
        return ellipsized;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Deferred to draw time so that the width used by createLayout reflects the measured view.
        if (needsEllipsize)
            applyEllipsize();
        super.onDraw(canvas);
    }

    @Override
    public void setEllipsize(TextUtils.TruncateAt at) {
        needsEllipsize = true;
        super.setEllipsize(at);
    }

    public void setEllipsizeListener(EllipsizeListener listener) {
        // A null listener is ignored, so an installed listener can't be cleared this way.
        if (null != listener) {
            ellipsizeListener = listener;
        }
    }

    @Override
    public void setMaxLines(int maxLines) {
        needsEllipsize = true;
        super.setMaxLines(maxLines);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!updatingText) {
            // Null text is stored as an empty string.
            fullText = text == null ? "" : text.toString();
            needsEllipsize = true;
        }
        super.setText(text, type);
    }
}
