package com.taldevo.webphone.services.transfer.delete;

import android.net.Uri;

import com.taldevo.common.services.storage.model.MediaType2;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\bf\u0018\u00002\u00020\u0001J\u001e\u0010\u0007\u001a\u0004\u0018\u00010\u00062\b\u0010\u0003\u001a\u0004\u0018\u00010\u00022\b\u0010\u0005\u001a\u0004\u0018\u00010\u0004H&\u00a8\u0006\b", d2 = {"Lcom/taldevo/webphone/services/transfer/delete/f;", "", "Lcom/taldevo/common/services/storage/model/i;", "type", "", "itemId", "Landroid/net/Uri;", "a", "app_productionLondonRelease"}, k = 1, mv = {1, 5, 1})
public interface FileUriResolver {
    @org.jetbrains.annotations.Nullable
    Uri resolveUri(@org.jetbrains.annotations.Nullable MediaType2 type, @org.jetbrains.annotations.Nullable String itemId);
}
