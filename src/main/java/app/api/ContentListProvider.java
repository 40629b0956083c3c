/*
 * Extends ToggleProvider with three list loaders in the Java form of Kotlin suspend functions:
 * each takes a Continuation and returns Object, either the string list or a suspension marker.
 */
package app.api;

import java.util.List;

import common.ToggleProvider;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface ContentListProvider extends ToggleProvider {
    Object loadAll(
            @NotNull Continuation<? super List<String>> continuation
    );

    Object getConnectedApSsids(
            @NotNull Continuation<? super List<String>> continuation
    );

    Object getSavedApSsids(
            @NotNull Continuation<? super List<String>> continuation
    );
}
