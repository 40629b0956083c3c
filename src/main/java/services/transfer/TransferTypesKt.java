/*
 * An empty final class that declares no fields or methods.
 */
package services.transfer;


public final class TransferTypesKt {
}
