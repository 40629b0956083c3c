package com.taldevo.webphone.setup.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.taldevo.signal.SignalException;
import com.taldevo.webphone.utils.TaskResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs NetworkCalls one at a time on a background thread and reports each outcome on the main
 * thread.
 */
public class NetworkExecutor {
    private static NetworkExecutor instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface Callback {
        void onError(SignalException e);

        void onSuccess(TaskResult taskResult);
    }

    public static synchronized NetworkExecutor getInstance() {
        if (instance == null) {
            instance = new NetworkExecutor();
        }
        return instance;
    }

    public <T> void execute(Context context, NetworkCall<T> call, Callback callback) {
        call.context = context.getApplicationContext();
        executor.execute(() -> {
            try {
                TaskResult result = new TaskResult(call.fetch());
                mainHandler.post(() -> callback.onSuccess(result));
            } catch (SignalException e) {
                mainHandler.post(() -> callback.onError(e));
            }
        });
    }
}
