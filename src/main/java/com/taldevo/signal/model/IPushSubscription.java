/*
 * Describes a push subscription: an endpoint string, an optional expiration time and a nested
 * IPushSubscriptionKeys object, each bound to its JSON key by Gson's SerializedName using the
 * constants below. Fields are filled through chained with methods or plain setters and read
 * through getters. Equality, hashing and the printed form all include the nested keys object, and
 * they rely on that object's own equals, hashCode and toString.
 */
package com.taldevo.signal.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

public class IPushSubscription {

    public static final String ENDPOINT = "endpoint";
    public static final String EXPIRATION_TIME = "expirationTime";
    public static final String KEYS = "keys";
    @SerializedName(ENDPOINT)
    private String endpoint;
    @SerializedName(EXPIRATION_TIME)
    private Double expirationTime;
    @SerializedName(KEYS)
    private IPushSubscriptionKeys keys;

    public IPushSubscription withEndpoint(String endpoint) {
        this.endpoint = endpoint;
        return this;
    }

    /**
     * Accepts null, which leaves the expiration time unset; the getter is annotated Nullable for
     * that case.
     */
    public IPushSubscription withExpirationTime(Double expirationTime) {
        this.expirationTime = expirationTime;
        return this;
    }

    
    @ApiModelProperty(required= true, value ="")
    public String getEndpoint() {
        return endpoint;
    }

    
    @ApiModelProperty(value = "")
    @Nullable
    public Double getExpirationTime() {
        return expirationTime;
    }

    
    @ApiModelProperty(required= true, value ="")
    public IPushSubscriptionKeys getKeys() {
        return keys;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        IPushSubscription iPushSubscription = (IPushSubscription) o;
        return Objects.equals(this.endpoint, iPushSubscription.endpoint) &&
            Objects.equals(this.expirationTime, iPushSubscription.expirationTime) &&
            Objects.equals(this.keys, iPushSubscription.keys)&&
            true;
    }

    public IPushSubscription withKeys(IPushSubscriptionKeys keys) {
        this.keys = keys;
        return this;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setExpirationTime(Double expirationTime) {
        this.expirationTime = expirationTime;
    }

    @Override
    public int hashCode() {
        return Objects.hash(endpoint, expirationTime, keys);
    }

    public void setKeys(IPushSubscriptionKeys keys) {
        this.keys = keys;
    }

    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class IPushSubscription {\n");
        sb.append("    endpoint: ").append(indentValue(endpoint)).append("\n");
        sb.append("    expirationTime: ").append(indentValue(expirationTime)).append("\n");
        // The keys object prints on several lines; indentValue moves its inner lines four spaces
        // further in so the nested block lines up inside this one.
        sb.append("    keys: ").append(indentValue(keys)).append("\n");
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
