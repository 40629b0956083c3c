package services.transfer;

import kotlin.Metadata;

@Metadata(
        bv = {1, 0, 3},
        d1 = {"\0\u0012\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002*\u0016\u0010\u0002\"\b\u0012\u0004\u0012\u00020\u00010\u00002\b\u0012\u0004\u0012\u00020\u00010\0*\n\u0010\u0004\"\u00020\u00032\u00020\u0003\u00a8\u0006\u0005"},
        d2 = {"Lkotlin/Function0;", "Lkotlin/k2;", "Callback", "", "Id", "phone_services_release"},
        k = 2,
        mv = {1, 5, 1}
)
public final class TransferTypesKt {
}
