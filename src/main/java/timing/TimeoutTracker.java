package timing;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs a task after a fixed timeout unless it is cancelled first. Each task has an id from nextId;
 * ids may be scheduled and cancelled from any thread.
 */
public class TimeoutTracker {
    private final Handler handler;
    private final long timeoutMs;
    private final Map<Long, Runnable> pending = new HashMap<>();
    private long lastId;

    public TimeoutTracker(Handler handler, long timeoutMs) {
        this.handler = handler;
        this.timeoutMs = timeoutMs;
    }

    public synchronized long nextId() {
        return ++lastId;
    }

    public synchronized void schedule(long id, Runnable task) {
        Runnable timeout = () -> {
            synchronized (this) {
                if (pending.remove(id) == null) {
                    return;
                }
            }
            task.run();
        };
        pending.put(id, timeout);
        handler.postDelayed(timeout, timeoutMs);
    }

    public synchronized boolean isPending(long id) {
        return pending.containsKey(id);
    }

    /**
     * An unknown or already run id is ignored.
     */
    public synchronized void cancel(long id) {
        Runnable timeout = pending.remove(id);
        if (timeout != null) {
            handler.removeCallbacks(timeout);
        }
    }

    public synchronized void cancelAll() {
        for (Runnable timeout : pending.values()) {
            handler.removeCallbacks(timeout);
        }
        pending.clear();
    }
}
