package com.taldevo.webphone.services.mirroring.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.log.Logger;

import org.jetbrains.annotations.NotNull;

public class MirroringControlsViewFactory {
    private static final String TAG = "MirroringControlsView";
    private final Context context;

    public MirroringControlsViewFactory(Context context) {
        this.context = context;
    }

    public MirroringView createControlsView() {
        return new ControlsOverlay(context);
    }

    /**
     * A floating Stop button over other apps, shown from setOnStopListener until hide. It is added
     * and removed on the main thread; without the overlay permission it is only logged.
     */
    private static class ControlsOverlay implements MirroringView {
        private final Context context;
        private final WindowManager windowManager;
        private final Handler mainHandler;
        private View view;
        private boolean shown;

        ControlsOverlay(Context context) {
            this.context = context;
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            mainHandler = new Handler(context.getMainLooper());
        }

        @Override
        public void setOnStopListener(@NotNull OnStopCallback onStopCallback) {
            mainHandler.post(() -> show(onStopCallback));
        }

        @Override
        public void hide() {
            mainHandler.post(() -> {
                if (shown) {
                    windowManager.removeView(view);
                    shown = false;
                }
            });
        }

        @SuppressWarnings("deprecation")
        private void show(OnStopCallback onStopCallback) {
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.mirroring_controls, null);
            }
            view.findViewById(R.id.mirroring_stop).setOnClickListener(v -> onStopCallback.onStop());
            if (shown) {
                return;
            }
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP | Gravity.END;
            try {
                windowManager.addView(view, params);
                shown = true;
            } catch (RuntimeException e) {
                Logger.error(TAG, "can't show the mirroring controls: " + e.getMessage());
            }
        }
    }
}
