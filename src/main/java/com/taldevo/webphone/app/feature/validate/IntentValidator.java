package com.taldevo.webphone.app.feature.validate;

import android.content.Intent;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\bf\u0018\u00002\u00020\u0001J\u0012\u0010\u0005\u001a\u00020\u00042\b\u0010\u0003\u001a\u0004\u0018\u00010\u0002H&\u00a8\u0006\u0006", d2 = {"Lcom/taldevo/webphone/app/l/validate/c;", "", "Landroid/content/Intent;", "intent", "Lcom/taldevo/webphone/app/l/validate/a;", "a", "app_productionLondonRelease"}, k = 1, mv = {1, 5, 1})
public interface IntentValidator {
    @NotNull
    ValidationResult validate(@Nullable Intent intent);
}
