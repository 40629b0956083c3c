/*
 * Generic Room DAO contract that gives an entity single-row update, insert and delete; insert uses
 * conflict strategy 1, Room's REPLACE.
 */
package com.taldevo.webphone.shareFeed.data.persistance.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Update;

@Dao
public interface BaseDao<T> {

    @Update
    void update(T t);

    @Insert(onConflict = 1)
    void insert(T t);

    @Delete
    void delete(T t);

}
