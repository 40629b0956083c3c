package com.taldevo.webphone.app.support.call;

/**
 * Process-wide holder of the current support call.
 */
public class SupportCallManager {
    private static volatile SupportCallManager instance;
    private SupportCallController support;

    private SupportCallManager() {
    }

    /**
     * Lazily creates the single instance.
     */
    public static SupportCallManager getInstance() {
        if (instance == null) {
            synchronized (SupportCallManager.class) {
                if (instance == null) {
                    instance = new SupportCallManager();
                }
            }
        }
        return instance;
    }

    /**
     * Resets the held call, which fires its CallEndedListener. It then drops the call, so
     * getSupportCall returns null.
     */
    public void reset() {
        if (support != null) {
            support.reset();
        }
        support = null;
    }

    public SupportCallController getSupportCall() {
        return support;
    }

    /**
     * Replaces the held call; the previous one is not reset here.
     */
    public SupportCallController createSupportCall() {
        support = new SupportCallControllerImpl();
        return support;
    }
}
