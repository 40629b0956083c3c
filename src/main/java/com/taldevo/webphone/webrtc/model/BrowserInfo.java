/*
 * Gson model serializing a fixed browser name and version string for the native client.
 */
package com.taldevo.webphone.webrtc.model;

import com.google.gson.annotations.SerializedName;

public class BrowserInfo {
    @SerializedName("name")
    private String name = "Native App";

    @SerializedName("version")
    private String version = "4.1.9602";
}
