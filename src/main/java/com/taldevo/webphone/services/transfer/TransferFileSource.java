/*
 * Contract for the local file a transfer works on. A nullable URI selects it, reset clears it, and
 * getFileForName declares Kotlin's FileAlreadyExistsException.
 */
package com.taldevo.webphone.services.transfer;

import android.net.Uri;

import java.io.File;


public interface TransferFileSource {
    void setUri(@org.jetbrains.annotations.Nullable Uri uri);

    @org.jetbrains.annotations.NotNull
    File getFile();

    void reset();

    @org.jetbrains.annotations.NotNull
    File getFileForName(@org.jetbrains.annotations.NotNull String fileName) throws kotlin.io.FileAlreadyExistsException;

    boolean hasFile(@org.jetbrains.annotations.Nullable String fileName);
}
