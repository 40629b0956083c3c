package com.taldevo.webphone.services.mirroring.controllers.privileged;

import android.util.SparseIntArray;
import android.view.KeyEvent;

/**
 * Maps the PC's key codes to Android key codes. The PC sends keyboard scan codes (set 1, with 0x80
 * marking the extended keys: Home is 0xC7, as AccessibilityInputController's key presses show),
 * possibly as a sign-extended byte, so only the low byte counts.
 */
public class KeyTranslator {
	private static final SparseIntArray KEYS = new SparseIntArray();

	private static void row(int firstCode, String keys) {
		for (int i = 0; i < keys.length(); i++) {
			char c = keys.charAt(i);
			KEYS.put(firstCode + i, Character.isDigit(c) ? KeyEvent.KEYCODE_0 + c - '0' : KeyEvent.KEYCODE_A + c - 'A');
		}
	}

	private static void keys(int... pairs) {
		for (int i = 0; i < pairs.length; i += 2) {
			KEYS.put(pairs[i], pairs[i + 1]);
		}
	}

	static {
		row(0x02, "1234567890");
		row(0x10, "QWERTYUIOP");
		row(0x1E, "ASDFGHJKL");
		row(0x2C, "ZXCVBNM");
		keys(0x01, KeyEvent.KEYCODE_ESCAPE, 0x0C, KeyEvent.KEYCODE_MINUS, 0x0D, KeyEvent.KEYCODE_EQUALS,
			0x0E, KeyEvent.KEYCODE_DEL, 0x0F, KeyEvent.KEYCODE_TAB, 0x1A, KeyEvent.KEYCODE_LEFT_BRACKET,
			0x1B, KeyEvent.KEYCODE_RIGHT_BRACKET, 0x1C, KeyEvent.KEYCODE_ENTER, 0x1D, KeyEvent.KEYCODE_CTRL_LEFT,
			0x27, KeyEvent.KEYCODE_SEMICOLON, 0x28, KeyEvent.KEYCODE_APOSTROPHE, 0x29, KeyEvent.KEYCODE_GRAVE,
			0x2A, KeyEvent.KEYCODE_SHIFT_LEFT, 0x2B, KeyEvent.KEYCODE_BACKSLASH, 0x33, KeyEvent.KEYCODE_COMMA,
			0x34, KeyEvent.KEYCODE_PERIOD, 0x35, KeyEvent.KEYCODE_SLASH, 0x36, KeyEvent.KEYCODE_SHIFT_RIGHT,
			0x38, KeyEvent.KEYCODE_ALT_LEFT, 0x39, KeyEvent.KEYCODE_SPACE, 0x3A, KeyEvent.KEYCODE_CAPS_LOCK,
			0x9C, KeyEvent.KEYCODE_ENTER, 0x9D, KeyEvent.KEYCODE_CTRL_RIGHT, 0xB8, KeyEvent.KEYCODE_ALT_RIGHT,
			0xC7, KeyEvent.KEYCODE_MOVE_HOME, 0xC8, KeyEvent.KEYCODE_DPAD_UP, 0xC9, KeyEvent.KEYCODE_PAGE_UP,
			0xCB, KeyEvent.KEYCODE_DPAD_LEFT, 0xCD, KeyEvent.KEYCODE_DPAD_RIGHT, 0xCF, KeyEvent.KEYCODE_MOVE_END,
			0xD0, KeyEvent.KEYCODE_DPAD_DOWN, 0xD1, KeyEvent.KEYCODE_PAGE_DOWN, 0xD2, KeyEvent.KEYCODE_INSERT,
			0xD3, KeyEvent.KEYCODE_FORWARD_DEL);
		for (int f = 0; f < 10; f++) {
			KEYS.put(0x3B + f, KeyEvent.KEYCODE_F1 + f);
		}
		keys(0x57, KeyEvent.KEYCODE_F11, 0x58, KeyEvent.KEYCODE_F12);
	}

	/**
	 * The Android key code, or -1 for a key that has none.
	 */
	public int translate(int keyCode) {
		return KEYS.get(keyCode & 0xFF, -1);
	}
}
