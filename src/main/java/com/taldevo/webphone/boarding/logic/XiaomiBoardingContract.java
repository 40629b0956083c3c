/*
 * Groups the presenter and view interfaces for an extra onboarding screen about notification
 * access and autostart, together with an enum naming those two permission kinds.
 */
package com.taldevo.webphone.boarding.logic;

public class XiaomiBoardingContract {
    public interface XiaomiBoardingPresenter {
        void attachView(XiaomiBoardingView view);

        void onNotificationsAccessClicked();

        void onNotificationsSkipClicked();

        void onEnableAutostartClicked();

        void unregister();
    }

    public interface XiaomiBoardingView {
        void setAutostartEnabled(boolean enabled);

        void setAutostartChecked(boolean isTroubleshoot);

        void setSkipVisible(boolean visible);

        void showNotificationsAccess();

        void showAutostartSettings();

        void showNotificationsSkipped();
    }

    public enum XiaomiPermissionType {
        AUTOSTART,
        NOTIFICATIONS
    }
}
