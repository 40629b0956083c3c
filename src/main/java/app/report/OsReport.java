/*
 * Gson-serialized OS section: fixed Android caption and N/A directory, with Version read from
 * Build.VERSION.RELEASE at construction.
 */
package app.report;

import android.os.Build;

import com.google.gson.annotations.SerializedName;

public class OsReport{
 @SerializedName("Caption") private String caption;
 @SerializedName("Version") private String version;
 @SerializedName("OsDirectory") private String osDirectory;

 public OsReport(){
  this.caption = "Android";
  this.version = Build.VERSION.RELEASE;
  this.osDirectory = "N/A";
 }
}
