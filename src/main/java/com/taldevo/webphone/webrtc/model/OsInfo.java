/*
 * Gson model reporting "Android" and the Build.VERSION.RELEASE value read when the instance is
 * created.
 */
package com.taldevo.webphone.webrtc.model;

import android.os.Build;

import com.google.gson.annotations.SerializedName;

public class OsInfo {
    @SerializedName("name")
    private String name = "Android";

    @SerializedName("version")
    private String version = Build.VERSION.RELEASE;
}
