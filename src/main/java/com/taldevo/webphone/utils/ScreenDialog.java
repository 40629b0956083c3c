package com.taldevo.webphone.utils;

/**
 * A dialog built in steps and then shown on an activity. Each button runs its action when tapped;
 * the action hides the dialog itself if it should close.
 */
public interface ScreenDialog {
    ScreenDialog setTitle(int titleId);

    ScreenDialog setTitle(String title);

    ScreenDialog setMessage(int messageId);

    ScreenDialog setMessage(String message);

    ScreenDialog setCancelable(boolean cancelable);

    ScreenDialog setPositiveButton(int textId, Runnable action);

    ScreenDialog setNegativeButton(int textId, Runnable action);

    ScreenDialog setNeutralButton(int textId, Runnable action);

    void show();

    void hide();
}
