/*
 * Builds a hardware summary from a HardwareStatsProvider in its constructor and serializes it with
 * Gson, whose output keys are the @SerializedName values such as Drives and Memory. No section is
 * changed after construction, so toJson reflects the figures read then.
 */
package app.report;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import hardware.HardwareStatsProvider;
import storage.StorageVolume2;

public class HardwareReport {

  @SerializedName("Drives")
  private DriveReport[] drives;

  @SerializedName("Memory")
  private MemoryReport memory;

  @SerializedName("Os")
  private OsReport os;

  @SerializedName("Cpu")
  private CpuReport cpuReport;

  @SerializedName("SystemInfo")
  private SystemInfoReport systemInfoReport;

  public HardwareReport(HardwareStatsProvider statsProvider) {
    // Only the first entry of getCoreFrequencies() feeds the CPU usage figure.
    this.cpuReport = new CpuReport(statsProvider.getCoreCount(), statsProvider.getCoreFrequencies().get(0));
    List<StorageVolume2> volumes = statsProvider.getStorageVolumes();
    this.drives = new DriveReport[volumes.size()];
    for (int i = 0; i < volumes.size(); i++) {
      StorageVolume2 volume = volumes.get(i);
      String logicalName, type;
      // Type 1 maps to Internal Storage and Fixed; every other value maps to External Storage and
      // Removable.
      if (volume.getType() == 1) {
        logicalName = "Internal Storage";
        type = "Fixed";
      } else {
        logicalName = "External Storage";
        type = "Removable";
      }

      this.drives[i] = new DriveReport(volume.getTotal(), volume.getAvailable(),  logicalName, type);
    }
    // Used RAM is total minus available, e.g. total 8000 and available 3000 give 5000; each figure
    // comes from its own getMemory() call.
    this.memory = new MemoryReport(statsProvider.getMemory().getTotal(), statsProvider.getMemory().getTotal() - statsProvider.getMemory().getAvailable());
    this.os = new OsReport();
    this.systemInfoReport = new SystemInfoReport(statsProvider.getMemory().getTotal());
  }

  public String toJson(){
    Gson gson = new Gson();
    return gson.toJson(this);
  }
}
