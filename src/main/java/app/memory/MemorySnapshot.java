package app.memory;

import androidx.annotation.NonNull;

import com.taldevo.webphone.utils.RoundedDuration;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

public class MemorySnapshot {

  private long total;
  private long available;

  public MemorySnapshot(long total, long available) {
    // Only total goes through RoundedDuration; available is stored exactly as passed.
    this.total = new RoundedDuration().ofNanos(total).getRoundedNanos();
    this.available = available;
  }

  public long getAvailable() {
    return available;
  }

  public long getTotal() {
    return total;
  }

  @NonNull
  @Override
  public String toString() {
    return ReflectionToStringBuilder.toString(this);
  }
}
