package com.taldevo.common.services.appfilter;

import android.content.Context;

import java.util.Collections;

public class AppFilterFactory {
    /**
     * A filter kept in the app's database; it starts empty, so every app is allowed.
     */
    public static AppFilter create(Context context) {
        return new AppFilterManager(new PersistentAppFilterSource(context, Collections.emptySet()));
    }
}
