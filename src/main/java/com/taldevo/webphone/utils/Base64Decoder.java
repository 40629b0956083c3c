package com.taldevo.webphone.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Decodes base64 text (standard or URL-safe alphabet) to a UTF-8 string; input that is not base64
 * throws IllegalArgumentException.
 */
public class Base64Decoder {
    private final String encoded;

    public Base64Decoder(String encoded) {
        this.encoded = encoded;
    }

    public String decode() {
        String urlSafe = encoded.replace('+', '-').replace('/', '_');
        return new String(Base64.decode(urlSafe, Base64.URL_SAFE), StandardCharsets.UTF_8);
    }
}
