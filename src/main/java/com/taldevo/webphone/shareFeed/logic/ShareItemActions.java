/*
 * User actions on feed items: share, open the file, copy the text or link, delete, and two
 * item-free helpers, one to dial a number and one to open a calendar event from start and end
 * times in milliseconds.
 */
package com.taldevo.webphone.shareFeed.logic;

import android.content.Context;

import androidx.annotation.NonNull;

import com.taldevo.webphone.shareFeed.model.ShareItem;

public interface ShareItemActions {
    void share(@NonNull Context context, @NonNull ShareItem shareItem);

    void openFile(@NonNull ShareItem shareItem);

    void copyText(@NonNull Context context, @NonNull ShareItem shareItem);

    void dial(@NonNull Context context, @NonNull String phoneNumberToDial);

    void addToCalendar(
            @NonNull Context context,
            long startTimeEventMilliSeconds,
            long endTimeEventMilliSeconds);

    void copyLink(@NonNull Context context, @NonNull ShareItem shareItem);

    void delete(@NonNull ShareItem shareItem);
}
