/*
 * Gson-serialized device section filled at construction: manufacturer and model from Build,
 * Processor from Build.HARDWARE, SystemType fixed to N/A, and total physical memory supplied by
 * the caller.
 */
package app.report;

import android.os.Build;

import com.google.gson.annotations.SerializedName;

public class SystemInfoReport {
  @SerializedName("Manufacturer") private String manufacturer;
  @SerializedName("Model") private String model;
  @SerializedName("Processor") private String processor;
  @SerializedName("SystemType") private String systemType;
  @SerializedName("TotalPhysicalMemory") private long totalPhysicalMemory;

  public SystemInfoReport(long totalPhysicalMemory) {
    this.manufacturer = Build.MANUFACTURER;
    this.model = Build.MODEL;
    this.processor = Build.HARDWARE;
    this.systemType = "N/A";
    this.totalPhysicalMemory = totalPhysicalMemory;
  }
}
