/*
 * Shows an invisible one-pixel system overlay window and takes it down again shortly after it is
 * laid out. The constructor prepares the view and its layout parameters, and addOverlay attaches
 * them through the WindowManager. The first layout pass fires the AttachListener once, and every
 * layout pass schedules removeOverlay after DELAY_MS. Attachment is judged by the view's window
 * token, so adding or removing twice in a row does nothing the second time.
 */
package com.taldevo.common.services.notifications.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.taldevo.log.Logger;

public class OverlayWindow {

	private static final String TAG = "OverlayView";

	private static final int DELAY_MS = 2000;
	private WindowManager windowManager;
	private View overlayView;
	private LayoutParams layoutParams;
	private AttachListener listener;

	public OverlayWindow(Context context, AttachListener listener) {
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		overlayView = new View(context) {

			@Override
			protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
				super.onLayout(changed, left, top, right, bottom);
				// The listener is cleared after its first call, so later layout passes, including
				// those after a re-add, never notify again.
				if(OverlayWindow.this.listener != null) {
					OverlayWindow.this.listener.onAttached();
					OverlayWindow.this.listener = null;
				}
				OverlayWindow overlay = OverlayWindow.this;
				// Each layout pass queues another removal 2000 ms later; removeOverlay ignores the
				// call once the view is already detached.
				postDelayed(() -> hide(overlay), DELAY_MS);
			}

			private void hide(OverlayWindow overlay) {
				overlay.removeOverlay();
			}
		};
		overlayView.setBackgroundColor(Color.TRANSPARENT);
		this.listener = listener;

		layoutParams = new LayoutParams();
		layoutParams.y = 1;
		layoutParams.x = 1;
		layoutParams.format = PixelFormat.TRANSLUCENT;
		layoutParams.height = 1;
		layoutParams.width = 1;
		layoutParams.y = 0;
		layoutParams.x = 0;
		// TYPE_APPLICATION_OVERLAY takes over from TYPE_SYSTEM_ALERT for app overlays from API 26
		// on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			layoutParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
		} else {
			layoutParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
		}
		// The window takes neither focus nor touches, so input goes to whatever is underneath it.
		layoutParams.flags |= LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCHABLE;
	}

	private void removeOverlay() {
		try{
			if(overlayView.getWindowToken() != null) {
				windowManager.removeView(overlayView);
			}
		} catch (Throwable e) {
			Logger.error(TAG, "can't execute with overlay: " + e.getMessage());
		}
	}

	public void addOverlay() {
		try{
			if(overlayView.getWindowToken() == null) {
				windowManager.addView(overlayView, layoutParams);
			}
		} catch (Throwable e) {
			Logger.error(TAG, "can't execute with overlay: " + e.getMessage());
		}
	}

	public interface AttachListener {
		void onAttached();
	}
}
