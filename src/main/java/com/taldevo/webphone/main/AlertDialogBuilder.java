package com.taldevo.webphone.main;

import android.app.Activity;
import android.app.AlertDialog;

import com.taldevo.webphone.utils.ScreenDialog;

/**
 * ScreenDialog as the platform's AlertDialog.
 */
public class AlertDialogBuilder implements ScreenDialog {
    private final AlertDialog.Builder builder;
    private AlertDialog dialog;

    public AlertDialogBuilder(Activity activity) {
        builder = new AlertDialog.Builder(activity);
    }

    @Override
    public ScreenDialog setTitle(int titleId) {
        builder.setTitle(titleId);
        return this;
    }

    @Override
    public ScreenDialog setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    @Override
    public ScreenDialog setMessage(int messageId) {
        builder.setMessage(messageId);
        return this;
    }

    @Override
    public ScreenDialog setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    @Override
    public ScreenDialog setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    @Override
    public ScreenDialog setPositiveButton(int textId, Runnable action) {
        builder.setPositiveButton(textId, (d, which) -> action.run());
        return this;
    }

    @Override
    public ScreenDialog setNegativeButton(int textId, Runnable action) {
        builder.setNegativeButton(textId, (d, which) -> action.run());
        return this;
    }

    @Override
    public ScreenDialog setNeutralButton(int textId, Runnable action) {
        builder.setNeutralButton(textId, (d, which) -> action.run());
        return this;
    }

    @Override
    public void show() {
        dialog = builder.show();
    }

    @Override
    public void hide() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
