/*
 * Stand-in for the WebRTC library (org.webrtc), see PeerConnection.java: a view that would render a video track; no frames come, so it draws nothing.
 */
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    private RendererCommon.RendererEvents rendererEvents;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        if (this.rendererEvents != null) {
            throw new IllegalStateException("Already initialized");
        }
        this.rendererEvents = rendererEvents;
    }

    public void release() {
        rendererEvents = null;
    }
}
