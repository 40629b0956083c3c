/*
 * Gson-serialized memory section holding the total and used RAM figures exactly as the caller
 * computes them.
 */
package app.report;

import com.google.gson.annotations.SerializedName;

public class MemoryReport {
 @SerializedName("TotalRam") private long totalRam;
 @SerializedName("UsedRam") private long usedRam;

 public MemoryReport(long totalRam, long usedRam) {
  this.totalRam = totalRam;
  this.usedRam = usedRam;
 }
}
