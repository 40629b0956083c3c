package com.taldevo.common.services.appfilter;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * The Room database "com.taldevo.appfilter" that keeps the filtered packages.
 */
@Database(entities = {AppFilterEntry.class}, version = 1)
public abstract class AppFilterDb extends RoomDatabase {
    public abstract AppFilterDao appFilterDao();
}
