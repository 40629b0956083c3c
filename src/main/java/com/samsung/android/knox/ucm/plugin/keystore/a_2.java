/*
 * Declares a class with a package-private constructor and public accessors returning String, int,
 * Bundle and boolean. The constructor and every accessor throw RuntimeException with the message
 * "Stub!", so none of them returns a value.
 */
package com.samsung.android.knox.ucm.plugin.keystore;

import android.os.Bundle;

public class a_2 {

    a_2() {
        throw new RuntimeException("Stub!");
    }

    public String a() {
        throw new RuntimeException("Stub!");
    }

    public int b() {
        throw new RuntimeException("Stub!");
    }

    public String c() {
        throw new RuntimeException("Stub!");
    }

    public Bundle d() {
        throw new RuntimeException("Stub!");
    }

    public int e() {
        throw new RuntimeException("Stub!");
    }

    public int f() {
        throw new RuntimeException("Stub!");
    }

    public int g() {
        throw new RuntimeException("Stub!");
    }

    public boolean h() {
        throw new RuntimeException("Stub!");
    }

}
