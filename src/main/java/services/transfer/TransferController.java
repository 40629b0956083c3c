package services.transfer;

import g4.a_2;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public interface TransferController {
   void startTransfer(@NotNull String id, @NotNull a_2<Unit> cb);

   void cancelTransfer(@NotNull String id);

   void clearTransfers();
}
