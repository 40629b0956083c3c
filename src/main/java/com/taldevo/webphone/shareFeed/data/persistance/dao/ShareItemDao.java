package com.taldevo.webphone.shareFeed.data.persistance.dao;

import androidx.room.Dao;
import androidx.room.Query;

import app.shareitem.ShareItemEntity;

import java.util.List;

/**
 * The share_item table, newest items by creation time first.
 */
@Dao
public interface ShareItemDao extends BaseDao<ShareItemEntity> {
    @Query("DELETE FROM share_item")
    void deleteAll();

    @Query("select * from share_item order by timestamp desc limit :limit")
    List<ShareItemEntity> getLatest(int limit);

    @Query("DELETE FROM share_item WHERE id IN (:ids)")
    void deleteByIds(List<Integer> ids);

    /**
     * Keeps only the limit newest rows.
     */
    @Query("DELETE FROM share_item where id NOT IN (SELECT id from share_item ORDER BY timeStamp DESC LIMIT :limit)")
    void deleteOld(int limit);
}
