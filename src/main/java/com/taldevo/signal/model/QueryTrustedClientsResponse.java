package com.taldevo.signal.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of /device/queryTrustedClients: the clients (PCs) trusted by the device's account.
 */
public class QueryTrustedClientsResponse {

    public static final String TRUSTED_CLIENTS = "trustedClients";
    @SerializedName(TRUSTED_CLIENTS)
    private List<TrustedClientStatus> trustedClients = new ArrayList<>();

    public List<TrustedClientStatus> getTrustedClients() {
        return trustedClients;
    }
}
