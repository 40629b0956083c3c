/*
 * Keeps a running integer total in an AtomicInteger, so each add, read and reset is one atomic
 * step; a total past Integer.MAX_VALUE wraps to negative.
 */
package app.counter;

import java.util.concurrent.atomic.AtomicInteger;

public class IntAccumulator implements Accumulator<Integer> {
    private AtomicInteger total = new AtomicInteger();

    @Override
    public void add(Integer toAdd) {

        total.addAndGet(toAdd);
    }

    @Override
    public Integer sum() {

        return total.get();
    }

    @Override
    public void reset() {
        total.set(0);
    }
}
