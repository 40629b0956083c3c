package app.api;

import java.util.List;

import common.ToggleProvider;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ContentListProvider extends ToggleProvider {
    @Nullable
    Object loadAll(
            @NotNull Continuation<? super List<String>> continuation
    );

    @Nullable
    Object loadRecent(
            @NotNull Continuation<? super List<String>> continuation
    );

    @Nullable
    Object loadPinned(
            @NotNull Continuation<? super List<String>> continuation
    );
}
