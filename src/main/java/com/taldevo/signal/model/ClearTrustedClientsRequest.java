package com.taldevo.signal.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of /device/clearTrustedClients; all asks to clear every trusted client.
 */
public class ClearTrustedClientsRequest {

    public static final String ALL = "all";
    @SerializedName(ALL)
    private Boolean all;

    public ClearTrustedClientsRequest withAll(Boolean all) {
        this.all = all;
        return this;
    }
}
