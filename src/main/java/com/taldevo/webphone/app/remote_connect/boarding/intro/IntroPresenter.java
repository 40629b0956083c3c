package com.taldevo.webphone.app.remote_connect.boarding.intro;

import com.taldevo.webphone.app.remote_connect.ui.RemoteConnectController;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H&J\b\u0010\u0006\u001a\u00020\u0004H&\u00a8\u0006\u0007", d2 = {"Lcom/taldevo/webphone/app/l/remote_connect/boarding/intro/a;", "Lcom/taldevo/webphone/app/l/remote_connect/ui/a;", "Lcom/taldevo/webphone/app/l/remote_connect/boarding/intro/b;", "view", "Lkotlin/k2;", "l", "a", "app_productionLondonRelease"}, k = 1, mv = {1, 5, 1})
public interface IntroPresenter extends RemoteConnectController {
    void finish();

    void attachView(@NotNull IntroView view);
}
