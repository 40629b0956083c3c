/*
 * The Java view of a Kotlin suspend function: the caller passes a continuation, and the return
 * value is either the Boolean result or the coroutine suspension marker.
 */
package com.taldevo.common.services.storage.files;

import android.net.Uri;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PendingUriChecker {
   @Nullable
   Object isPending(@Nullable Uri uri, @NotNull Continuation<? super Boolean> continuation);
}
