/*
 * Carries an invite sent by a service: a target account user, an aud value and extra data, all
 * strings bound to JSON keys by Gson's SerializedName. The Swagger model marks all three as
 * required, though no method here checks that. Values are set through chained with methods or void
 * setters. equals, hashCode and toString cover the same three fields in one order.
 */
package com.taldevo.signal.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class ServiceSendInviteRequest {

    public static final String ACCOUNT_USER_TO = "accountUserTo";
    public static final String AUD = "aud";
    public static final String EXTRA_DATA = "extraData";
    @SerializedName(ACCOUNT_USER_TO)
    private String accountUserTo;
    @SerializedName(AUD)
    private String aud;
    @SerializedName(EXTRA_DATA)
    private String extraData;

    public ServiceSendInviteRequest withAccountUserTo(String accountUserTo) {
        this.accountUserTo = accountUserTo;
        return this;
    }

    public ServiceSendInviteRequest withAud(String aud) {
        this.aud = aud;
        return this;
    }

    public ServiceSendInviteRequest withExtraData(String extraData) {
        this.extraData = extraData;
        return this;
    }

    
    @ApiModelProperty(required= true, value ="")
    public String getAccountUserTo() {
        return accountUserTo;
    }

    
    @ApiModelProperty(required= true, value ="")
    public String getAud() {
        return aud;
    }

    
    @ApiModelProperty(required= true, value ="")
    public String getExtraData() {
        return extraData;
    }

    public void setAccountUserTo(String accountUserTo) {
        this.accountUserTo = accountUserTo;
    }

    public void setAud(String aud) {
        this.aud = aud;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ServiceSendInviteRequest ServiceSendInviteRequest = (ServiceSendInviteRequest) o;
        // Compares fields by value with Objects.equals, so two requests match only when all three
        // strings match, including where both are null.
        return Objects.equals(this.accountUserTo, ServiceSendInviteRequest.accountUserTo) &&
            Objects.equals(this.aud, ServiceSendInviteRequest.aud) &&
            Objects.equals(this.extraData, ServiceSendInviteRequest.extraData)&&
            true;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so hashCode stays consistent with it when an
        // instance is used as a map key or set member.
        return Objects.hash(accountUserTo, aud, extraData);
    }

    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class ServiceSendInviteRequest {\n");
        sb.append("    accountUserTo: ").append(indentValue(accountUserTo)).append("\n");
        sb.append("    aud: ").append(indentValue(aud)).append("\n");
        // If extraData contains several lines, indentValue indents every line after the first by
        // four spaces so the whole value stays inside the braces.
        sb.append("    extraData: ").append(indentValue(extraData)).append("\n");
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
