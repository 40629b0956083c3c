/*
 * Contract for a mirroring view that can be hidden and reports a stop through one registered
 * callback.
 */
package com.taldevo.webphone.services.mirroring.view;


import org.jetbrains.annotations.NotNull;

public interface MirroringView {

    public interface OnStopCallback {
        void onStop();
    }

    void setOnStopListener(@NotNull OnStopCallback onStopCallback);

    void hide();
}
