package app.toggle;

/**
 * Tells whether one of the app's own activities is in the foreground.
 */
public interface ForegroundActivityDetector {
    boolean isActivityInForeground();
}
