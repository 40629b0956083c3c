package com.taldevo.common.services.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.taldevo.common.services.storage.errors.StorageErrorCode;
import com.taldevo.common.services.storage.errors.StorageException;
import com.taldevo.common.services.storage.model.Album2;
import com.taldevo.common.services.storage.model.AudioItem;
import com.taldevo.common.services.storage.model.DocumentItem2;
import com.taldevo.common.services.storage.model.MediaType2;
import com.taldevo.common.services.storage.model.Orientation2;
import com.taldevo.common.services.storage.model.StorageItem;
import com.taldevo.common.services.storage.model.VideoItem;
import com.taldevo.common.services.storage.query.DocumentQuery;
import com.taldevo.common.services.storage.query.MediaStoreQuery;
import com.taldevo.common.services.storage.utils.MediaUtilsImpl;
import com.taldevo.log.LogcatWriter;
import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.services.storage.VideoFileInfo;
import com.taldevo.webphone.services.storage.StorageProtoMapper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubs.media.MediaStoreStandIn;

/** The storage reader over a media store that the test fills: lists, albums, layouts, changes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaStoreReadTest {
    private static final int JAN_2024 = 1705276800;
    private static final int MAR_2024 = 1710460800;
    private static final int CAMERA = 10;

    private final Application context = RuntimeEnvironment.getApplication();
    private StorageReader reader;
    private int wide;
    private int tall;
    private int clip;

    @BeforeClass
    public static void initLogger() {
        Logger.initialize(new LogcatWriter(), Logger.LogLevel.Debug);
    }

    @Before
    public void fillTheMediaStore() {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        wide = insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "wide.jpg", "image/jpeg", JAN_2024, 4000, 3000);
        tall = insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "tall.jpg", "image/jpeg", MAR_2024, 3000, 4000);
        clip = insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "clip.mp4", "video/mp4", MAR_2024 + 60, 1920, 1080);
        ContentValues song = values("song.mp3", "audio/mpeg", JAN_2024, 0, 0);
        song.put(MediaStore.Audio.Media.ARTIST, "Band");
        context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song);
        insert(MediaStore.Files.getContentUri("external"), "report.pdf", "application/pdf", JAN_2024, 0, 0);
        insert(MediaStore.Files.getContentUri("external"), "notes.txt", "text/plain", JAN_2024, 0, 0);
        reader = new StorageReaderImpl(new StoragePermissionChecker(), new MediaStoreQuery(new DocumentQuery(new MediaUtilsImpl())), context);
    }

    private static ContentValues values(String name, String mime, int date, int width, int height) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.DATA, "/sdcard/" + name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        values.put(MediaStore.MediaColumns.SIZE, 100);
        values.put(MediaStore.MediaColumns.DATE_ADDED, date);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, date);
        values.put(MediaStore.MediaColumns.WIDTH, width);
        values.put(MediaStore.MediaColumns.HEIGHT, height);
        values.put(MediaStore.Images.Media.ORIENTATION, 0);
        values.put(MediaStore.Images.Media.BUCKET_ID, CAMERA);
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
        return values;
    }

    private int insert(Uri collection, String name, String mime, int date, int width, int height) {
        Uri item = context.getContentResolver().insert(collection, values(name, mime, date, width, height));
        return Integer.parseInt(item.getLastPathSegment());
    }

    private static List<String> names(StorageItem[] items) {
        List<String> names = new ArrayList<>();
        for (StorageItem item : items) {
            names.add(item.getName());
        }
        return names;
    }

    @Test
    public void eachListReadsItsOwnCollectionNewestFirst() throws StorageException {
        assertEquals(Arrays.asList("tall.jpg", "wide.jpg"), names(reader.getPhotos(0, 10)));
        assertEquals(1, reader.getPhotos(1, 10).length);
        assertEquals(2, reader.countPhotos(MediaType2.PHOTO));

        StorageItem[] videos = reader.getVideos(0, 10);
        assertEquals(Arrays.asList("clip.mp4"), names(videos));
        VideoFileInfo video = StorageProtoMapper.toVideoFileInfo((VideoItem) videos[0]);
        assertEquals(1920, video.getWidth());
        assertEquals(1080, video.getHeight());

        StorageItem[] audio = reader.getAudio(0, 10);
        assertEquals("Band", ((AudioItem) audio[0]).getArtist());

        StorageItem[] documents = reader.getDocuments(0, 10);
        assertEquals(Arrays.asList("report.pdf"), names(documents));
        assertEquals("application/pdf", ((DocumentItem2) documents[0]).getMimeType());
    }

    @Test
    public void albumsCountTheirPhotosAndVideosAndListThemByDate() throws StorageException {
        StorageItem[] albums = reader.getAlbums(0, 10);

        assertEquals(1, albums.length);
        Album2 camera = (Album2) albums[0];
        assertEquals(CAMERA, camera.getId());
        assertEquals("Camera", camera.getName());
        assertEquals(3, camera.getTotalCount());
        StorageItem[] content = reader.getAlbumContent(CAMERA, 0, -1);
        int[] ids = Arrays.stream(content).mapToInt(StorageItem::getId).toArray();
        assertArrayEquals(new int[]{clip, tall, wide}, ids);
        assertEquals(3, reader.countAlbumContent(CAMERA));
    }

    @Test
    public void layoutsGroupItemsByMonthWithTheirOrientation() throws StorageException {
        Map<String, ArrayList<Orientation2>> photos = reader.groupByMonth(MediaType2.PHOTO);
        assertEquals(Arrays.asList("2024_2", "2024_0"), new ArrayList<>(photos.keySet()));
        assertEquals(Arrays.asList(Orientation2.PORTRAIT), photos.get("2024_2"));
        assertEquals(Arrays.asList(Orientation2.LANDSCAPE), photos.get("2024_0"));

        Map<String, ArrayList<Orientation2>> album = reader.groupAlbumByMonth(CAMERA);
        assertEquals(Arrays.asList(Orientation2.LANDSCAPE, Orientation2.PORTRAIT), album.get("2024_2"));
    }

    @Test
    public void aNewItemInTheMediaStoreIsReportedWithItsTypeIdAndTime() {
        List<String> changes = new ArrayList<>();
        StorageObserverHandler observer = new StorageObserverHandler(context, new StoragePermissionChecker(), new DefaultChangeNotifier());
        observer.onDescriptorChanged((type, id, timestamp) -> changes.add(type + " " + id + " " + timestamp));

        int added = insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "new.mp4", "video/mp4", MAR_2024, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        observer.onReset();
        insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "late.mp4", "video/mp4", MAR_2024, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("VIDEO " + added + " " + MAR_2024), changes);
    }

    @Test
    public void readsFailWithoutTheStoragePermission() {
        shadowOf(context).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        StorageException refused = assertThrows(StorageException.class, () -> reader.getPhotos(0, 10));
        assertEquals(StorageErrorCode.MissingStoragePermission, refused.getError());
    }
}
