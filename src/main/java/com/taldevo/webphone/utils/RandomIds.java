package com.taldevo.webphone.utils;

import java.util.UUID;

import kotlin.text.Regex;

/**
 * Generate random integer ids
 */
public final class RandomIds {

    /**
     * Generate unique-ish id
     *
     * @return integer id
     */
    public final int nextId() {
        String uuidToInt = String.valueOf(UUID.randomUUID().toString().hashCode());
        return Integer.parseInt(new Regex("-").replace(uuidToInt, ""));
    }
}
