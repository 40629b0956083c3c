package com.taldevo.webphone.app.setup.remote_connect.boarding.phone_input;

import com.taldevo.webphone.app.remote_connect.ui.RemoteConnectController;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0004\bf\u0018\u00002\u00020\u0001J\b\u0010\u0003\u001a\u00020\u0002H&J\u0010\u0010\u0006\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u0004H&J\b\u0010\u0007\u001a\u00020\u0002H&\u00a8\u0006\b", d2 = {"Lcom/taldevo/webphone/app/l/remote_connect/boarding/phone_input/a;", "Lcom/taldevo/webphone/app/l/remote_connect/ui/a;", "Lkotlin/k2;", "k", "", "index", "u", "a", "app_productionLondonRelease"}, k = 1, mv = {1, 5, 1})
public interface PhoneInputPresenter extends RemoteConnectController {
    void finish();

    void submit();

    void selectItem(int index);
}
