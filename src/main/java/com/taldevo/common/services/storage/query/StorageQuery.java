/*
 * Reads storage items of each kind through an Android Context: all documents, videos, photos,
 * albums or audio files, one item by id, and the contents of a folder or an album. Every method
 * may throw StorageException.
 */
package com.taldevo.common.services.storage.query;

import android.content.Context;

import com.taldevo.common.services.storage.errors.StorageException;
import com.taldevo.common.services.storage.model.StorageItem;

public interface StorageQuery {
    StorageItem[] getDocuments(Context context) throws StorageException;
    StorageItem getItemById(Context context, int id) throws StorageException;
    StorageItem[] getVideos(Context context) throws StorageException;
    StorageItem[] getPhotos(Context context) throws StorageException;
    StorageItem[] getAlbums(Context context) throws StorageException;
    StorageItem[] getAudios(Context context) throws StorageException;
    StorageItem[] getFolderItems(Context context, int folderID) throws StorageException;
    StorageItem[] getAlbumItems(Context context, int albumID) throws StorageException;
}
