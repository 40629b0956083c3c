/*
 * Gson-serialized entry for one storage volume; capacity, free space, logical name and type come
 * from the caller, while VolumeLabel is always "N/A" and Format always "ext3" whatever the volume.
 */
package app.report;

import com.google.gson.annotations.SerializedName;

public class DriveReport{
  @SerializedName("Capacity")
  private long capacity;
  @SerializedName("FreeSpace")
  private long freeSpace;
  @SerializedName("LogicalName")
  private String logicalName;
  @SerializedName("Type")
  private String type;
  @SerializedName("VolumeLabel")
  private String volumeLabel;
  @SerializedName("Format")
  private String format;

  public DriveReport(long capacity, long freeSpace, String logicalName, String type) {
    this.capacity = capacity;
    this.freeSpace = freeSpace;
    this.logicalName = logicalName;
    this.type = type;
    this.volumeLabel = "N/A";
    this.format = "ext3";
  }
}
