package app.services;

/**
 * Dims the screen while mirroring runs (start to stop); undim lights it again for the local user.
 */
public interface Dimmer {
    void start();

    void stop();

    void undim();
}
