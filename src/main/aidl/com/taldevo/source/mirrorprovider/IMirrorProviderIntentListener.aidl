package com.taldevo.source.mirrorprovider;

import android.content.Intent;

// Told by MirrorProviderActivity how the screen capture prompt went; asked first whether the prompt
// is still wanted.
interface IMirrorProviderIntentListener {
    boolean isStateForRequestingPermission();
    void onAttemptInterrupted();
    void onFailure(int error);
    void onSuccess(int result, in Intent data);
}
