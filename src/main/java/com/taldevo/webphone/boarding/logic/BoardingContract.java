/*
 * Defines a view interface and a presenter interface for the boarding flow in a
 * model-view-presenter split. The presenter receives lifecycle events, an entered code with a
 * device ID, permission results, device registration and service bind and unbind calls. It drives
 * the view through its show, hide, enable and busy methods. setView links a view to a presenter.
 * The contract holds no state and fixes no call order.
 */
package com.taldevo.webphone.boarding.logic;

import android.content.Context;
import android.content.Intent;

import com.taldevo.webphone.setup.SetupCallback;

import org.jetbrains.annotations.NotNull;

public class BoardingContract
{

    public interface BoardingView
    {

        void showSpinner();

        void hideProgress();

        void showNextStep();

        void showFinishScreen();

        void showStep(BoardingFlow.BoardingStage stage);

        void setEnabled(boolean enabled);

        void setNotificationsEnabled(boolean enable);

        void showDialog();

        void dismissDialog();

        void showMessage(String message);

        void setBusy(boolean busy);

        void setPermissionGranted(boolean granted);

        void requestPermissions(String[] PERMISSIONS);

        void showPermissionRationale(String[] permissions);

        void showRetry();

        void showIntro();
    }

    public interface BoardingPresenter
    {

        void attach();

        void start();

        void stop();

        void detach();

        /**
         * Takes the code string and a device ID, both annotated as never null.
         */
        void onCodeEntered(@NotNull String qrCode, @NotNull String deviceId);

        void onComplete();

        void onReset();

        void refresh();

        /**
         * Reports the registration outcome asynchronously through the given SetupCallback rather
         * than by return value.
         */
        void registerDevice(Context context, String userId, SetupCallback<Void> callback);

        void unregister();

        void onBack();

        void onError(String msg);

        void onWarning(String msg);

        void launchIntent(Context context, Intent intent);

        void reset();

        boolean isLoading();

        void onAttach();

        void onResume();

        void onDetach();

        void onPause();

        void onStart();

        void onStop();

        void onStatus(String s);

        void bindService(Context context);

        /**
         * Takes permission names and their grant results as parallel arrays, the shape Android's
         * permission callback delivers.
         */
        void onPermissionsResult(String[] permissions, int[] grantResults);

        void onDestroy();

        boolean isPermissionGranted();

        void setView(BoardingContract.BoardingView view);

        void unbindService(Context context);

        void onNext();

        void onPermissionsReasonAccepted();
    }

}
