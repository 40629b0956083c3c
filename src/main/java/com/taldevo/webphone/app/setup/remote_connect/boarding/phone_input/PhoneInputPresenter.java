package com.taldevo.webphone.app.setup.remote_connect.boarding.phone_input;

import com.taldevo.webphone.app.remote_connect.ui.RemoteConnectController;


public interface PhoneInputPresenter extends RemoteConnectController {
    void finish();

    void submit();

    void selectItem(int index);
}
