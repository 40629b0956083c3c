package com.taldevo.common.services.input.accessibility;

/**
 * The input events that AccessibilityInputHandler replays, with coordinates on the 0..0xFFFF scale
 * of the mirrored screen and times in wall-clock milliseconds.
 */
public class AccessibilityEvents {

    public enum ResultCode {
        OK,
        SERVICE_NOT_CONNECTED,
        NO_INPUT_FOCUS,
        ACTION_FAILED
    }

    public interface ResultCallback {
        void onResult(ResultCode result);
    }

    public static class MouseEvent {
        public enum MouseAction {Down, Move, Up}

        public enum MouseButton {Left, Right}

        public int x;
        public int y;
        public long time;
        public MouseAction action;
        public MouseButton button;
    }

    public static class TouchEvent {
        public enum TouchAction {Down, Move, Up}

        public int pointer;
        public int x;
        public int y;
        public long time;
        public TouchAction action;
    }

    public static class ScrollEvent {
        public int x;
        public int y;
        /**
         * Wheel steps; positive scrolls up.
         */
        public int vscroll;
    }

    public static class InputEvent2 {
        public enum KeyCode {UnicodeChar, Home, End, Del, Right, Left}

        public enum ActionType {Down, Up}

        public KeyCode keyCode;
        /**
         * The typed character, for UnicodeChar.
         */
        public char character;
        public ActionType actionType;
    }
}
