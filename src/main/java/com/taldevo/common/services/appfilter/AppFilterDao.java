package com.taldevo.common.services.appfilter;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface AppFilterDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AppFilterEntry... appFilters);

    @Delete
    void delete(AppFilterEntry appFilter);

    @Query("SELECT * FROM app_filter")
    List<AppFilterEntry> getAll();

    @Query("SELECT * FROM app_filter WHERE package_name = :packageName LIMIT 1")
    AppFilterEntry findByPackageName(String packageName);
}
