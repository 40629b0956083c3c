/*
 * Single-method command: perform runs an action that takes no input and returns nothing.
 */
package app.toggle;

public interface Action {
    public void perform();
}
