package com.taldevo.common.services.storage;

import com.taldevo.common.services.storage.errors.StorageException;
import com.taldevo.common.services.storage.model.MediaType2;
import com.taldevo.common.services.storage.model.Orientation2;
import com.taldevo.common.services.storage.model.StorageItem;

import java.util.ArrayList;
import java.util.Map;

/**
 * Paged read access to media lists. Offsets are item indices starting at 0, and a page may hold
 * fewer than pageSize items at the end of a list. Calls may throw StorageException, for example
 * when the read permission is missing. Month keys use a zero-based month with no padding, so
 * January ends in _0 and December in _11.
 */
public interface StorageReader
{

    /**
     * Retrieves a list of videos.
     * @param offset the offset of the data to start from (starts from 0).
     * @param pageSize the amount of data to return.
     * @return A paged array of videos.
     * @throws StorageException
     */
    StorageItem[] getVideos(int offset, int pageSize)
            throws StorageException;

    /**
     * Retrieves a list of audios.
     * @param offset the offset of the data to start from (starts from 0).
     * @param pageSize the amount of data to return.
     * @return A paged array of audios.
     * @throws StorageException
     */
    StorageItem[] getAudio(int offset, int pageSize)
            throws StorageException;

    /**
     * Retrieves a list of albums.
     * @param offset the offset of the data to start from (starts from 0).
     * @param pageSize the amount of data to return.
     * @return A paged array of albums.
     * @throws StorageException
     */
    StorageItem[] getAlbums(int offset, int pageSize)
            throws StorageException;

    /**
     * Retrieves a content of an album.
     * @param id the id of an album.
     * @param offset the offset of the data to start from (starts from 0).
     * @param pageSize the amount of data to return.
     * @return A paged array of content.
     * @throws StorageException
     */
    StorageItem[] getAlbumContent(int id, int offset, int pageSize)
            throws StorageException;

    /**
     * Retrieves a list of MMS's attachments.
     * @param id the id of a MMS.
     * @param offset the offset of the data to start from (starts from 0).
     * @param pageSize the amount of data to return.
     * @return A paged array of MMS's attachments.
     * @throws StorageException
     */
    StorageItem[] getMmsAttachments(int id, int offset, int pageSize)
            throws StorageException;

    /**
     * Retrieves a list of documents.
     * @param offset the offset of the data to start from (starts from 0).
     * @param pageSize the amount of data to return.
     * @return A paged list of documents.
     * @throws StorageException
     */
    StorageItem[] getDocuments(int offset, int pageSize)
            throws StorageException;

    /**
     * Retrieves a list of photos.
     * @param offset the offset of the data to start from (starts from 0).
     * @param pageSize the amount of data to return.
     * @return A paged array of photos.
     * @throws StorageException
     */
    StorageItem[] getPhotos(int offset, int pageSize)
            throws StorageException;

    /**
     * Count of items of specified mediaType.
     * @param mediaType the type the items will be counted.
     * @return The number of items of the specified type.
     * @throws StorageException
     */
    int countPhotos(MediaType2 mediaType)
            throws StorageException;

    /**
     * Count of items of album.
     * @param id of the album.
     * @return Int - number of items in album.
     * @throws StorageException
     */
    public int countAlbumContent(int id)
            throws StorageException;

    /**
     * Groups the files of an album by the month it is created
     * The order of the files is the order the items returned from getAlbumContent()
     *
     * @param id the id of the album.
     * @return A map where the key is the text representation of the month <year>_<month>, with a zero-based month,
     * and the value is the list of files for that month.
     * @throws StorageException
     */
    Map<String, ArrayList<Orientation2>> groupAlbumByMonth(int id)
            throws StorageException;

    /**
     * Groups the files of an album by the month it is created
     * The order of the files is the order the items returned from getPhotos() or getVideos()
     *
     * @param mediaType the media type to return.
     * @return A map where the key is the text representation of the month <year>_<month>, with a zero-based month,
     * and the value is the list of files for that month.
     * @throws StorageException
     */
    Map<String, ArrayList<Orientation2>> groupByMonth(MediaType2 mediaType)
            throws StorageException;
}
