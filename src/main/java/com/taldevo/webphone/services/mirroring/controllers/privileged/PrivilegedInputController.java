package com.taldevo.webphone.services.mirroring.controllers.privileged;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.Display;
import android.view.InputDevice;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.services.mirroring.KeyDownRequest;
import com.taldevo.proto.rpc.services.mirroring.KeyPressRequest;
import com.taldevo.proto.rpc.services.mirroring.KeyUpRequest;
import com.taldevo.proto.rpc.services.mirroring.MouseRequest;
import com.taldevo.proto.rpc.services.mirroring.ScrollRequest;
import com.taldevo.proto.rpc.services.mirroring.StringRequest;
import com.taldevo.proto.rpc.services.mirroring.TouchRequest;
import com.taldevo.webphone.services.mirroring.controllers.InputController;
import com.taldevo.webphone.utils.elevation.ElevationPluginHandle;
import com.taldevo.webphone.utils.elevation.ElevationPluginManager;

import java.util.concurrent.atomic.AtomicReference;

/**
 * use SystemInputPlugin to inject events
 */
public class PrivilegedInputController implements InputController {
	private static final String TAG = "d";
	private static final boolean LOG_ENABLED = true;
	/**
	 * Device id stamped on every injected key and motion event.
	 */
	private static final int DEVICE_ID = 6;
	/**
	 * Real display size, stored with the shorter side as x so that it is always portrait.
	 */
	private final AtomicReference<Point> screenSize = new AtomicReference<>();
	private int orientation;
	private final Context context;
	/**
	 * Pointers currently down, grouped per input source and keyed by pointer id, each holding its
	 * last scaled position.
	 */
	private SparseArray<SparseArray<android.graphics.Point>> pointers = new SparseArray<>();
	/**
	 * Gesture start time per source. It is used as the downTime of every motion event in that
	 * gesture.
	 */
	private SparseArray<Long> downTimes = new SparseArray<>();
	@SuppressWarnings("FieldCanBeLocal")
	private final int maxCoordinate = 0xFFFF;
	private final KeyTranslator translation;
	private boolean started = false;
	private ElevationPluginHandle plugin;
	private BroadcastReceiver rotationReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any configuration change drops the pointer state of gestures in progress and
			// re-reads orientation, because scaling depends on orientation.
			if (intent.getAction().equals(Intent.ACTION_CONFIGURATION_CHANGED)) {
				Logger.debug(TAG, "received->" + Intent.ACTION_CONFIGURATION_CHANGED);
				resetInput();
				setOrientation(PrivilegedInputController.this.context.getResources().getConfiguration().orientation);
			}
		}
	};

	public PrivilegedInputController(Context context, KeyTranslator translation) {
		this.translation = translation;
		this.context = context;
	}


	// map coordinate to screen size
	private int scaleX(int x) {
		// Example: on a portrait 1080x2340 screen, x = 32767 gives 1080*32767/65535 = 539. In
		// landscape the long side is used for x instead.
		return (orientation == Configuration.ORIENTATION_PORTRAIT ? screenSize.get().x : screenSize.get().y) * x / maxCoordinate;
	}

	private int scaleY(int y) {
		return (orientation == Configuration.ORIENTATION_PORTRAIT ? screenSize.get().y : screenSize.get().x) * y / maxCoordinate;
	}

	private void inject(InputEvent event) {
		// Null means the builder rejected the event, so nothing is injected.
		if (event == null) {
			return;
		}

		try {
			plugin.getPlugin().injectInputEvent(event);
		} catch (RemoteException ex) {
			Logger.debug(TAG, "failed injecting input event: " + event + " exception: " + ex.getMessage());
		}
	}

	/**
	 * Returns null when the translator gives -1 for the key.
	 */
	private synchronized InputEvent buildKeyEvent(int keyCode, boolean isKeyDown) {
		int code = translation.translate(keyCode);
		if (code == -1) {
			Logger.debug(TAG, "failed to translate key: " + keyCode);
			return null;
		}
		long eventTime = SystemClock.uptimeMillis();
		// Down time and event time are both now, and repeat count and meta state are zero.
		KeyEvent ev = new KeyEvent(eventTime, eventTime, isKeyDown ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, code, 0, 0, DEVICE_ID, 0, 0, InputDevice.SOURCE_KEYBOARD);
		Logger.verbose(TAG, "Translated event: " + ev);
		return ev;
	}

	@SuppressWarnings("deprecation")
	private synchronized InputEvent buildMotionEvent(int rawX, int rawY, int pointerId, int source, int toolType, int action) {
		int x = scaleX(rawX);
		int y = scaleY(rawY);
		Logger.debug(TAG, String.format("processMotionInputEventLocked, x:%d, y:%d, id:%d, source:%d, tool:%d, action:%d.", x, y, pointerId, source, toolType, action));


		SparseArray<android.graphics.Point> sourcePointers = pointers.get(source);
		if (sourcePointers == null) {
			sourcePointers = new SparseArray<>();
			pointers.put(source, sourcePointers);
		}
		// A gesture must begin with DOWN on a source that has no pointers down. Any other first
		// action is dropped.
		if (sourcePointers.size() == 0) {
			//first down
			if (action != MotionEvent.ACTION_DOWN) {
				Logger.warn(TAG, "invalid gesture, non-down action without any pointers down");
				return null;
			}
			downTimes.put(source, SystemClock.uptimeMillis());
		}
		// The pointer is added or updated before the action is chosen, so the size already counts
		// this pointer.
		sourcePointers.put(pointerId, new Point(x, y));
		Logger.debug(TAG, String.format("chacha ADD source: %d, pointerId:%d", source, pointerId));
		int eventType;
		boolean isPointerUp = false;
		switch (action) {
			case MotionEvent.ACTION_UP:
				isPointerUp = true;
				if (sourcePointers.size() > 1) {
					// While other pointers are still down, UP becomes POINTER_UP, with pointerId
					// shifted into the index bits.
					eventType = MotionEvent.ACTION_POINTER_UP | (pointerId << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
				} else {
					eventType = MotionEvent.ACTION_UP;
				}
				break;
			case MotionEvent.ACTION_DOWN:
				if (sourcePointers.size() > 1) {
					eventType = MotionEvent.ACTION_POINTER_DOWN | (pointerId << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
				} else {
					eventType = MotionEvent.ACTION_DOWN;
				}
				break;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_HOVER_MOVE:
				// Move and hover move pass through unchanged.
				eventType = action;
				break;
			default:
				Logger.debug(TAG, "Got a motion event of an unsupported action:" + action);
				return null;
		}

		// Every pointer of this source that is down is included, in ascending pointer id order,
		// since SparseArray keeps its keys sorted.
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[sourcePointers.size()];
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[sourcePointers.size()];

		for (int i = 0; i < sourcePointers.size(); ++i) {
			int pid = sourcePointers.keyAt(i);
			Point p = sourcePointers.valueAt(i);
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = p.x;
			coords[i].y = p.y;
			coords[i].pressure = 1.0f;
			coords[i].size = 1.0f;
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = pid;
			props[i].toolType = toolType;
		}
		MotionEvent ev = MotionEvent.obtain(downTimes.get(source),
			SystemClock.uptimeMillis(),
			eventType,
			sourcePointers.size(),
			props,
			coords,
			0,
			0,
			1,
			1,
			DEVICE_ID,
			0,
			source,
			0);
		// The lifted pointer is removed only after the event is built, so the UP event still lists
		// it.
		if (isPointerUp) {
			Logger.debug(TAG, String.format("chacha REMOVE source: %d, pointerId:%d", source, pointerId));
			sourcePointers.remove(pointerId);
		}
		Logger.verbose(TAG, "Translated event: " + ev);
		return ev;
	}

	// build scroll event, it is based on mouse scroll event of android UI, (MotionEvent.AXIS_VSCROLL)
	private synchronized InputEvent buildScrollEvent(int rawX, int rawY, int vscroll) {
		final int x = scaleX(rawX);
		final int y = scaleY(rawY);
		long eventTime = SystemClock.uptimeMillis();
		// With no mouse pointer down, pointer 0 and a fresh down time are used.
		int pointerId = 0;
		long downTime = SystemClock.uptimeMillis();
		SparseArray<android.graphics.Point> sourcePointers = pointers.get(InputDevice.SOURCE_MOUSE);
		if (sourcePointers != null && sourcePointers.size() != 0) {
			pointerId = sourcePointers.keyAt(0);
			downTime = downTimes.get(pointerId, SystemClock.uptimeMillis());
		}

		MotionEvent.PointerProperties props[] = {new MotionEvent.PointerProperties()};
		props[0].id = pointerId;
		props[0].toolType = MotionEvent.TOOL_TYPE_MOUSE;
		MotionEvent.PointerCoords coords[] = {new MotionEvent.PointerCoords()};
		coords[0].x = x;
		coords[0].y = y;
		coords[0].size = 1;
		coords[0].pressure = 1;
		// The request's z value becomes the vertical scroll axis.
		coords[0].setAxisValue(MotionEvent.AXIS_VSCROLL, vscroll);
		MotionEvent ev = MotionEvent.obtain(downTime,
			eventTime,
			MotionEvent.ACTION_SCROLL,
			1,
			props,
			coords,
			0,
			0,
			1,
			1,
			DEVICE_ID,
			0,
			InputDevice.SOURCE_MOUSE,
			0);
		Logger.verbose(TAG, "Translated event: " + ev);
		return ev;
	}

	private static int toMouseAction(MouseRequest.Type x) {
		switch (x) {
			case DOWN:
				return MotionEvent.ACTION_DOWN;
			case MOVE:
				return MotionEvent.ACTION_MOVE;
			case UP:
				return MotionEvent.ACTION_UP;
		}
		// Any type other than DOWN, MOVE or UP throws.
		throw new RuntimeException("unknown type");
	}

	private static int toTouchAction(TouchRequest.Type x) {
		switch (x) {
			case DOWN:
				return MotionEvent.ACTION_DOWN;
			case MOVE:
				return MotionEvent.ACTION_MOVE;
			case UP:
				return MotionEvent.ACTION_UP;
		}
		throw new RuntimeException("unknown type");
	}

	/**
	 * Replaces the maps instead of clearing them, then asks the plugin to reset its own input
	 * state. A RemoteException there is only logged.
	 */
	private synchronized void resetInput() {
		pointers = new SparseArray<>();
		downTimes = new SparseArray<>();
		try {
			plugin.getPlugin().reset();
		} catch (RemoteException e) {
			Logger.debug(TAG, "failed resetting input state");
		}
	}

	private void updateScreenSize() {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display d = wm.getDefaultDisplay();
		Point p = new Point();
		d.getRealSize(p);
		// make sure it is "always" portrait so it will match canvas on WebApp
		if (p.y < p.x) {
			p.set(p.y, p.x);
		}

		screenSize.set(p);
	}

	private synchronized void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	@Override
	public void onMouse(MouseRequest mouse) {
		// All input is dropped until start has run.
		if (!started) {
			return;
		}
		// Mouse events always use pointer id 0.
		inject(buildMotionEvent(mouse.getX(), mouse.getY(), 0, InputDevice.SOURCE_MOUSE, MotionEvent.TOOL_TYPE_MOUSE, toMouseAction(mouse.getType())));
	}

	@Override
	public void onKeyDown(KeyDownRequest keydown) {
		if (!started) return;

		inject(buildKeyEvent(keydown.getKeycode(), true));
	}

	@Override
	public void onTouch(TouchRequest touch) {
		if (!started) return;
		inject(buildMotionEvent(touch.getX(), touch.getY(), touch.getPointer(), InputDevice.SOURCE_TOUCHSCREEN, MotionEvent.TOOL_TYPE_FINGER, toTouchAction(touch.getType())));
	}

	@Override
	public void onText(StringRequest str) {

	}

	@Override
	public void onKeyUp(KeyUpRequest keyup) {
		if (!started) {
			return;
		}

		inject(buildKeyEvent(keyup.getKeycode(), false));
	}

	@Override
	public void onScroll(ScrollRequest scroll) {
		if (!started) {
			return;
		}
		inject(buildScrollEvent(scroll.getX(), scroll.getY(), scroll.getZ()));
	}

	@Override
	public void onKeyPress(KeyPressRequest keypress) {
	}

	@Override
	public void start() {
		// Calling stop first lets start run again without registering the receiver twice or
		// keeping the old handle.
		stop();
		plugin = ElevationPluginManager.getInstance(context).tryAllocate();
		Logger.debug(TAG, "start plugin: " + plugin);

		started = true;
		// Orientation here and the screen size below must both be set before any event is scaled.
		orientation = context.getResources().getConfiguration().orientation;
		IntentFilter f = new IntentFilter();
		f.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
		context.registerReceiver(rotationReceiver, f);

		updateScreenSize();
	}

	@Override
	public void stop() {
		// Does nothing unless started, so it can be called repeatedly.
		if (started) {
			context.unregisterReceiver(rotationReceiver);
			resetInput();
			started = false;
			if (plugin != null) {
				plugin.release();
				plugin = null;
			}
		}
	}
}
