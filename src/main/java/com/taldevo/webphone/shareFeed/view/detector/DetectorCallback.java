package com.taldevo.webphone.shareFeed.view.detector;

import android.widget.TextView;

import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001J\u0018\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u0004H&J\b\u0010\b\u001a\u00020\u0006H&\u00a8\u0006\t", d2 = {"Lcom/taldevo/webphone/shareFeed/view/detector/b;", "", "Landroid/widget/TextView;", "txtContent", "", "text", "Lkotlin/k2;", "b", "a", "app_productionLondonRelease"}, k = 1, mv = {1, 5, 1})
public interface DetectorCallback {
    void cancel();

    void detect(@NotNull TextView txtContent, @NotNull String text);
}
