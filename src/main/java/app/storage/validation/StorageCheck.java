/*
 * Asks whether an item of a given size and type can be stored.
 */
package app.storage.validation;

public interface StorageCheck {
    boolean hasEnoughSpace(long size, String type);
}
