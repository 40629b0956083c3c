package com.taldevo.common.services.input.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.GestureDescription;
import android.content.Context;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.accessibility.AccessibilityNodeInfo;

import com.taldevo.log.Logger;
import com.taldevo.servicemanager.LocalServiceManager;
import com.taldevo.utils.CompatibilityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Replays remote input through InputAccessibilityService: mouse and touch strokes and scrolls
 * become dispatched gestures, keys and text edit the focused input field, and the clipboard calls
 * act on that field's selection. Nothing happens while the service is not connected.
 */
public class AccessibilityInputHandler {
    private static final String TAG = "AccessibilityInputHandler";
    private static final int MAX_COORDINATE = 0xFFFF;
    /**
     * One wheel step swipes a tenth of the screen height.
     */
    private static final int SCROLL_STEPS_PER_SCREEN = 10;
    private static final long SCROLL_DURATION_MS = 100;

    private final Context context;
    /**
     * The strokes of the gesture in progress, and those of its pointers that are still down. The
     * gesture is dispatched once the last pointer is up, so the whole of it replays at once.
     */
    private final List<Stroke> gesture = new ArrayList<>();
    private final SparseArray<Stroke> pointersDown = new SparseArray<>();
    private Stroke mouseStroke;

    private interface NodeAction {
        boolean perform(AccessibilityNodeInfo node);
    }

    private static class Stroke {
        final Path path = new Path();
        final long start;
        long end;

        Stroke(Point p, long time) {
            path.moveTo(p.x, p.y);
            start = end = time;
        }

        void lineTo(Point p, long time) {
            path.lineTo(p.x, p.y);
            end = time;
        }
    }

    public AccessibilityInputHandler(Context context) {
        this.context = context;
    }

    /**
     * Gestures can be dispatched from Android 7.0.
     */
    public static boolean isGestureSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public synchronized void start2() {
        clearGesture();
    }

    public synchronized void stop2() {
        clearGesture();
    }

    /**
     * The left button strokes like a finger. A right click is Back, as Android treats an unhandled
     * secondary mouse click.
     */
    public synchronized void onClickEvent(AccessibilityEvents.MouseEvent event) {
        if (event.button == AccessibilityEvents.MouseEvent.MouseButton.Right) {
            InputAccessibilityService service = getService();
            if (event.action == AccessibilityEvents.MouseEvent.MouseAction.Up && service != null) {
                service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
            }
            return;
        }
        Point p = toScreen(event.x, event.y);
        switch (event.action) {
            case Down:
                mouseStroke = new Stroke(p, event.time);
                break;
            case Move:
                // A move with no button down is a hover, which has no gesture.
                if (mouseStroke != null) {
                    mouseStroke.lineTo(p, event.time);
                }
                break;
            case Up:
                if (mouseStroke != null) {
                    mouseStroke.lineTo(p, event.time);
                    List<Stroke> strokes = new ArrayList<>();
                    strokes.add(mouseStroke);
                    mouseStroke = null;
                    dispatch(strokes);
                }
                break;
        }
    }

    public synchronized void onPointerEvent(AccessibilityEvents.TouchEvent event) {
        Point p = toScreen(event.x, event.y);
        Stroke stroke = pointersDown.get(event.pointer);
        switch (event.action) {
            case Down:
                stroke = new Stroke(p, event.time);
                pointersDown.put(event.pointer, stroke);
                gesture.add(stroke);
                break;
            case Move:
                if (stroke != null) {
                    stroke.lineTo(p, event.time);
                }
                break;
            case Up:
                if (stroke == null) {
                    return;
                }
                stroke.lineTo(p, event.time);
                pointersDown.remove(event.pointer);
                if (pointersDown.size() == 0) {
                    dispatch(new ArrayList<>(gesture));
                    gesture.clear();
                }
                break;
        }
    }

    /**
     * A swipe from the point: down for a positive (upward) wheel step, so the content scrolls up.
     */
    public void onScrollEvent(AccessibilityEvents.ScrollEvent event) {
        Rect screen = CompatibilityUtils.getRealScreenRect(context);
        Point from = toScreen(event.x, event.y);
        int toY = from.y + event.vscroll * screen.height() / SCROLL_STEPS_PER_SCREEN;
        Stroke stroke = new Stroke(from, 0);
        stroke.lineTo(new Point(from.x, Math.max(0, Math.min(screen.height() - 1, toY))), SCROLL_DURATION_MS);
        List<Stroke> strokes = new ArrayList<>();
        strokes.add(stroke);
        dispatch(strokes);
    }

    /**
     * Edits the focused field as a keyboard would: a character replaces the selection, Del removes
     * it or the character after the cursor, and Home, End, Left and Right move the cursor.
     */
    public void onTextEvent(AccessibilityEvents.InputEvent2 event) {
        if (event.actionType != AccessibilityEvents.InputEvent2.ActionType.Down) {
            return;
        }
        AccessibilityNodeInfo node = findInputFocus();
        if (node == null) {
            Logger.d(TAG, "onTextEvent: no focused input");
            return;
        }
        String text = textOf(node);
        int[] sel = selectionOf(node, text);
        switch (event.keyCode) {
            case UnicodeChar:
                setText(node, text.substring(0, sel[0]) + event.character + text.substring(sel[1]), sel[0] + 1);
                break;
            case Del:
                int end = sel[0] == sel[1] ? Math.min(text.length(), sel[1] + 1) : sel[1];
                setText(node, text.substring(0, sel[0]) + text.substring(end), sel[0]);
                break;
            case Home:
                select(node, 0, 0);
                break;
            case End:
                select(node, text.length(), text.length());
                break;
            case Left:
                int left = sel[0] == sel[1] ? Math.max(0, sel[0] - 1) : sel[0];
                select(node, left, left);
                break;
            case Right:
                int right = sel[0] == sel[1] ? Math.min(text.length(), sel[1] + 1) : sel[1];
                select(node, right, right);
                break;
        }
    }

