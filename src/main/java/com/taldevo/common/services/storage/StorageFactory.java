package com.taldevo.common.services.storage;

import android.content.Context;
import android.os.Build;

import com.taldevo.common.services.storage.files.MediaUriResolver;
import com.taldevo.common.services.storage.files.UriResolver;
import com.taldevo.common.services.storage.query.DocumentQuery;
import com.taldevo.common.services.storage.query.DocumentsQuerySelectionBuilder;
import com.taldevo.common.services.storage.query.MediaStoreQuery;
import com.taldevo.common.services.storage.query.StorageQuery;
import com.taldevo.common.services.storage.thumbnails.CachedThumbnailProvider;
import com.taldevo.common.services.storage.thumbnails.ContentThumbnailProvider;
import com.taldevo.common.services.storage.thumbnails.GifThumbnailGenerator;
import com.taldevo.common.services.storage.thumbnails.MediaStoreThumbnailQuery;
import com.taldevo.common.services.storage.thumbnails.MediaThumbnailProvider;
import com.taldevo.common.services.storage.thumbnails.ThumbnailProvider;
import com.taldevo.common.services.storage.thumbnails.ThumbnailQuery;
import com.taldevo.common.services.storage.utils.DocumentExtensionsProvider;
import com.taldevo.common.services.storage.utils.MediaUtilsImpl;
import com.taldevo.setup.SetupUtils;

/**
 * Static wiring for the storage services. Every call builds new instances, so nothing is shared
 * between the objects it returns.
 */
public class StorageFactory
{
    public static DocumentExtensionsProvider createMediaUtils()
    {
        return new MediaUtilsImpl();
    }

    private static DocumentsQuerySelectionBuilder createQueryHandler()
    {
        // Create an instance which will contain the query implementation.
        return new DocumentQuery(createMediaUtils());
    }

    /**
     * The notifier is chosen once, at creation, from the setup flag; changing the flag later does
     * not affect providers already built.
     */
    public static StorageChangeListener createProvider(Context context)
    {
        // Create an instance which will contain the storage observers handling logic.
        ChangeNotifier notifier = SetupUtils.shouldFilterStorageEvents() ? new HuaweiStorageEventFilter() :  new DefaultChangeNotifier();
        return new StorageObserverHandler(context, new StoragePermissionChecker(), notifier);
    }

    public static UriResolver createFileRepository()
    {
        return new MediaUriResolver();
    }

    public static StorageReader createStorageReader(Context context)
    {
        // Each reader keeps its own caches, so readers from separate calls do not see each other's
        // cached lists.
        return new StorageReaderImpl(new StoragePermissionChecker(), StorageFactory.createThumbnailQueryHandler(), context);
    }

    private static StorageQuery createThumbnailQueryHandler()
    {
        return new MediaStoreQuery(createQueryHandler());
    }

    public static ThumbnailProvider createThumbnailProvider(Context context)
    {
        // From Q on, thumbnails come from the cached provider backed by the file repository; older
        // versions combine the media store thumbnail cache with a content-based provider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            return new CachedThumbnailProvider(createFileRepository(), StorageFactory.createThumbnailQueryHandler(), context);
        }
        else
        {
            // Each createThumbnailQueryHandler call builds a separate MediaStoreQuery, so the
            // three parts here do not share one.
            return new MediaThumbnailProvider(createThumbnailQueryHandler(), createThumbnailCache(), new ContentThumbnailProvider(createThumbnailQueryHandler()), context);
        }
    }

    /**
     * Creates a thumbnail cache loader.
     */
    public static ThumbnailQuery createThumbnailCache()
    {
        return new MediaStoreThumbnailQuery(createThumbnailQueryHandler());
    }

    public static ThumbnailProvider createThumbnailLoader(Context context)
    {
        return new GifThumbnailGenerator(context, StorageFactory.createFileRepository());
    }
}
