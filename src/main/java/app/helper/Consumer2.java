/*
 * Single-method callback that receives one value of type T and returns nothing.
 */
package app.helper;

public interface Consumer2<T> {
    void accept(T t);
}
