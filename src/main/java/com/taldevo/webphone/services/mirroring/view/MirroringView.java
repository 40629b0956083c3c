package com.taldevo.webphone.services.mirroring.view;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = {"\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001:\u0001\u0005J\u0010\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H&J\b\u0010\u0006\u001a\u00020\u0004H&\u00a8\u0006\u0007"}, d2 = {"Lcom/taldevo/webphone/services/mirroring/view/a;", "", "Lcom/taldevo/webphone/services/mirroring/view/a$a;", "onStop", "Lkotlin/k2;", "a", "hide", "app_productionLondonRelease"}, k = 1, mv = {1, 5, 1})
public interface MirroringView {

    @Metadata(bv = {1, 0, 3}, d1 = {"\0\u000e\n\0\n\u0002\u0010\0\n\u0002\u0018\u0002\n\u0002\b\u0002\b\u00e6\u0080\u0001\u0018\u00002\u00020\u0001J\b\u0010\u0003\u001a\u00020\u0002H&\u00a8\u0006\u0004"}, d2 = {"com/taldevo/webphone/services/mirroring/view/a$a", "", "Lkotlin/k2;", "onStop", "app_productionLondonRelease"}, k = 1, mv = {1, 5, 1})
    public interface OnStopCallback {
        void onStop();
    }

    void setOnStopListener(@NotNull OnStopCallback onStopCallback);

    void hide();
}
