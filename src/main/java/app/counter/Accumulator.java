/*
 * Defines a running total over numbers: callers add values, read the sum, or reset it.
 */
package app.counter;

public interface Accumulator<T extends Number> {
    public void add(T toAdd);

    public void reset();

    public T sum();
}
