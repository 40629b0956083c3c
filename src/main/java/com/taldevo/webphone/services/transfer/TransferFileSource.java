package com.taldevo.webphone.services.transfer;

import android.net.Uri;

import java.io.File;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, d1 = "\0*\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001J\b\u0010\u0003\u001a\u00020\u0002H&J\u0010\u0010\u0006\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u0004H&J\u0012\u0010\n\u001a\u00020\t2\b\u0010\b\u001a\u0004\u0018\u00010\u0007H&J\u0012\u0010\f\u001a\u00020\u000b2\b\u0010\u0005\u001a\u0004\u0018\u00010\u0004H&J\b\u0010\r\u001a\u00020\tH&\u00a8\u0006\u000e", d2 = {"Lcom/taldevo/webphone/services/transfer/c;", "", "Ljava/io/File;", "a", "", "fileName", "d", "Landroid/net/Uri;", "uri", "Lkotlin/k2;", "b", "", "e", "c", "app_productionLondonRelease"}, k = 1, mv = {1, 5, 1})
public interface TransferFileSource {
    void setUri(@org.jetbrains.annotations.Nullable Uri uri);

    @org.jetbrains.annotations.NotNull
    File getFile();

    void reset();

    @org.jetbrains.annotations.NotNull
    File getFileForName(@org.jetbrains.annotations.NotNull String fileName) throws b3.a_2;

    boolean hasFile(@org.jetbrains.annotations.Nullable String fileName);
}
