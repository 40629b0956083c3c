/*
 * View contract for SMS code confirmation: resending the code, submitting an entered code and
 * cancelling, on top of RemoteConnectController.
 */
package com.taldevo.webphone.app.l.remote_connect.boarding.sms_confirm;

import com.taldevo.webphone.app.remote_connect.ui.RemoteConnectController;


import org.jetbrains.annotations.NotNull;

public interface SmsConfirmView extends RemoteConnectController {
    void onResend();

    void onCodeEntered(@NotNull String code);

    void onCancel();
}
