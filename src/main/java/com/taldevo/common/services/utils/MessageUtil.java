package com.taldevo.common.services.utils;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the texts of a MessagingStyle notification's "android.messages" extra, oldest first.
 */
public class MessageUtil {
    private static final String KEY_TEXT = "text";

    public static List<CharSequence> toList(Parcelable[] messages) {
        List<CharSequence> texts = new ArrayList<>();
        if (messages == null) {
            return texts;
        }
        for (Parcelable message : messages) {
            if (message instanceof Bundle) {
                CharSequence text = ((Bundle) message).getCharSequence(KEY_TEXT);
                if (text != null) {
                    texts.add(text);
                }
            }
        }
        return texts;
    }
}
