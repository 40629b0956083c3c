package com.taldevo.webphone.boarding.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.webphone.utils.ScreenDialog;

/**
 * ScreenDialog drawn with the app's own layout (R.layout.confirm_dialog). A button shows only once
 * it is set.
 */
public class ConfirmDialog implements ScreenDialog {
    private final Activity activity;
    private final Dialog dialog;

    public ConfirmDialog(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.confirm_dialog);
    }

    @Override
    public ConfirmDialog setTitle(int titleId) {
        return setTitle(activity.getString(titleId));
    }

    @Override
    public ConfirmDialog setTitle(String title) {
        ((TextView) dialog.findViewById(R.id.dialogTitle)).setText(title);
        return this;
    }

    @Override
    public ConfirmDialog setMessage(int messageId) {
        return setMessage(activity.getString(messageId));
    }

    @Override
    public ConfirmDialog setMessage(String message) {
        ((TextView) dialog.findViewById(R.id.dialogMessage)).setText(message);
        return this;
    }

    @Override
    public ConfirmDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    @Override
    public ConfirmDialog setPositiveButton(int textId, Runnable action) {
        return setButton(R.id.dialogPositiveButton, textId, action);
    }

    @Override
    public ConfirmDialog setNegativeButton(int textId, Runnable action) {
        return setButton(R.id.dialogNegativeButton, textId, action);
    }

    @Override
    public ConfirmDialog setNeutralButton(int textId, Runnable action) {
        return setButton(R.id.dialogNeutralButton, textId, action);
    }

    private ConfirmDialog setButton(int buttonId, int textId, Runnable action) {
        Button button = dialog.findViewById(buttonId);
        button.setText(textId);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> action.run());
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    @Override
    public void show() {
        dialog.show();
    }

    @Override
    public void hide() {
        dialog.dismiss();
    }
}
