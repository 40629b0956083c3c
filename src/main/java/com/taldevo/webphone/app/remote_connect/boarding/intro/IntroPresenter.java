package com.taldevo.webphone.app.remote_connect.boarding.intro;

import com.taldevo.webphone.app.remote_connect.ui.RemoteConnectController;


import org.jetbrains.annotations.NotNull;

public interface IntroPresenter extends RemoteConnectController {
    void finish();

    void attachView(@NotNull IntroView view);
}
