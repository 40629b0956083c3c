/*
 * Gson-serialized CPU section: Count keeps the core count passed in, and Usage holds one core's
 * current frequency divided by its maximum frequency.
 */
package app.report;

import com.google.gson.annotations.SerializedName;

import com.taldevo.webphone.stats.cpu.CoreFrequency;

public class CpuReport {
  @SerializedName("Count") private int count;
  @SerializedName("Usage")
  private float usage;

  public CpuReport(int count, CoreFrequency coreFrequency){
    this.count = count;
    this.usage = coreFrequency.getCurrentFrequency()/coreFrequency.getMaxFrequency();
  }

}
