/*
 * Declares operations on transfers keyed by string id: start one with a no-argument Kotlin
 * callback, cancel one, and clear all.
 */
package services.transfer;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public interface TransferController {
   void startTransfer(@NotNull String id, @NotNull Function0<Unit> cb);

   void cancelTransfer(@NotNull String id);

   void clearTransfers();
}
