/*
 * Watches the MediaStore image, video, audio and files collections and turns change callbacks into
 * StorageEvents for a ChangeNotifier. onDescriptorChanged stores the listener and registers four
 * ContentObservers, and onReset unregisters them and clears the listener. Each observer forwards
 * to onChange2 with its media type name. onChange2 reads the item id from the URI's last path
 * segment and lets the notifier filter it. It then reads the item's newest MediaStore date through
 * getTimestampById and drops an event whose key matches the last one delivered. The listener and
 * lastRecord are shared by all observer callbacks, which run on the Handler thread fixed at
 * construction.
 */
package com.taldevo.common.services.storage;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import com.taldevo.common.services.storage.model.StorageKey;
import com.taldevo.common.services.storage.utils.ContentUtils;
import com.taldevo.log.Logger;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class StorageObserverHandler implements StorageChangeListener {
    private static final String TAG = "StorageObserverHandler";

    public static final int MAX_COUNT = 50;

    /**
     * Maps each MediaTypeNames constant to the collection URI that onChange2 queries for
     * timestamps; a type name missing from this map makes onChange2 reject the event.
     */
    private static final Map<String, Uri> uriByType = new HashMap<>();

    static {
        uriByType.put(MediaTypeNames.IMAGE, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        uriByType.put(MediaTypeNames.VIDEO, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        uriByType.put(MediaTypeNames.AUDIO, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        uriByType.put(MediaTypeNames.DOCUMENTS, MediaStore.Files.getContentUri("external"));
    }

    /**
     * The observers are created as field initializers, so each no-argument Handler binds to the
     * Looper of the thread constructing this object. That thread must have a Looper, and every
     * observer callback is delivered on it.
     */
    private ContentObserver imageObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            Logger.debug(TAG, "observer: photo");
            // From Android 10 an item can be pending while it is still being written. Only image
            // changes are skipped in that state; video, audio and document changes are forwarded
            // regardless.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                    ContentUtils.isPending(StorageObserverHandler.this.context, uri)) {
                Logger.debug(TAG, "Pending uri:" + uri);
                return;
            }
            onChange2(selfChange, uri, MediaTypeNames.IMAGE);
        }
    };

    private ContentObserver videoObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            Logger.debug(TAG, "observer: video");
            onChange2(selfChange, uri, MediaTypeNames.VIDEO);
        }
    };

    private ContentObserver audioObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            Logger.debug(TAG, "observer: audio");
            onChange2(selfChange, uri, MediaTypeNames.AUDIO);
        }
    };

    private ContentObserver documentObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            Logger.debug(TAG, "observer: documents");
            onChange2(selfChange, uri, MediaTypeNames.DOCUMENTS);
        }
    };
    private final Set<Integer> recentIds;
    private final Map<String, Long> lastTimestamps;
    /**
     * Key of the last event handed to notifyChanged. It is updated only when a listener is set, so
     * without a listener repeated events are never suppressed.
     */
    private StorageKey lastRecord;
    private StoragePermission permission;
    private ChangeNotifier notifier;
    private Context context;

    private StorageMediaChangeListener listener;

    public static class MediaTypeNames {
        public static final String IMAGE = "IMAGE";
        public static final String VIDEO = "VIDEO";
        public static final String AUDIO = "AUDIO";
        public static final String DOCUMENTS = "DOCUMENTS";
    }

    public interface StorageMediaChangeListener {
        void onMediaStoreChanged2(String mediaType, String itemId, int timestamp);
    }

    public StorageObserverHandler(Context context, StoragePermission permission, ChangeNotifier notifier) {
        this.context = context;
        this.permission = permission;
        this.recentIds = new HashSet<>();
        this.lastTimestamps = new HashMap<>();
        this.notifier = notifier;
    }

    /**
     * Queries the collection URI for the row with this _id and returns the larger of DATE_ADDED
     * and DATE_MODIFIED, both in seconds since the epoch. For example, added 1700 and modified
     * 1900 gives 1900. A null id gives the current time; missing permission, a null or empty
     * cursor, or any query error gives 0.
     */
    private int getTimestampById(Uri uri, String id) {
        if (id == null) {
            Logger.error(TAG, "getTimestampById: id is null");
            // getTime() is in milliseconds; dividing by 1000 gives seconds, matching the
            // MediaStore date columns, before narrowing to int.
            return  (int)(new Date().getTime() / 1000L);
        }

        if (!permission.hasPermission(context)) {
            return 0;
        }

        int timestamp = 0;
        // try-with-resources closes the cursor on every exit, including the early returns below.
        try (Cursor cur = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.DATE_MODIFIED},
                "_id = ?", new String[] { id },
                "_id DESC")) {

            if (cur == null) {
                Logger.error(TAG, "getTimestampById: cur null");
                return 0;
            }

            if (!cur.moveToFirst()) {
                Logger.error(TAG, "getTimestampById: Empty query");
                return 0;
            }

            int dateColumnIndex = cur.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED);
            int dateModifiedColumnIndex = cur.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED);

            int dateAdded = cur.getInt(dateColumnIndex);
            int dateModified = cur.getInt(dateModifiedColumnIndex);

            timestamp = Math.max(dateAdded, dateModified);
            return timestamp;
        } catch (Exception e) {
            Logger.error(TAG, "cursor error: " + e.getMessage());
        }

        // Reached only after an exception was caught, so timestamp is still 0 here.
        return timestamp;
    }

    @Override
    public void onDescriptorChanged(@NonNull StorageMediaChangeListener storageMediaChangeListener) {
        this.listener = storageMediaChangeListener;
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, imageObserver);
        context.getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, videoObserver);
        context.getContentResolver().registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true, audioObserver);
        context.getContentResolver().registerContentObserver(MediaStore.Files.getContentUri("external"), true, documentObserver);
    }

    @Override
    public void onReset() {
        context.getContentResolver().unregisterContentObserver(imageObserver);
        context.getContentResolver().unregisterContentObserver(videoObserver);
        context.getContentResolver().unregisterContentObserver(audioObserver);
        context.getContentResolver().unregisterContentObserver(documentObserver);
        listener = null;
    }

    @Override
    public void onChange2(boolean selfChange, Uri uri, String mediaType) {
        Logger.debug(TAG,"processMediaChangedEvent: new event - mediaType=" + mediaType + ", uri=" + uri);

        if (uri == null) {
            Logger.error(TAG,"processMediaChangedEvent: got null uri - for mediaType=" + mediaType);
            return;
        }

        Uri relevantUri = uriByType.get(mediaType);
        if (relevantUri == null) {
            Logger.error(TAG,"processMediaChangedEvent: unsupported MediaType=" + mediaType +
                    ", self=" + selfChange + ", uri=" + uri.toString());
            return;
        }

        // For an item URI such as .../images/media/42 the segment is "42". A collection-level URI
        // ends in a word such as "media" and takes the non-numeric path below.
        String idString = uri.getLastPathSegment();

        if (idString == null || idString.isEmpty()) {
            Logger.error(TAG,"processMediaChangedEvent: id is null or empty, for mediaType=" + mediaType +
                    ", from uri=" + uri);

            // The notifier receives the current listener even if it is null, together with a null
            // id and a zero timestamp.
            notifier.handleMissingId(listener, new StorageEvent(mediaType, null, 0));
            return;
        }

        int id;
        try {
            id = Integer.parseInt(idString);
        } catch (NumberFormatException e) {
            Logger.error(TAG,"processMediaChangedEvent: couldn't extract id as integer, for mediaType=" + mediaType +
                    ", from uri=" + uri + " for idString=" + idString);
            notifier.handleNonNumericId(listener, new StorageEvent(mediaType, idString, 0));
            return;
        }

        // Filtering uses the raw id string and a zero timestamp, so it runs before, and can spare,
        // the MediaStore query.
        if (notifier.isFiltered(listener, new StorageEvent(mediaType, idString, 0))) {
            // filtered
            return;
        }

        // skip records whose orig_id query parameter repeats their own id
        if (uri.getQueryParameterNames().size() > 0) {
            if (uri.getQueryParameterNames().contains("orig_id")) {
                if (uri.getQueryParameter("orig_id").equals(idString)) {
                    Logger.warn(TAG, "processMediaChangedEvent: ignoring uri for mediaType= " + mediaType +
                            ", because it has query parameters: " + uri.toString());
                    return;
                }
            }
        }

        // Queries the type's collection URI rather than the notified uri, so the timestamp lookup
        // does not depend on the event URI's path form or query parameters.
        int timestamp = getTimestampById(relevantUri, idString);
        StorageKey entry = new StorageKey(mediaType, id, timestamp);
        // When StorageKey.matches reports the new key equal to lastRecord, the event is dropped as
        // a repeat.
        if (entry.matches(lastRecord)) {
            Logger.debug(TAG, "redundant update");
            return;
        }

        Logger.debug(TAG,"processMediaChangedEvent: Media has been changed - type=" + mediaType +
                ", self=" + selfChange + ", uri=" + uri.toString() + ", timestamp=" + timestamp);

        if (listener != null) {
            notifier.notifyChanged(listener, new StorageEvent(mediaType, idString, timestamp));
            lastRecord = entry;
        } else {
            Logger.error(TAG,"processMediaChangedEvent: Media has been changed, but onMediaStoreChanged not called, mStorageMediaChangeListener is null");
        }
    }

}
