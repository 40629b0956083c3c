package com.taldevo.common.services.storage;

import android.content.Context;

import com.taldevo.common.services.storage.errors.StorageErrorCode;
import com.taldevo.common.services.storage.errors.StorageException;
import com.taldevo.common.services.storage.model.MediaType2;
import com.taldevo.common.services.storage.model.Orientation2;
import com.taldevo.common.services.storage.model.StorageItem;
import com.taldevo.common.services.storage.query.StorageQuery;
import com.taldevo.common.services.storage.utils.ContentUtils;
import com.taldevo.log.Logger;
import com.taldevo.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * Implementation of StorageReader.
 */
public class StorageReaderImpl implements StorageReader
{

    private static final String TAG = "n";
    private static final String MONTH_PATTERN = "yyyy_MM";

    private StorageQuery queryHandler;
    private Context context;
    /**
     * One cached list per MediaType2, indexed by ordinal; the size 5 must cover every ordinal
     * used, or indexing throws ArrayIndexOutOfBoundsException.
     */
    private StorageItem[][] descriptorCache = new StorageItem[5][];
    /**
     * Per-id caches for MMS attachments and albums; entries are replaced on refresh and never
     * removed.
     */
    private Map<Integer, StorageItem[]> mmsAttachmentCache = new HashMap<>();
    private Map<Integer, StorageItem[]> mmsAlbumCache = new HashMap<>();
    private StoragePermission permission;
    /**
     * Each media type maps to the query that loads its full list; only types added in
     * registerLoaders have a loader.
     */
    private Map<MediaType2, DescriptorLoader> loaders = new HashMap<>();

    public StorageReaderImpl(final StoragePermission storagePermission, final StorageQuery storageQueryHandler, Context context)
    {
        this.permission = storagePermission;
        this.queryHandler = storageQueryHandler;
        this.context = context;
        // Must run in the constructor, before any page or count call looks up a loader.
        registerLoaders();
    }

    /**
     * A pageSize of -1 returns everything from offset to the end. With 10 items, offset 8 and
     * pageSize 5, items 8 and 9 are returned.
     */
    private StorageItem[] getAlbumContentInternal(int id, int offset, int pageSize)
            throws StorageException
    {
        // Asking for the first page re-queries the album; later pages reuse that list, so paging
        // walks one snapshot.
        StorageItem[] items = getCachedMmsAlbum(id, offset == 0);
        final List<StorageItem> packages = new ArrayList<>();
        if (pageSize == -1)
        {
            pageSize = items.length;
        }

        for (int i = offset; i < offset + pageSize && i < items.length; i++)
        {
            packages.add(items[i]);
        }
        Logger.debug(TAG, "getAlbumContentDescriptorsInternal(): returning packages. " +
                              "count=" + packages.size() +
                              ", offset=" + offset +
                              ", pageSize=" + pageSize +
                              ", source=" + mmsAlbumCache.get(id));

        return packages.toArray(new StorageItem[0]);
    }

    private StorageItem[] getCachedMmsAlbum(int id, boolean force)
            throws StorageException
    {
        // Checked on every call, even when a cached list exists.
        if (!permission.hasPermission(context))
        {
            Logger.error(TAG, "getCachedMmsAlbumContentDescriptors(): missing permission to read storage for MMS, aborting.");
            throw new StorageException(StorageErrorCode.MissingStoragePermission);
        }

        if (force || mmsAlbumCache.get(id) == null)
        {
            // Cache the list.
            mmsAlbumCache.put(id, queryHandler.getAlbumItems(context, id));
        }
        return mmsAlbumCache.get(id);
    }

    private StorageItem[] getDescriptors(MediaType2 type, DescriptorLoader loader, boolean forceQuery)
            throws StorageException
    {
        if (!permission.hasPermission(context))
        {
            Logger.error(TAG, "getDescriptors: missing permission to read storage in " + type.name() + " , aborting.");
            throw new StorageException(StorageErrorCode.MissingStoragePermission);
        }

        // A refresh is forced for the first page; otherwise the query runs only when nothing is
        // cached for this type yet.
        if (forceQuery || (descriptorCache[type.ordinal()] == null))
        {
            // Cache the list.
            descriptorCache[type.ordinal()] = loader.load(context);
        }
        return descriptorCache[type.ordinal()];

    }

