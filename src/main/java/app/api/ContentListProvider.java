package app.api;

import java.util.List;

import common.ToggleProvider;

import kotlin.Metadata;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(
        bv = {1, 0, 3},
        d1 = {"\0\u0014\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010 \n\u0002\u0010\u000e\n\u0002\b\u0005\bf\u0018\u00002\u00020\u0001J\u0019\u0010\u0004\u001a\b\u0012\u0004\u0012\u00020\u00030\u0002H\u00a6@\u00f8\u0001\0\u00a2\u0006\u0004\b\u0004\u0010\u0005J\u0019\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\u00030\u0002H\u00a6@\u00f8\u0001\0\u00a2\u0006\u0004\b\u0006\u0010\u0005J\u0019\u0010\u0007\u001a\b\u0012\u0004\u0012\u00020\u00030\u0002H\u00a6@\u00f8\u0001\0\u00a2\u0006\u0004\b\u0007\u0010\u0005\u0082\u0002\u0004\n\u0002\b\u0019\u00a8\u0006\b"},
        d2 = {"Lc3/e;", "Lm1/m;", "", "", "k", "(Lkotlin/coroutines/d;)Ljava/lang/Object;", "l", "c", "app_productionLondonRelease"},
        k = 1,
        mv = {1, 5, 1}
)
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
