/*
 * Defines the Room database holding one table, app_filter, at schema version 1. createOpenHelper
 * wraps a RoomOpenHelper delegate that creates, drops and validates that table and forwards
 * create, open and destructive-migration events to registered callbacks. An identity hash written
 * to room_master_table lets Room compare the stored schema with the expected one on open.
 * appFilterDao lazily builds a single DAO shared by all callers.
 */
package com.taldevo.common.services.appfilter;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppFilterDb_Impl extends AppFilterDb {
  /**
   * volatile makes a DAO published by one thread fully visible to others in the double-checked
   * lock below.
   */
  private volatile AppFilterDao _appFilterDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 1 is the schema version that Room stores and compares to decide whether migration is
    // needed.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The NOT NULL primary key means each package name is stored at most once and never as
        // null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_filter` (`package_name` TEXT NOT NULL, PRIMARY KEY(`package_name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room keeps the schema identity in a single row with id 42 and checks it against the
        // expected hash each time the database opens.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b5194b68a10c9508571b858a5adcc85f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Registered callbacks hear about destructive migration only after the table is gone, so
        // they see the empty state.
        _db.execSQL("DROP TABLE IF EXISTS `app_filter`");
        if (AppFilterDb_Impl.this.mCallbacks != null) {
          final int _size = AppFilterDb_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppFilterDb_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (AppFilterDb_Impl.this.mCallbacks != null) {
          final int _size = AppFilterDb_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppFilterDb_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database reference and the invalidation tracker are set before user callbacks run,
        // so those callbacks can already query and observe tables.
        AppFilterDb_Impl.this.mDatabase = _db;
        AppFilterDb_Impl.this.internalInitInvalidationTracker(_db);
        if (AppFilterDb_Impl.this.mCallbacks != null) {
          final int _size = AppFilterDb_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppFilterDb_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any full-text-search sync triggers before a migration changes tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsAppFilter = new HashMap<String, TableInfo.Column>(1);
        // Column arguments are name, affinity, notNull true, primary-key position 1 and no default
        // value; this must match the CREATE statement or validation fails.
        _columnsAppFilter.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppFilter = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppFilter = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppFilter = new TableInfo("app_filter", _columnsAppFilter, _foreignKeysAppFilter, _indicesAppFilter);
        final TableInfo _existingAppFilter = TableInfo.read(_db, "app_filter");
        // A mismatch makes Room refuse to open the database, with a message listing the expected
        // and found table.
        if (! _infoAppFilter.equals(_existingAppFilter)) {
          return new RoomOpenHelper.ValidationResult(false, "app_filter(com.taldevo.common.services.appfilter.AppFilter).\n"
                  + " Expected:\n" + _infoAppFilter + "\n"
                  + " Found:\n" + _existingAppFilter);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b5194b68a10c9508571b858a5adcc85f", "df6410cd6f192c86f623a2c0b37ee5df");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty maps because the schema has no full-text-search shadow tables and no views; only
    // app_filter is tracked for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "app_filter");
  }

  @Override
  public void clearAllTables() {
    // Deleting and vacuuming block on disk I/O, so calling this on the main thread throws.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `app_filter`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends so the write-ahead log is merged into the
      // database file. VACUUM runs only outside a transaction because SQLite refuses it inside
      // one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO to its empty converter list so Room can check that every required converter is
    // supplied.
    _typeConvertersMap.put(AppFilterDao.class, AppFilterDao_Impl.requiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public AppFilterDao appFilterDao() {
    // The unsynchronized read serves later calls without locking; the second check inside the lock
    // stops two threads from each creating a DAO.
    if (_appFilterDao != null) {
      return _appFilterDao;
    } else {
      synchronized(this) {
        if(_appFilterDao == null) {
          _appFilterDao = new AppFilterDao_Impl(this);
        }
        return _appFilterDao;
      }
    }
  }
}