    private StorageItem[] getCachedMmsAttachments(int id, boolean forceQuery)
            throws StorageException
    {
        if (!permission.hasPermission(context))
        {
            Logger.error(TAG, "getCachedMmsAttachmentDescriptors(): missing permission to read storage for MMS, aborting.");
            throw new StorageException(StorageErrorCode.MissingStoragePermission);
        }

        if (forceQuery || (mmsAttachmentCache.get(id) == null))
        {
            // Cache the list.
            mmsAttachmentCache.put(id, queryHandler.getFolderItems(context, id));
        }
        return mmsAttachmentCache.get(id);

    }

    private StorageItem[] getDescriptorsPage(final int offset, int pageSize, DescriptorLoader loader, final MediaType2 type)
            throws StorageException
    {
        // Negative offsets are rejected before any permission check or query runs.
        if (offset < 0)
        {
            throw new StorageException(StorageErrorCode.IllegalArgument);
        }

        // Offset 0 reloads the list, so a new first page picks up storage changes.
        StorageItem[] items = getDescriptors(type, loader, offset == 0);

        final List<StorageItem> packages = new ArrayList<>();
        if (pageSize == -1)
        {
            pageSize = items.length;
        }

        // Stops at whichever comes first: pageSize items or the end of the array.
        for (int i = offset; i < offset + pageSize && i < items.length; i++)
        {
            packages.add(items[i]);
        }
        Logger.debug(TAG, "getDescriptors: returning packages. " +
                "count=" + packages.size() +
                ", offset=" + offset +
                ", pageSize=" + pageSize +
                ", source=" + descriptorCache[type.ordinal()]);

        return packages.toArray(new StorageItem[0]);
    }

    private StorageItem[] getPage(final int offset, final int pageSize, final MediaType2 type)
            throws StorageException
    {
        return getDescriptorsPage(offset, pageSize, loaders.get(type), type);
    }

