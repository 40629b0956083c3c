package com.taldevo.common.services.utils;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the messages of a MessagingStyle notification ("android.messages"): each is a Bundle
 * holding its text under "text".
 */
public class MessageUtil {
    private static final String KEY_TEXT = "text";

    /**
     * The texts in order; a null array gives an empty list, and entries without text are skipped.
     */
    public static List<CharSequence> toList(Parcelable[] messages) {
        List<CharSequence> texts = new ArrayList<>();
        if (messages == null) {
            return texts;
        }
        for (Parcelable message : messages) {
            if (message instanceof Bundle && ((Bundle) message).getCharSequence(KEY_TEXT) != null) {
                texts.add(((Bundle) message).getCharSequence(KEY_TEXT));
            }
        }
        return texts;
    }
}
