package com.taldevo.diagnostics.apps.model

import android.content.Intent
import android.graphics.drawable.Drawable

/**
 * A shortcut-creating activity of an app, with the intent that starts it.
 */
data class AppShortcut(val label: String, val intent: Intent, val icon: Drawable)
