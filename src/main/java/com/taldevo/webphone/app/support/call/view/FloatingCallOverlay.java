/*
 * Shows five floating windows over other apps during a call: a text message, a control button, an
 * emoji text, an emoji video and a draggable video preview drawn by a WebRTC renderer. initViews
 * must run before anything else. It inflates every view and builds its WindowManager layout
 * params, then attaches the video and control windows hidden, so their show and hide calls only
 * change visibility. The message and both emoji windows are attached by their show methods and
 * detached when those methods get null or empty input. Taps on the control and video windows go to
 * the OverlayListener, and removeAllViews detaches whichever windows are still attached.
 */
package com.taldevo.webphone.app.support.call.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.VideoView;

import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.webphone.utils.DraggableTouchListener;

import org.webrtc.SurfaceViewRenderer;

public class FloatingCallOverlay {
    /**
     * Counts restarts after the first play, so an emoji video plays MAX_REPEATS + 1 times in all.
     */
    public static final int MAX_REPEATS = 2;
    private OverlayListener controller;
    private WindowManager windowManager;

    private View messageView;
    private WindowManager.LayoutParams messageParams;
    private TextView messageText;

    private View controlView;
    private WindowManager.LayoutParams controlParams;

    private View emojiView;
    private WindowManager.LayoutParams emojiParams;
    private TextView emojiText;

    private View emojiVideoView;
    private WindowManager.LayoutParams emojiVideoParams;
    private VideoView emojiVideoPlayer;

    private View videoView;
    private WindowManager.LayoutParams videoParams;
    private SurfaceViewRenderer videoRenderer;

    /**
     * Completions of the current emoji video since it was last prepared; onVideoPrepared resets it
     * and onVideoCompletion advances it.
     */
    private int playCount;

    public FloatingCallOverlay(Context context, OverlayListener controller) {
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.controller = controller;
    }

    /**
     * A view has a window token only while it is attached, so a second show call with a view
     * already on screen updates it in place instead of adding it again.
     */
    private void addViewSafely(View view, WindowManager.LayoutParams params) {
        if (view.getWindowToken() == null) {
            windowManager.addView(view, params);
        }
    }

    /**
     * Builds the control window, sized to its content and pinned top centre, with taps forwarded
     * to the listener.
     */
    private void initControlView(Context context) {
        controlView = LayoutInflater.from(context).inflate(R.layout.floating_call_control, null);
        controlView.setOnClickListener(this::onControlClick);
        controlParams = new WindowManager.LayoutParams();
        controlParams.format = PixelFormat.TRANSLUCENT;
        controlParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        controlParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        controlParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // From API 26 an app's overlay windows must use TYPE_APPLICATION_OVERLAY; older releases
        // use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            controlParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            controlParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // Not focusable, so key input stays with the window underneath and touches outside the
        // overlay reach it.
        controlParams.flags = controlParams.flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    }

    /**
     * Builds the full-width, centred window whose VideoView plays emoji clips; it is attached only
     * by showEmojiVideo.
     */
    private void initEmojiVideoView(Context context) {
        emojiVideoView = LayoutInflater.from(context).inflate(R.layout.floating_emoji_video, null);
        emojiVideoPlayer = emojiVideoView.findViewById(R.id.videoEmoji);
        emojiVideoParams = new WindowManager.LayoutParams();
        emojiVideoParams.format = PixelFormat.TRANSLUCENT;
        emojiVideoParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        emojiVideoParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        emojiVideoParams.gravity = Gravity.CENTER;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            emojiVideoParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            emojiVideoParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        emojiVideoParams.flags = emojiVideoParams.flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    }

    /**
     * Builds the full-width, centred emoji text window; it is attached only by showEmojiText.
     */
    private void initEmojiView(Context context) {
        emojiView = LayoutInflater.from(context).inflate(R.layout.floating_emoji, null);
        emojiText = emojiView.findViewById(R.id.txtEmoji);
        emojiParams = new WindowManager.LayoutParams();
        emojiParams.format = PixelFormat.TRANSLUCENT;
        emojiParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        emojiParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        emojiParams.gravity = Gravity.CENTER;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            emojiParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            emojiParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        emojiParams.flags = emojiParams.flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    }

    /**
     * Builds the full-width, centred message window; it is attached only by showMessage.
     */
    private void initMessageView(Context context) {
        messageView = LayoutInflater.from(context).inflate(R.layout.floating_message, null);
        messageText = messageView.findViewById(R.id.txtMessage);
        messageParams = new WindowManager.LayoutParams();
        messageParams.format = PixelFormat.TRANSLUCENT;
        messageParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        messageParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        messageParams.gravity = Gravity.CENTER;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            messageParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            messageParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        messageParams.flags = messageParams.flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    }

