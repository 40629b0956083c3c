package app.toggle;

/**
 * A window shown over other apps between start and stop.
 */
public interface Overlay {
    void start();

    void stop();
}