    /**
     * getCreateDate is read as seconds since the epoch. The month comes from Calendar in the
     * default time zone and is zero-based.
     */
    private String formatMonth(StorageItem i)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(TimeUnit.SECONDS.toMillis(i.getCreateDate()));
        return calendar.get(Calendar.YEAR) + "_" + calendar.get(Calendar.MONTH);
    }

    private StorageItem[] getMmsAttachmentsInternal(int id, int offset, int pageSize)
            throws StorageException
    {
        // Offset 0 re-queries the attachments; pageSize is used as given.
        StorageItem[] items = getCachedMmsAttachments(id, offset == 0);

        final List<StorageItem> packages = new ArrayList<>();
        for (int i = offset; i < offset + pageSize && i < items.length; i++)
        {
            packages.add(items[i]);
        }

        Logger.debug(TAG, "getMmsAttachmentFilesDescriptorsInternal(): returning packages. " +
                              "count=" + packages.size() +
                              ", offset=" + offset +
                              ", pageSize=" + pageSize +
                              ", source=" + mmsAttachmentCache.get(id));
        return packages.toArray(new StorageItem[0]);

    }

    private void registerLoaders()
    {
        loaders.put(MediaType2.PHOTO, queryHandler::getPhotos);
        loaders.put(MediaType2.VIDEO, queryHandler::getVideos);
        loaders.put(MediaType2.AUDIO, queryHandler::getAudios);
        loaders.put(MediaType2.DOCUMENT, queryHandler::getDocuments);
        loaders.put(MediaType2.ALBUM, queryHandler::getAlbums);
    }

    private static int compareMonthsAscending(String s, String t1)
    {
        final Long t0m = TimeUtils.parseDateToMillis(s, MONTH_PATTERN);
        final Long t1m = TimeUtils.parseDateToMillis(t1, MONTH_PATTERN);

        // Comparing t1 to t0 sorts the later month first in the TreeMap.
        return t1m.compareTo(t0m);
    }

    private static int compareMonthsDescending(String s, String t1)
    {
        final Long t0m = TimeUtils.parseDateToMillis(s, MONTH_PATTERN);
        final Long t1m = TimeUtils.parseDateToMillis(t1, MONTH_PATTERN);

        // Comparing t1 to t0 sorts the later month first; keys that parse to the same millis merge
        // into one entry.
        return t1m.compareTo(t0m);
    }

    @Override
    public int countPhotos(MediaType2 type)
            throws StorageException
    {
        DescriptorLoader loader = loaders.get(type);
        // No refresh is forced, so the count reflects the list cached by the last first-page
        // fetch.
        StorageItem[] descriptors = getDescriptors(type, loader, false);
        return descriptors.length;
    }

    @Override
    public StorageItem[] getAlbumContent(int id, int offset, int pageSize)
            throws StorageException
    {
        return getAlbumContentInternal(id, offset, pageSize);
    }

    @Override
    public StorageItem[] getVideos(int offset, int pageSize)
            throws StorageException
    {
        return getPage(offset, pageSize, MediaType2.VIDEO);
    }

    @Override
    public int countAlbumContent(int id)
            throws StorageException
    {
        // Uses the cached album list without forcing a query, so it can lag behind until a first
        // page is fetched.
        return getCachedMmsAlbum(id, false).length;

    }

    @Override
    public StorageItem[] getDocuments(int offset, int pageSize)
            throws StorageException
    {
        return getPage(offset, pageSize, MediaType2.DOCUMENT);
    }

    @Override
    public Map<String, ArrayList<Orientation2>> groupByMonth(MediaType2 type)
            throws StorageException
    {
        StorageItem[] items;

        // Only PHOTO and VIDEO are grouped; any other type gives an empty map.
        switch (type) {
            case PHOTO:
                // Offset 0 with pageSize -1 reloads and returns the whole list.
                items = getPhotos(0, -1);
                break;
            case VIDEO:
                items = getVideos(0, -1);
                break;
            default:
                items = new StorageItem[]{};
                break;
        }

        // The map orders keys by parsed month, not by the order of the items.
        Map<String, ArrayList<Orientation2>> photosMonthMap = new TreeMap<>((s, t1) -> compareMonthsDescending(s, t1));

        for (StorageItem i : items)
        {
            String month = formatMonth(i);
            ArrayList<Orientation2> monthlyPhotos = photosMonthMap.get(month);

            if (monthlyPhotos == null)
            {
                monthlyPhotos = new ArrayList<>();
                photosMonthMap.put(month, monthlyPhotos);
            }
            // Within a month, items keep the order the query returned them in.
            monthlyPhotos.add(ContentUtils.getOrientation(i));
        }

        return photosMonthMap;
    }

    @Override
    public StorageItem[] getAudio(int offset, int pageSize)
            throws StorageException
    {
        return getPage(offset, pageSize, MediaType2.AUDIO);
    }

    @Override
    public Map<String, ArrayList<Orientation2>> groupAlbumByMonth(int id)
            throws StorageException
    {
        Map<String, ArrayList<Orientation2>> photosMonthMap = new TreeMap<>((s, t1) -> compareMonthsAscending(s, t1));

        // Offset 0 forces a fresh album query before grouping.
        StorageItem[] items = getAlbumContent(id, 0, -1);

        for (StorageItem i : items)
        {
            String month = formatMonth(i);
            Orientation2 photoOrientation = ContentUtils.getOrientation(i);
            ArrayList<Orientation2> monthlyPhotos = photosMonthMap.get(month);

            if (monthlyPhotos == null)
            {
                monthlyPhotos = new ArrayList<>();
                photosMonthMap.put(month, monthlyPhotos);
            }
            monthlyPhotos.add(photoOrientation);
        }
        return photosMonthMap;
    }

    @Override
    public StorageItem[] getPhotos(int offset, int pageSize)
            throws StorageException
    {
        return getPage(offset, pageSize, MediaType2.PHOTO);
    }

    @Override
    public StorageItem[] getAlbums(int offset, int pageSize)
            throws StorageException
    {
        return getPage(offset, pageSize, MediaType2.ALBUM);
    }

    @Override
    public StorageItem[] getMmsAttachments(int id, int offset, int pageSize)
            throws StorageException
    {
        return getMmsAttachmentsInternal(id, offset, pageSize);
    }

    /**
     * Loads the complete, unpaged list for one media type; paging and caching are done by the
     * caller.
     */
    @FunctionalInterface
    private interface DescriptorLoader
    {
        StorageItem[] load(Context context)
                throws StorageException;
    }
}