    /**
     * Needs initVideoView and initControlView to have run first, since both views and params are
     * dereferenced here.
     */
    private void attachHiddenViews() {
        addViewSafely(videoView, videoParams);
        videoView.setVisibility(View.GONE);
        addViewSafely(controlView, controlParams);
        controlView.setVisibility(View.GONE);
    }

    /**
     * The video preview starts at the top end corner. The drag listener gets the same params
     * object and the WindowManager so it can move the window, and a tap that is not a drag reaches
     * onVideoClick.
     */
    private void initVideoView(Context context) {
        videoView = LayoutInflater.from(context).inflate(R.layout.floating_video, null);
        videoRenderer = videoView.findViewById(R.id.videoRenderer);
        videoParams = new WindowManager.LayoutParams();
        videoParams.format = PixelFormat.TRANSLUCENT;
        videoParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        videoParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        videoParams.gravity = Gravity.TOP | Gravity.END;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            videoParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            videoParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        videoParams.flags = videoParams.flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        DraggableTouchListener touchListener = new DraggableTouchListener(videoView, videoParams, windowManager, true);
        touchListener.setOnClickListener(this::onVideoClick);
        videoView.setOnTouchListener(touchListener);
    }

    private void onControlClick(View view) {
        controller.onControlClicked();
    }

    private void onVideoClick(View view) {
        controller.onVideoClicked();
    }

    /**
     * Fires each time a new URI finishes preparing, so the repeat count starts again at zero for
     * every clip.
     */
    private void onVideoPrepared(MediaPlayer mp) {
        playCount = 0;
        emojiVideoPlayer.start();
    }

    // Replays the emoji video until it has repeated MAX_REPEATS times, then removes it.
    private void onVideoCompletion(MediaPlayer mp) {
        // Post-increment compares the old count: the 1st completion sees 0 and the 2nd sees 1, so
        // both restart; the 3rd sees 2 and removes the window, giving three plays with MAX_REPEATS
        // at 2.
        if (playCount++ >= MAX_REPEATS) {
            emojiVideoPlayer.stopPlayback();
            removeViewSafely(emojiVideoView);
        } else {
            emojiVideoPlayer.start();
        }
    }

    /**
     * The null check covers views never inflated; removeViewImmediate detaches at once, before
     * this call returns.
     */
    private void removeViewSafely(View view) {
        if (view != null && view.getWindowToken() != null) {
            windowManager.removeViewImmediate(view);
        }
    }

    public SurfaceViewRenderer getVideoRenderer() {
        return videoRenderer;
    }

    /**
     * This and the next three methods need initViews to have run, because the views are null until
     * then.
     */
    public void hideControlView() {
        controlView.setVisibility(View.GONE);
    }

    public void hideVideoView() {
        videoView.setVisibility(View.GONE);
    }

    /**
     * Every view must be inflated before attachHiddenViews, which attaches two of them.
     */
    public void initViews(Context context) {
        initMessageView(context);
        initControlView(context);
        initEmojiView(context);
        initVideoView(context);
        initEmojiVideoView(context);
        attachHiddenViews();
    }

    /**
     * Views that were never attached, or were already removed, are skipped by removeViewSafely.
     */
    public void removeAllViews() {
        removeViewSafely(messageView);
        removeViewSafely(controlView);
        removeViewSafely(emojiView);
        removeViewSafely(emojiVideoView);
        removeViewSafely(videoView);
    }

    public void showControlView() {
        controlView.setVisibility(View.VISIBLE);
    }

    public void showVideoView() {
        videoView.setVisibility(View.VISIBLE);
    }

    /**
     * Null or empty text detaches the emoji window. Otherwise the text is set before attaching,
     * and a second call while shown just replaces the text.
     */
    public void showEmojiText(String emojiText) {
        if (TextUtils.isEmpty(emojiText)) {
            removeViewSafely(emojiView);
        } else {
            this.emojiText.setText(emojiText);
            addViewSafely(emojiView, emojiParams);
        }
    }

    /**
     * Listeners are set before the URI so the prepared callback, which starts playback and resets
     * the count, is in place. Null or empty input detaches the window.
     */
    public void showEmojiVideo(String videoUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            removeViewSafely(emojiVideoView);
        } else {
            emojiVideoPlayer.setOnPreparedListener(this::onVideoPrepared);
            emojiVideoPlayer.setOnCompletionListener(this::onVideoCompletion);
            emojiVideoPlayer.setVideoURI(Uri.parse(videoUrl));
            addViewSafely(emojiVideoView, emojiVideoParams);
        }
    }

    /**
     * Same rule as showEmojiText: empty input removes the message window; otherwise the text is
     * set and the window attached if not already.
     */
    public void showMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            removeViewSafely(messageView);
        } else {
            messageText.setText(message);
            addViewSafely(messageView, messageParams);
        }
    }

    /**
     * Receives taps from the overlay's control and video windows.
     */
    public interface OverlayListener {
        void onControlClicked();
        void onVideoClicked();
    }
}
