/*
 * Drives a banner view that displays an Alert. showAlert posts the work to a Handler, and
 * applyAlert then fills the title, subtitle, icon and background from the alert's resource ids
 * before calling setVisible. setVisible shows or hides the banner and keeps at most one pending
 * auto-hide. The close button and the delayed runnable both hide the banner through setVisible,
 * which cancels any pending hide first.
 */
package com.taldevo.webphone.shareFeed.view;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.webphone.shareFeed.model.alert.Alert;
import com.taldevo.webphone.utils.TextViewUtils;

public class ErrorView {

    public static final int AUTO_COLLAPSE_DELAY_MS = 3000;
    private final TextView titleView;
    private final TextView subtitleView;
    private final ImageView iconView;
    private final ImageView closeButton;
    private final Handler handler;
    /**
     * A single shared Runnable instance is what lets removeCallbacks cancel exactly the pending
     * hide.
     */
    private final Runnable hideRunnable = this::hideAfterDelay;

    private final View view;

    public ErrorView(View view) {
        this.view = view;

        titleView = view.findViewById(R.id.errorMsgTextTitle);
        subtitleView = view.findViewById(R.id.errorMsgTextSubTitle);
        iconView = view.findViewById(R.id.errorMsgImage);

        closeButton = view.findViewById(R.id.btnClose);
        closeButton.setOnClickListener(this::onCloseClicked);

        // The no-argument Handler binds to the constructing thread's Looper, so this object must
        // be created on a thread that has one; posted updates run on that thread.
        handler = new Handler();
    }

    private void onCloseClicked(View v) {
        setVisible(false, false);
    }

    private void hideAfterDelay() {
        setVisible(false, false);
    }

    private void applyAlert(Alert alert, boolean autoCollapse) {
        // Zero means no title, and the text is then cleared rather than left over from the
        // previous alert.
        if (alert.getTitle() != 0) {
            TextViewUtils.setText(titleView, view.getContext().getString(alert.getTitle()));
        } else {
            titleView.setText(null);
        }

        if (alert.getSubtitleRes() != 0) {
            // The subtitle string is used as a format pattern with the app name as its only
            // argument, so a %s in it becomes the app name, while a string without a specifier is
            // unchanged.
            String subTitle = String.format(view.getContext().getString(alert.getSubtitleRes()),
                    view.getContext().getString(R.string.app_name));
            TextViewUtils.setText(subtitleView, subTitle);
        } else {
            TextViewUtils.setText(subtitleView, null);
        }

        // When the icon or background id is zero, the previous alert's image or background stays
        // in place.
        if (alert.getIconRes() != 0) {
            iconView.setImageResource(alert.getIconRes());
        }

        if (alert.getBackgroundRes() != 0) {
            view.setBackground(ContextCompat.getDrawable(view.getContext(), alert.getBackgroundRes()));
        }

        // The caller's flag decides visibility and the alert's own flag decides auto-hide. For
        // example, showAlert(alert, false) hides the banner, and showAlert(networkAlert, true)
        // shows it with no timer.
        setVisible(autoCollapse, alert.isAutoCollapse());
    }

    public boolean isShown() {
        return view.isShown();
    }

    public void showAlert(Alert alert, boolean alertCollapse) {
        // Posting defers the update to the handler's thread, so it runs after the current message
        // instead of immediately.
        handler.post(() -> applyAlert(alert, alertCollapse));
    }

    public void setVisible(boolean visible,boolean autoCollapse) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Because this runs on every call, hiding the banner or showing a non-collapsing alert
        // also drops an earlier timer.
        handler.removeCallbacks(hideRunnable);

        if (visible && autoCollapse) {
            // Any earlier pending hide is cancelled above, so only the latest alert's timer
            // hides the banner.
            handler.postDelayed(hideRunnable, AUTO_COLLAPSE_DELAY_MS);
        }
    }
}
