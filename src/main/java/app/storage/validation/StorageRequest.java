/*
 * Mutable size and type pair that StorageValidator hands to its StorageCheck.
 */
package app.storage.validation;

public class StorageRequest {
    public long size;
    public String type;
}
