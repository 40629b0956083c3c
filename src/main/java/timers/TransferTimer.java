package timers;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import services.transfer.TransferController;

/**
 * Holds the delivery of each finished transfer by id until the PC triggers it; cancelTransfer
 * releases it. clearTransfers drops every held one undelivered.
 */
public class TransferTimer implements TransferController {
    private final Map<String, Function0<Unit>> heldTransfers = new HashMap<>();

    @Override
    public synchronized void startTransfer(String id, Function0<Unit> cb) {
        heldTransfers.put(id, cb);
    }

    @Override
    public void cancelTransfer(String id) {
        Function0<Unit> cb;
        synchronized (this) {
            cb = heldTransfers.remove(id);
        }
        if (cb != null) {
            cb.invoke();
        }
    }

    @Override
    public synchronized void clearTransfers() {
        heldTransfers.clear();
    }
}
