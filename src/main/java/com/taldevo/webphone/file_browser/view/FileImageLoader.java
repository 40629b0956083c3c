/*
 * Declares how a caller asks for the image at a file path to be shown in a given ImageView.
 */
package com.taldevo.webphone.file_browser.view;

import android.widget.ImageView;


import org.jetbrains.annotations.NotNull;

public abstract interface FileImageLoader
{
  public abstract void loadImage(@NotNull String filePath, @NotNull ImageView imgView);
}
