/*
 * Checks an Intent that may be null and, per its annotations, returns a non-null ValidationResult
 * describing the outcome.
 */
package com.taldevo.webphone.app.feature.validate;

import android.content.Intent;


import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IntentValidator {
    @NotNull
    ValidationResult validate(@Nullable Intent intent);
}
