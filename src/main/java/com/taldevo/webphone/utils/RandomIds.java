package com.taldevo.webphone.utils;

import java.util.UUID;

import kotlin.Metadata;
import kotlin.text.Regex;

/**
 * Generate random integer ids
 */
@Metadata(bv = { 1, 0, 3 }, d1 = "\0\u0010\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010\b\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\u0004\u0010\u0005J\u0006\u0010\u0003\u001a\u00020\u0002\u00a8\u0006\u0006", d2 = { "Lcom/taldevo/webphone/utils/t;", "", "", "a", "<init>", "()V", "app_productionLondonRelease" }, k = 1, mv = { 1, 5, 1 })
public final class RandomIds {

    /**
     * Generate unique-ish id
     *
     * @return integer id
     */
    public final int nextId() {
        String uuidToInt = String.valueOf(UUID.randomUUID().toString().hashCode());
        return Integer.parseInt(new Regex("-").s(uuidToInt, ""));
    }
}
