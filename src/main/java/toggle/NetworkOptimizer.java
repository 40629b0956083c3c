package toggle;

/**
 * Keeps the network fit for streaming while enabled.
 */
public interface NetworkOptimizer {
    void enable();

    void disable();
}
