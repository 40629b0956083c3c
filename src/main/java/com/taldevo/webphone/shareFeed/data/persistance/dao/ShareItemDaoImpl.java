/*
 * Stores and reads share feed items in the share_item table through Room. Enum-like type and
 * source values pass through ShareFeedConverters as integers on both write and read, and nullable
 * strings are written as SQL NULL and read back as null. Fixed statements are built once in the
 * constructor and reused. Queries whose shape depends on their input are compiled on each call.
 * Every write runs in its own transaction: it commits only when setTransactionSuccessful is
 * reached, so an exception inside the try rolls the change back.
 */
package com.taldevo.webphone.shareFeed.data.persistance.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.shareitem.ShareItemEntity;

import com.taldevo.webphone.shareFeed.data.persistance.ShareFeedConverters;
import com.taldevo.webphone.shareFeed.model.ShareItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShareItemDaoImpl implements ShareItemDao {
    /**
     * Database that every statement here is compiled against and every transaction is opened on.
     */
    private final RoomDatabase __db;

    /**
     * Upserts one entity, binding its eight columns in the order the INSERT lists them.
     */
    private final EntityInsertionAdapter<ShareItemEntity> __insertionAdapterOfShareItemEntity;

    /**
     * Own converter instance shared by the insert, update and read paths, so an enum maps to the
     * same integer when it is written and when it is read back.
     */
    private final ShareFeedConverters converters = new ShareFeedConverters();

    private final EntityDeletionOrUpdateAdapter<ShareItemEntity> __deletionAdapterOfShareItemEntity;

    private final EntityDeletionOrUpdateAdapter<ShareItemEntity> __updateAdapterOfShareItemEntity;

    /**
     * Cached compiled statements; callers must acquire one and release it again so the next call
     * can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    private final SharedSQLiteStatement __preparedStmtOfDeleteOld;

    public ShareItemDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfShareItemEntity = new EntityInsertionAdapter<ShareItemEntity>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means inserting an id that already exists swaps out the old row
                // instead of failing.
                return "INSERT OR REPLACE INTO `share_item` (`id`,`type`,`source`,`content`,`timestamp`,`send_timestamp`,`remote_pc_id`,`file_path`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ShareItemEntity value) {
                stmt.bindLong(1, value.getId());
                // Type and source are stored as integers; getLatest turns them back with intToType
                // and intToStatus.
                stmt.bindLong(2, converters.typeToInt(value.getType()));
                stmt.bindLong(3, converters.statusToInt(value.getSource()));
                // Content, remote_pc_id and file_path may be null and are bound as NULL rather
                // than passed to bindString.
                if (value.getContent() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getContent());
                }
                stmt.bindLong(5, value.getCreatedAt());
                stmt.bindLong(6, value.getTime());
                if (value.getRemotePcId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getRemotePcId());
                }
                if (value.getPath() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getPath());
                }
            }
        };
        this.__deletionAdapterOfShareItemEntity = new EntityDeletionOrUpdateAdapter<ShareItemEntity>(__db) {
            @Override
            public String createQuery() {
                // Rows are matched by id alone, so only the entity's id needs to be set for a
                // delete.
                return "DELETE FROM `share_item` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ShareItemEntity value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfShareItemEntity = new EntityDeletionOrUpdateAdapter<ShareItemEntity>(__db) {
            @Override
            public String createQuery() {
                // The id is bound twice, as the new value and in WHERE, so the row with this id is
                // overwritten in place; if no row has the id, nothing changes.
                return "UPDATE OR ABORT `share_item` SET `id` = ?,`type` = ?,`source` = ?,`content` = ?,`timestamp` = ?,`send_timestamp` = ?,`remote_pc_id` = ?,`file_path` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ShareItemEntity value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, converters.typeToInt(value.getType()));
                stmt.bindLong(3, converters.statusToInt(value.getSource()));
                if (value.getContent() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getContent());
                }
                stmt.bindLong(5, value.getCreatedAt());
                stmt.bindLong(6, value.getTime());
                if (value.getRemotePcId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getRemotePcId());
                }
                if (value.getPath() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getPath());
                }
                stmt.bindLong(9, value.getId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM share_item";
                return query;
            }
        };
        this.__preparedStmtOfDeleteOld = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Keeps the newest limit rows by timestamp and deletes the rest. For example,
                // limit 50 with 60 rows deletes the 10 oldest, and limit 0 empties the table.
                final String query = "DELETE FROM share_item where id NOT IN (SELECT id from share_item ORDER BY timeStamp DESC LIMIT ?)";
                return query;
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void delete(final ShareItemEntity item) {
        // Room's guard against running this blocking call inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfShareItemEntity.handle(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in finally after it ends, so the cached
        // statement is returned even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void insert(final ShareItemEntity item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfShareItemEntity.insert(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<ShareItemEntity> getLatest(final int limit) {
        // Returns at most limit rows, newest timestamp first.
        final String _sql = "select * from share_item order by timestamp desc limit ?";
        // Borrowed from Room's pool with one bind slot and released in finally together with the
        // cursor.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, limit);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up once per query; a missing column throws instead of
            // reading the wrong field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfSendTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "send_timestamp");
            final int _cursorIndexOfRemotePcId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_pc_id");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
            // Sized to the row count, so the list never grows while it is filled.
            final List<ShareItemEntity> _result = new ArrayList<ShareItemEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ShareItemEntity _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final ShareItem.ShareItemType _tmpType;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfType);
                _tmpType = converters.intToType(_tmp);
                final ShareItem.ShareItemSource _tmpSource;
                final int _tmp_1;
                // The source column is decoded with intToStatus, the mirror of the statusToInt
                // used when writing it.
                _tmp_1 = _cursor.getInt(_cursorIndexOfStatus);
                _tmpSource = converters.intToStatus(_tmp_1);
                final String _tmpContent;
                // NULL columns become null fields, matching how the writers bound them.
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                final long _tmpSendTimestamp;
                _tmpSendTimestamp = _cursor.getLong(_cursorIndexOfSendTimeStamp);
                final String _tmpRemotePcId;
                if (_cursor.isNull(_cursorIndexOfRemotePcId)) {
                    _tmpRemotePcId = null;
                } else {
                    _tmpRemotePcId = _cursor.getString(_cursorIndexOfRemotePcId);
                }
                final String _tmpFilePath;
                if (_cursor.isNull(_cursorIndexOfFilePath)) {
                    _tmpFilePath = null;
                } else {
                    _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                }
                _item = new ShareItemEntity(_tmpId,_tmpType,_tmpSource,_tmpContent,_tmpTimestamp,_tmpSendTimestamp,_tmpRemotePcId,_tmpFilePath);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteByIds(final List<Integer> ids) {
        __db.assertNotSuspendingTransaction();
        // One placeholder per id: three ids give "DELETE FROM share_item WHERE id IN (?,?,?)".
        // That is why this statement is compiled on each call instead of being cached.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM share_item WHERE id IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Integer _item : ids) {
            // A null id is bound as NULL, which never matches in an IN test, so it deletes
            // nothing.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex ++;
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteOld(final int limit) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOld.acquire();
        int _argIndex = 1;
        // The limit fills the LIMIT placeholder inside the subquery.
        _stmt.bindLong(_argIndex, limit);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteOld.release(_stmt);
        }
    }

    @Override
    public void update(final ShareItemEntity item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Runs the UPDATE OR ABORT statement for this one entity inside the transaction.
            __updateAdapterOfShareItemEntity.handle(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
