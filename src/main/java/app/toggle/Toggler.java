/*
 * Single-method contract whose toggle call takes no input and returns nothing.
 */
package app.toggle;

public interface Toggler {
    public void toggle();
}
