/*
 * Implements MemoryProvider on Android's ActivityManager: the constructor fetches the activity
 * service once from the given Context, and each getMemory call fills a new MemoryInfo and copies
 * totalMem and availMem into a snapshot.
 */
package app.memory;

import android.app.ActivityManager;
import android.content.Context;

public class ActivityMemoryProvider implements MemoryProvider {

  private ActivityManager activityManager;

  public ActivityMemoryProvider(Context context) {
    this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
  }

  @Override
  public MemorySnapshot getMemory() {
    ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
    activityManager.getMemoryInfo(mi);
    return new MemorySnapshot(mi.totalMem, mi.availMem);
  }
}
