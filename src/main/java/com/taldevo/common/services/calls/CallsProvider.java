package com.taldevo.common.services.calls;

import java.util.List;

/**
 * The device's missed calls, newest first, and word of each change to the call log.
 */
public interface CallsProvider {
    interface Listener {
        void onCallLogChanged();
    }

    List<CallLog.CallRecord> getCalls();

    void addListener(Listener listener);
}
