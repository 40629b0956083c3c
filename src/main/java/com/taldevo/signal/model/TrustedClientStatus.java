/*
 * Reports, for one client id, whether that client has a push subscription; both fields are bound
 * to JSON keys by Gson's SerializedName. It is a mutable bean with chained with methods and void
 * setters. equals, hashCode and toString cover both fields.
 */
package com.taldevo.signal.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class TrustedClientStatus {

    public static final String CLIENT_ID = "clientId";
    public static final String HAS_PUSH_SUBSCRIPTION = "hasPushSubscription";
    @SerializedName(CLIENT_ID)
    private String clientId;
    @SerializedName(HAS_PUSH_SUBSCRIPTION)
    private Boolean hasPushSubscription;

    public TrustedClientStatus withClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    
    @ApiModelProperty(required= true, value ="")
    public String getClientId() {
        return clientId;
    }

    
    @ApiModelProperty(required= true, value ="")
    public Boolean getHasPushSubscription() {
        return hasPushSubscription;
    }

    public TrustedClientStatus withHasPushSubscription(Boolean hasPushSubscription) {
        this.hasPushSubscription = hasPushSubscription;
        return this;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TrustedClientStatus trustedClientStatus = (TrustedClientStatus) o;
        // Two statuses are equal only when both the client id and the flag match; a null flag does
        // not equal false.
        return Objects.equals(this.clientId, trustedClientStatus.clientId) &&
            Objects.equals(this.hasPushSubscription, trustedClientStatus.hasPushSubscription)&&
            true;
    }

    public void setHasPushSubscription(Boolean hasPushSubscription) {
        this.hasPushSubscription = hasPushSubscription;
    }

    @Override
    public int hashCode() {
        return Objects.hash(clientId, hasPushSubscription);
    }

    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class TrustedClientStatus {\n");
        sb.append("    clientId: ").append(indentValue(clientId)).append("\n");
        // The flag prints as true, false, or the text null when unset.
        sb.append("    hasPushSubscription: ").append(indentValue(hasPushSubscription)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String indentValue(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
