/*
 * Carries out feed item actions with platform intents, the clipboard, FileAction and the
 * repository. Share, open file, copy text and delete also report to ShareFeedAnalytics; dial, add
 * to calendar and copy link do not. For text items, content is the text itself. For other items it
 * is a URI string that is parsed before use, with the MIME type taken from the item's extra data.
 */
package com.taldevo.webphone.shareFeed.logic;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.utils.IntentUtils;
import com.taldevo.webphone.shareFeed.data.ShareItemRepository;
import com.taldevo.webphone.shareFeed.logic.analytics.ShareFeedAnalytics;
import com.taldevo.webphone.shareFeed.model.ShareItem;
import com.taldevo.webphone.utils.file.FileAction;

public class ShareItemActionsImpl implements ShareItemActions {
    private FileAction fileAction = null;
    private ShareItemRepository repository = null;
    private ShareFeedAnalytics analyticsReporter = null;

    public ShareItemActionsImpl(
            ShareItemRepository repository,
            ShareFeedAnalytics analyticsReporter,
            FileAction fileAction) {
        this.repository = repository;
        this.analyticsReporter = analyticsReporter;
        this.fileAction = fileAction;
    }

    @Override
    public void share(@NonNull Context context, @NonNull ShareItem shareItem) {
        Intent shareIntent;
        // Text is shared as-is with the app name from resources; anything else is shared as a
        // content URI with its MIME type.
        if (shareItem.getType() == ShareItem.ShareItemType.TEXT) {
            shareIntent = IntentUtils.createTextShareIntent(shareItem.getContent(), context.getString(R.string.app_name));
        } else {
            Uri contentUri = Uri.parse(shareItem.getContent());
            shareIntent = IntentUtils.createFileShareIntent(shareItem.getExtraData().getMimeType(), contentUri);
        }
        // Needed because Android requires the NEW_TASK flag when an activity is started from a
        // non-Activity context.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(shareIntent);
        analyticsReporter.shareFile();
    }

    @Override
    public void openFile(@NonNull ShareItem shareItem) {
        // The content string is parsed back into a Uri, and FileAction picks a viewer using the
        // stored MIME type.
        fileAction.openFile(Uri.parse(shareItem.getContent()), shareItem.getExtraData().getMimeType());
        analyticsReporter.openFile();
    }

    @Override
    public void copyText(@NonNull Context context, @NonNull ShareItem item) {
        ClipboardManager clipboard =
                (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData clip =
                ClipData.newPlainText("copied text", item.getContent());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(
                context,
                R.string.copied,
                Toast.LENGTH_SHORT).show();
        analyticsReporter.copyText();
    }

    @Override
    public void dial(@NonNull Context context, @NonNull String phoneNumberToDial) {
        Intent intent =
                new Intent(Intent.ACTION_DIAL,
                        Uri.fromParts("tel", phoneNumberToDial, null));
        context.startActivity(intent);
    }

    @Override
    public void addToCalendar(@NonNull Context context, long startTimeEventMilliSeconds, long endTimeEventMilliSeconds) {
        // Opens the calendar's event editor filled in with the begin and end millis as a timed
        // event, not an all-day one.
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setType("vnd.android.cursor.item/event");
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME,
                startTimeEventMilliSeconds);
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME,
                endTimeEventMilliSeconds);
        intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false);
        context.startActivity(intent);
    }

    @Override
    public void copyLink(@NonNull Context context, @NonNull ShareItem shareItem) {
        // Copies the content Uri through FileAction and confirms with the same toast as copyText,
        // without an analytics event.
        fileAction.copyToClipboard(Uri.parse(shareItem.getContent()));
        Toast.makeText(
                context,
                R.string.copied,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void delete(@NonNull ShareItem shareItem) {
        repository.removeItem(shareItem.getId());
        // The item's state name, for example ERROR, is sent with the removal event.
        analyticsReporter.remove(shareItem.getStatus().getState().name());
    }
}
