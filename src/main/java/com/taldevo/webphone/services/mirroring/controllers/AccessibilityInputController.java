package com.taldevo.webphone.services.mirroring.controllers;

import android.content.Context;

import com.taldevo.common.services.input.accessibility.AccessibilityEvents;
import com.taldevo.common.services.input.accessibility.AccessibilityInputHandler;
import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.services.mirroring.KeyDownRequest;
import com.taldevo.proto.rpc.services.mirroring.KeyPressRequest;
import com.taldevo.proto.rpc.services.mirroring.KeyUpRequest;
import com.taldevo.proto.rpc.services.mirroring.MouseRequest;
import com.taldevo.proto.rpc.services.mirroring.ScrollRequest;
import com.taldevo.proto.rpc.services.mirroring.StringRequest;
import com.taldevo.proto.rpc.services.mirroring.TouchRequest;

/**
 * controller for touch events and strings using accessibility service
 */
public class AccessibilityInputController implements InputController {
	private static final String TAG = "d";

	/**
	 * True only between start and stop. Every input handler drops its events while this is false.
	 */
	private boolean enabled = false;
	private AccessibilityInputHandler service;
	/**
	 * Checked once, at construction. When false, mouse, touch and scroll events are dropped, but
	 * text and key presses still go through.
	 */
	private final boolean supported;

	public AccessibilityInputController(Context context) {
		supported = AccessibilityInputHandler.isGestureSupported();
		service = new AccessibilityInputHandler(context);
	}

	@Override
	public void start() {
		service.start2();
		enabled = true;
	}

	@Override
	public void stop() {
		service.stop2();
		enabled = false;
	}

	@Override
	public void onMouse(MouseRequest mouse) {
		if (!enabled || !supported) {
			return;
		}
		AccessibilityEvents.MouseEvent event = new AccessibilityEvents.MouseEvent();
		event.x = mouse.getX();
		event.y = mouse.getY();
		// Time is wall-clock milliseconds from currentTimeMillis, not uptime.
		event.time = System.currentTimeMillis();
		switch (mouse.getType()) {
			case DOWN:
				event.action = AccessibilityEvents.MouseEvent.MouseAction.Down;
				break;
			case MOVE:
				event.action = AccessibilityEvents.MouseEvent.MouseAction.Move;
				break;
			case UP:
				event.action = AccessibilityEvents.MouseEvent.MouseAction.Up;
				break;
			default:
				Logger.warn(TAG, "mouse() request type not supported: " + mouse.getType());
				return;
		}
		// Only left and right buttons are mapped. Any other button drops the whole event, even
		// when its type is valid.
		switch (mouse.getButton()) {
			case LEFT:
				event.button = AccessibilityEvents.MouseEvent.MouseButton.Left;
				break;
			case RIGHT:
				event.button = AccessibilityEvents.MouseEvent.MouseButton.Right;
				break;
			default:
				Logger.warn(TAG, "mouse() request button not supported: " + mouse.getButton());
				return;
		}
		service.onClickEvent(event);
	}

	@Override
	public void onTouch(TouchRequest touch) {
		if (!enabled || !supported) {
			return;
		}
		AccessibilityEvents.TouchEvent event = new AccessibilityEvents.TouchEvent();
		event.pointer = touch.getPointer();
		event.x = touch.getX();
		event.y = touch.getY();
		event.time = System.currentTimeMillis();
		switch (touch.getType()) {
			case DOWN:
				event.action = AccessibilityEvents.TouchEvent.TouchAction.Down;
				break;
			case MOVE:
				event.action = AccessibilityEvents.TouchEvent.TouchAction.Move;
				break;
			case UP:
				event.action = AccessibilityEvents.TouchEvent.TouchAction.Up;
				break;
			default:
				Logger.warn(TAG, "touch() request type not supported: " + touch.getType());
				return;
		}
		service.onPointerEvent(event);
	}

	@Override
	public void onKeyDown(KeyDownRequest keydown) {
	}

	@Override
	public void onText(StringRequest str) {
		if (!enabled) {
			return;
		}
		String s = str.getStr();
		// An empty string is ignored. For a longer string only the first char is sent.
		if (s.isEmpty()) {
			Logger.debug(TAG, "empty string");
			return;
		}
		if (s.length() != 1) {
			// currently, we support only single character
			Logger.warn(TAG, "invalid string request, currently we support only single character, taking first character, input string: " + s);
		}

		// Text sends only a Down action; no matching Up follows.
		AccessibilityEvents.InputEvent2 event = new AccessibilityEvents.InputEvent2();
		event.keyCode = AccessibilityEvents.InputEvent2.KeyCode.UnicodeChar;
		event.character = s.charAt(0);
		event.actionType = AccessibilityEvents.InputEvent2.ActionType.Down;
		service.onTextEvent(event);
	}

	@Override
	public void onScroll(ScrollRequest scroll) {
		if (!enabled || !supported) {
			return;
		}
		AccessibilityEvents.ScrollEvent event = new AccessibilityEvents.ScrollEvent();
		event.x = scroll.getX();
		event.y = scroll.getY();
		// Only vertical scroll is carried: the request's z value becomes vscroll.
		event.vscroll = scroll.getZ();
		service.onScrollEvent(event);
	}

	@Override
	public void onKeyUp(KeyUpRequest keyup) {

	}

	/**
	 * Key values compared against KeyPressRequest.getKey(). Only these five are handled; any other
	 * key is logged and dropped.
	 */
	private static class KeyCodes {
		static final byte HOME_KEY = -57;
		static final byte END_KEY = -49;
		static final byte DEL_KEY = -45;
		static final byte RIGHT_KEY = -51;
		static final byte LEFT_KEY = -53;
	}

	@Override
	public void onKeyPress(KeyPressRequest keypress) {
		if (!enabled) {
			return;
		}
		AccessibilityEvents.InputEvent2 event = new AccessibilityEvents.InputEvent2();
		// Like text, a key press sends a single Down event.
		event.actionType = AccessibilityEvents.InputEvent2.ActionType.Down;
		switch (keypress.getKey()) {
			case KeyCodes.HOME_KEY:
				event.keyCode = AccessibilityEvents.InputEvent2.KeyCode.Home;
				break;
			case KeyCodes.END_KEY:
				event.keyCode = AccessibilityEvents.InputEvent2.KeyCode.End;
				break;
			case KeyCodes.DEL_KEY:
				event.keyCode = AccessibilityEvents.InputEvent2.KeyCode.Del;
				break;
			case KeyCodes.RIGHT_KEY:
				event.keyCode = AccessibilityEvents.InputEvent2.KeyCode.Right;
				break;
			case KeyCodes.LEFT_KEY:
				event.keyCode = AccessibilityEvents.InputEvent2.KeyCode.Left;
				break;
			default:
				Logger.warn(TAG, "mouse() request button not supported: " + keypress.getKey());
				return;
		}
		service.onTextEvent(event);
	}

}
