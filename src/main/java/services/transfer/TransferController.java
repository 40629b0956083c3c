package services.transfer;

import g4.a_2;
import kotlin.Metadata;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

@Metadata(
        bv = {1, 0, 3},
        d1 = {"\0\"\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010\u000e\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\bf\u0018\u00002\u00020\u0001J&\u0010\t\u001a\u00020\u00062\n\u0010\u0004\u001a\u00060\u0002j\u0002`\u00032\u0010\u0010\b\u001a\f\u0012\u0004\u0012\u00020\u00060\u0005j\u0002`\u0007H&J\u0014\u0010\n\u001a\u00020\u00062\n\u0010\u0004\u001a\u00060\u0002j\u0002`\u0003H&J\b\u0010\u000b\u001a\u00020\u0006H&\u00a8\u0006\f"},
        d2 = {"Lp1/a;", "", "", "Lcom/examplevendor/common/services/transfer/Id;", "id", "Lkotlin/Function0;", "Lkotlin/k2;", "Lcom/examplevendor/common/services/transfer/Callback;", "callback", "a", "b", "c", "phone_services_release"},
        k = 1,
        mv = {1, 5, 1}
)
public interface TransferController {
   void startTransfer(@NotNull String id, @NotNull a_2<Unit> cb);

   void cancelTransfer(@NotNull String id);

   void clearTransfers();
}
