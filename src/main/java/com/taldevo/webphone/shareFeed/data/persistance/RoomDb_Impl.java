/*
 * Concrete Room database for the share_item table. createOpenHelper builds the SQLite open helper
 * with callbacks that create, drop and validate the schema. createInvalidationTracker watches that
 * one table. shareItemDao hands out a single, lazily created ShareItemDaoImpl. onOpen stores the
 * opened database and starts invalidation tracking before any registered callbacks run.
 * clearAllTables deletes all rows inside a transaction and then compacts the database file.
 */
package com.taldevo.webphone.shareFeed.data.persistance;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.taldevo.webphone.shareFeed.data.persistance.dao.ShareItemDao;
import com.taldevo.webphone.shareFeed.data.persistance.dao.ShareItemDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RoomDb_Impl extends RoomDb {
  /**
   * Volatile so that the double-checked locking in shareItemDao publishes a fully built DAO to
   * other threads.
   */
  private volatile ShareItemDao daoInstance;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 1, matching the @Database annotation. The first string
    // after the delegate is the same value that createAllTables writes into room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is the primary key. timestamp and send_timestamp are NOT NULL, and the other columns
        // are nullable. This must match onValidateSchema column for column, or opening fails
        // validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `share_item` (`id` INTEGER NOT NULL, `type` INTEGER, `source` INTEGER, `content` TEXT, `timestamp` INTEGER NOT NULL, `send_timestamp` INTEGER NOT NULL, `remote_pc_id` TEXT, `file_path` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity value that the open helper compares on later opens. It must
        // equal the hash passed to the RoomOpenHelper constructor.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a086074e76af2eb8d04b6d02065f9cb9')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the table first, then notifies each registered callback that a destructive
        // migration happened.
        _db.execSQL("DROP TABLE IF EXISTS `share_item`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The opened database is stored and the invalidation tracker initialized before user
        // callbacks run, so those callbacks see both already set up.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text search sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The expected schema. Each Column gives the name, type, not-null flag, primary key
        // position (1 for id, 0 for the rest) and default value. Any difference from what
        // TableInfo.read finds makes validation fail, including extra columns, foreign keys or
        // indices.
        final HashMap<String, TableInfo.Column> _columnsShareItem = new HashMap<String, TableInfo.Column>(8);
        _columnsShareItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsShareItem.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, 1));
        _columnsShareItem.put("source", new TableInfo.Column("source", "INTEGER", false, 0, null, 1));
        _columnsShareItem.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        _columnsShareItem.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsShareItem.put("send_timestamp", new TableInfo.Column("send_timestamp", "INTEGER", true, 0, null, 1));
        _columnsShareItem.put("remote_pc_id", new TableInfo.Column("remote_pc_id", "TEXT", false, 0, null, 1));
        _columnsShareItem.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShareItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShareItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShareItem = new TableInfo("share_item", _columnsShareItem, _foreignKeysShareItem, _indicesShareItem);
        final TableInfo _existingShareItem = TableInfo.read(_db, "share_item");
        // A failed result puts both the expected and the found table descriptions into its
        // message.
        if (! _infoShareItem.equals(_existingShareItem)) {
          return new RoomOpenHelper.ValidationResult(false, "share_item(com.taldevo.webphone.shareFeed.data.persistance.entities.ShareItemEntity).\n"
                  + " Expected:\n" + _infoShareItem + "\n"
                  + " Found:\n" + _existingShareItem);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a086074e76af2eb8d04b6d02065f9cb9", "0156803a2e6c15a6dfa9543a56478ab5");
    // Opens the database under the configured name, with the callback above, through the helper
    // factory that the configuration supplies.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only share_item is tracked, with no shadow tables and no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "share_item");
  }

  @Override
  public void clearAllTables() {
    // Clearing must not run on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `share_item`");
      super.setTransactionSuccessful();
    } finally {
      // The checkpoint and VACUUM run even if the delete threw. VACUUM is skipped while an outer
      // transaction is still open, because SQLite cannot vacuum inside one.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ShareItemDao shareItemDao() {
    // Returns without locking once the DAO exists. The synchronized re-check ensures that only one
    // ShareItemDaoImpl is ever created.
    if (daoInstance != null) {
      return daoInstance;
    } else {
      synchronized(this) {
        if(daoInstance == null) {
          daoInstance = new ShareItemDaoImpl(this);
        }
        return daoInstance;
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _result = new HashMap<Class<?>, List<Class<?>>>();
    _result.put(ShareItemDao.class, ShareItemDaoImpl.getRequiredConverters());
    return _result;
  }
}
