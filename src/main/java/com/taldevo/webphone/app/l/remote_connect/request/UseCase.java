/*
 * Generic use case whose execute has the Java form of a Kotlin suspend function: it takes a
 * continuation and returns either the result or a suspension marker.
 */
package com.taldevo.webphone.app.l.remote_connect.request;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface UseCase<Params, Result> {
    @Nullable
    Object execute(Params param, @NotNull Continuation<? super Result> continuation);
}