    public void selectAll(AccessibilityEvents.ResultCallback callback) {
        perform(callback, node -> select(node, 0, textOf(node).length()));
    }

    public void copySelection(AccessibilityEvents.ResultCallback callback) {
        perform(callback, node -> node.performAction(AccessibilityNodeInfo.ACTION_COPY));
    }

    public void cutSelection(AccessibilityEvents.ResultCallback callback) {
        perform(callback, node -> node.performAction(AccessibilityNodeInfo.ACTION_CUT));
    }

    public void pasteClipboard(AccessibilityEvents.ResultCallback callback) {
        perform(callback, node -> node.performAction(AccessibilityNodeInfo.ACTION_PASTE));
    }

    /**
     * The selected text of the focused field (empty when only the cursor is placed), or null when
     * no field has focus.
     */
    public String getSelectedText() {
        AccessibilityNodeInfo node = findInputFocus();
        if (node == null) {
            return null;
        }
        String text = textOf(node);
        int[] sel = selectionOf(node, text);
        return text.substring(sel[0], sel[1]);
    }

    public void deleteSelection() {
        AccessibilityNodeInfo node = findInputFocus();
        if (node == null) {
            return;
        }
        String text = textOf(node);
        int[] sel = selectionOf(node, text);
        if (sel[0] != sel[1]) {
            setText(node, text.substring(0, sel[0]) + text.substring(sel[1]), sel[0]);
        }
    }

    private void clearGesture() {
        gesture.clear();
        pointersDown.clear();
        mouseStroke = null;
    }

    private static InputAccessibilityService getService() {
        return LocalServiceManager.getInstance().getService(InputAccessibilityService.class);
    }

    private Point toScreen(int x, int y) {
        Rect screen = CompatibilityUtils.getRealScreenRect(context);
        return new Point(screen.width() * x / MAX_COORDINATE, screen.height() * y / MAX_COORDINATE);
    }

    private void dispatch(List<Stroke> strokes) {
        InputAccessibilityService service = getService();
        if (service == null) {
            Logger.w(TAG, "dispatch: accessibility service not connected");
            return;
        }
        long start = strokes.get(0).start;
        for (Stroke stroke : strokes) {
            start = Math.min(start, stroke.start);
        }
        GestureDescription.Builder builder = new GestureDescription.Builder();
        for (Stroke stroke : strokes) {
            // A stroke lasts at least 1 ms and at most as long as the system allows a gesture.
            long duration = Math.max(1, Math.min(stroke.end - stroke.start, GestureDescription.getMaxGestureDuration()));
            builder.addStroke(new GestureDescription.StrokeDescription(stroke.path, stroke.start - start, duration));
        }
        service.dispatchGesture(builder.build(), null, null);
    }

    private static void perform(AccessibilityEvents.ResultCallback callback, NodeAction action) {
        if (getService() == null) {
            callback.onResult(AccessibilityEvents.ResultCode.SERVICE_NOT_CONNECTED);
            return;
        }
        AccessibilityNodeInfo node = findInputFocus();
        if (node == null) {
            callback.onResult(AccessibilityEvents.ResultCode.NO_INPUT_FOCUS);
            return;
        }
        callback.onResult(action.perform(node) ? AccessibilityEvents.ResultCode.OK : AccessibilityEvents.ResultCode.ACTION_FAILED);
    }

    private static AccessibilityNodeInfo findInputFocus() {
        InputAccessibilityService service = getService();
        AccessibilityNodeInfo root = service == null ? null : service.getRootInActiveWindow();
        return root == null ? null : findFocused(root);
    }

    private static AccessibilityNodeInfo findFocused(AccessibilityNodeInfo node) {
        if (node.isFocused() && node.isEditable()) {
            return node;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo child = node.getChild(i);
            AccessibilityNodeInfo found = child == null ? null : findFocused(child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String textOf(AccessibilityNodeInfo node) {
        return node.getText() == null ? "" : node.getText().toString();
    }

    /**
     * The selection as {start, end} within the text; with none, the cursor is at the end.
     */
    private static int[] selectionOf(AccessibilityNodeInfo node, String text) {
        int start = node.getTextSelectionStart();
        int end = node.getTextSelectionEnd();
        if (start < 0 || end < 0) {
            return new int[]{text.length(), text.length()};
        }
        start = Math.min(start, text.length());
        end = Math.min(end, text.length());
        return new int[]{Math.min(start, end), Math.max(start, end)};
    }

    private static boolean setText(AccessibilityNodeInfo node, String text, int cursor) {
        Bundle args = new Bundle();
        args.putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, text);
        return node.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, args) && select(node, cursor, cursor);
    }

    private static boolean select(AccessibilityNodeInfo node, int start, int end) {
        Bundle args = new Bundle();
        args.putInt(AccessibilityNodeInfo.ACTION_ARGUMENT_SELECTION_START_INT, start);
        args.putInt(AccessibilityNodeInfo.ACTION_ARGUMENT_SELECTION_END_INT, end);
        return node.performAction(AccessibilityNodeInfo.ACTION_SET_SELECTION, args);
    }
}
