/*
 * Groups battery, OS, browser and display details into one object that toJson serializes with a
 * fresh default Gson; only the display comes from the caller.
 */
package com.taldevo.webphone.webrtc.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class ClientInfo {
    @SerializedName("battery")
    private BatteryInfo battery = new BatteryInfo();

    @SerializedName("os")
    private OsInfo os = new OsInfo();

    @SerializedName("browser")
    private BrowserInfo browser = new BrowserInfo();

    @SerializedName("display")
    private DisplayInfo display;

    public ClientInfo(DisplayInfo displayInfo) {
        display = displayInfo;
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
