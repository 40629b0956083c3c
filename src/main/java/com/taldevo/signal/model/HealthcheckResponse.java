/*
 * Holds a health-check result as a mutable bean whose four fields map to JSON keys through Gson's
 * SerializedName, with the public constants supplying the key names. Values are set either with
 * void setters or with the with/add methods, which return this so calls can be chained. equals,
 * hashCode and toString all cover the same four fields, so two instances built with the same
 * values compare equal and print alike.
 */
package com.taldevo.signal.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HealthcheckResponse {

    /**
     * Key names live in constants so the annotations below and any code reading raw JSON use one
     * spelling.
     */
    public static final String UPTIME = "uptime";
    public static final String STATUS = "status";
    public static final String TIMESTAMP = "timestamp";
    public static final String DEPENDENCIES = "dependencies";
    @SerializedName(UPTIME)
    private Double uptime;
    @SerializedName(STATUS)
    private String status;
    @SerializedName(TIMESTAMP)
    private Double timestamp;
    @SerializedName(DEPENDENCIES)
    private List<HealthcheckDependency> dependencies = new ArrayList<>();

    /**
     * Appends to the current list in place. After withDependencies or setDependencies this is the
     * caller's list, and if null was stored there this call throws NullPointerException.
     */
    public HealthcheckResponse addDependency(HealthcheckDependency dependency) {
        this.dependencies.add(dependency);
        return this;
    }

    /**
     * Stores the given reference, not a copy, so later changes made through either reference show
     * in both.
     */
    public HealthcheckResponse withDependencies(List<HealthcheckDependency> dependencies) {
        this.dependencies = dependencies;
        return this;
    }

    
    @ApiModelProperty(required= true, value ="")
    public List<HealthcheckDependency> getDependencies() {
        return dependencies;
    }

    
    @ApiModelProperty(required= true, value ="")
    public String getStatus() {
        return status;
    }

    
    @ApiModelProperty(required= true, value ="")
    public Double getTimestamp() {
        return timestamp;
    }

    
    @ApiModelProperty(required= true, value ="")
    public Double getUptime() {
        return uptime;
    }

    public void setDependencies(List<HealthcheckDependency> dependencies) {
        this.dependencies = dependencies;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimestamp(Double timestamp) {
        this.timestamp = timestamp;
    }

    public void setUptime(Double uptime) {
        this.uptime = uptime;
    }

    public HealthcheckResponse withStatus(String status) {
        this.status = status;
        return this;
    }

    public HealthcheckResponse withTimestamp(Double timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public HealthcheckResponse withUptime(Double uptime) {
        this.uptime = uptime;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals an
        // instance of this class.
        if (o == null || getClass() != o.getClass()) return false;
        HealthcheckResponse HealthcheckResponse = (HealthcheckResponse) o;
        return Objects.equals(this.uptime, HealthcheckResponse.uptime) &&
            Objects.equals(this.status, HealthcheckResponse.status) &&
            Objects.equals(this.timestamp, HealthcheckResponse.timestamp) &&
            Objects.equals(this.dependencies, HealthcheckResponse.dependencies)&&
            true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(uptime, status, timestamp, dependencies);
    }

    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class HealthcheckResponse {\n");
        sb.append("    uptime: ").append(indentValue(uptime)).append("\n");
        sb.append("    status: ").append(indentValue(status)).append("\n");
        sb.append("    timestamp: ").append(indentValue(timestamp)).append("\n");
        sb.append("    dependencies: ").append(indentValue(dependencies)).append("\n");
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
        // Example: a nested value printing "a\nb" becomes "a\n    b", so its later lines sit under
        // the field label inside the braces.
        return o.toString().replace("\n", "\n    ");
    }
}
