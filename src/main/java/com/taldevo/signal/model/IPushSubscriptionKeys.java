/*
 * Holds the two string values of a push subscription's keys, p256dh and auth, each bound to its
 * JSON key by Gson's SerializedName. Both are marked required in the Swagger model, but nothing
 * here checks that, so either may be null until set.
 */
package com.taldevo.signal.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class IPushSubscriptionKeys {

    public static final String P256DH = "p256dh";
    public static final String AUTH = "auth";
    @SerializedName(P256DH)
    private String p256dh;
    @SerializedName(AUTH)
    private String auth;

    public IPushSubscriptionKeys withAuth(String auth) {
        this.auth = auth;
        return this;
    }

    
    @ApiModelProperty(required= true, value ="")
    public String getAuth() {
        return auth;
    }

    
    @ApiModelProperty(required= true, value ="")
    public String getP256dh() {
        return p256dh;
    }

    public IPushSubscriptionKeys withP256dh(String p256dh) {
        this.p256dh = p256dh;
        return this;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        IPushSubscriptionKeys iPushSubscriptionKeys = (IPushSubscriptionKeys) o;
        // Compares both strings with Objects.equals, so two instances whose fields are both null
        // are equal.
        return Objects.equals(this.p256dh, iPushSubscriptionKeys.p256dh) &&
            Objects.equals(this.auth, iPushSubscriptionKeys.auth)&&
            true;
    }

    public void setP256dh(String p256dh) {
        this.p256dh = p256dh;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects always have equal
        // hashes.
        return Objects.hash(p256dh, auth);
    }

    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class IPushSubscriptionKeys {\n");
        sb.append("    p256dh: ").append(indentValue(p256dh)).append("\n");
        sb.append("    auth: ").append(indentValue(auth)).append("\n");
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
        // A single-line value such as a key string has no newline, so it comes back unchanged;
        // only null is replaced by the text null.
        return o.toString().replace("\n", "\n    ");
    }
}
