package com.taldevo.webphone.services.feedback;

import android.os.Handler;
import android.os.Looper;

import com.google.protobuf.RpcCallback;
import com.google.protobuf.RpcController;
import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.feedback.Feedback;
import com.taldevo.proto.rpc.services.feedback.FeedbackEnabledResponse;
import com.taldevo.webphone.services.session.SessionHandler;

/**
 * Serves the Feedback RPC service: whether the PC may ask the user for feedback, and the user's
 * answer. Requests run one at a time on the looper's thread.
 */
public class FeedbackServiceImpl extends Feedback implements SessionHandler {
    private static final String TAG = "FeedbackServiceImpl";

    private final Handler handler;
    private final FeedbackManager feedbackManager;

    public FeedbackServiceImpl(Looper looper, FeedbackManager feedbackManager) {
        this.handler = new Handler(looper);
        this.feedbackManager = feedbackManager;
    }

    @Override
    public void start(SessionListener sessionListener) {
        handler.post(sessionListener::onStarted);
    }

    @Override
    public void stop() {
    }

    @Override
    public void isEnabled(RpcController controller, Empty request, RpcCallback<FeedbackEnabledResponse> done) {
        handler.post(() -> {
            boolean enabled = feedbackManager.isEnabled();
            Logger.debug(TAG, "isEnabled: " + enabled);
            done.run(FeedbackEnabledResponse.newBuilder().setEnabled(enabled).build());
        });
    }

    @Override
    public void submit(RpcController controller, Empty request, RpcCallback<Empty> done) {
        handler.post(() -> {
            feedbackManager.submit();
            done.run(Empty.getDefaultInstance());
        });
    }

    @Override
    public void dismiss(RpcController controller, Empty request, RpcCallback<Empty> done) {
        handler.post(() -> {
            feedbackManager.dismiss();
            done.run(Empty.getDefaultInstance());
        });
    }
}
