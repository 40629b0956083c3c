/*
 * Room database definition at schema version 1 with a single share item entity table. It uses
 * ShareFeedConverters for column types and exposes the DAO through shareItemDao.
 */
package com.taldevo.webphone.shareFeed.data.persistance;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import app.shareitem.ShareItemEntity;

import com.taldevo.webphone.shareFeed.data.persistance.dao.ShareItemDao;

@Database(version = 1, entities = {ShareItemEntity.class})
@TypeConverters(ShareFeedConverters.class)
public abstract class RoomDb extends RoomDatabase {
    public abstract ShareItemDao shareItemDao();
}
