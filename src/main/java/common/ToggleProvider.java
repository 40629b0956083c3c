package common;

/**
 * Something that runs between start and stop, such as a provider that listens for answers only
 * while it is started.
 */
public interface ToggleProvider {
    void start();

    void stop();
}
