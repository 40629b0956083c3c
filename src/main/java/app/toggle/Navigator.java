package app.toggle;

/**
 * System navigation: back, home and recents. isAvailable tells whether this navigator can act now.
 */
public interface Navigator {
    void back();

    void home();

    void recents();

    boolean isAvailable();
}
