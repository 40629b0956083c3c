/*
 * Contract for any source that returns current memory figures packed as a MemorySnapshot.
 */
package app.memory;

public interface MemoryProvider {
  public MemorySnapshot getMemory();
}
