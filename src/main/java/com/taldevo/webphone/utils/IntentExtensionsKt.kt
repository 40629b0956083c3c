/*
 * Builds an explicit Intent whose target component is the reified type argument's class.
 */
package com.taldevo.webphone.utils

import android.content.Context
import android.content.Intent

inline fun <reified T> createIntent(packageContext: Context): Intent {
    return Intent(packageContext, T::class.java)
}
