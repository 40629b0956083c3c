/*
 * Implements AppFilterDao with Room over the app_filter table, whose single column package_name is
 * the primary key. Writes pass each entry through an insertion or deletion adapter inside a
 * transaction. Reads acquire a pooled RoomSQLiteQuery, map each cursor row to a new
 * AppFilterEntry, and close the cursor and release the statement in finally blocks.
 */
package com.taldevo.common.services.appfilter;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppFilterDao_Impl implements AppFilterDao {
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR REPLACE, so inserting a package that is already stored replaces its row instead
   * of failing, and each package appears once.
   */
  private final EntityInsertionAdapter<AppFilterEntry> __insertionAdapterOfAppFilterEntry;

  private final EntityDeletionOrUpdateAdapter<AppFilterEntry> __deletionAdapterOfAppFilterEntry;

  public AppFilterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppFilterEntry = new EntityInsertionAdapter<AppFilterEntry>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `app_filter` (`package_name`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppFilterEntry value) {
        // The schema declares package_name NOT NULL and has no default, so SQLite rejects a row
        // whose name binds as null.
        if (value.getPackageName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPackageName());
        }
      }
    };
    // Deletes by primary key; an entry whose package is not stored changes no rows.
    this.__deletionAdapterOfAppFilterEntry = new EntityDeletionOrUpdateAdapter<AppFilterEntry>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `app_filter` WHERE `package_name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppFilterEntry value) {
        if (value.getPackageName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPackageName());
        }
      }
    };
  }

  public static List<Class<?>> requiredConverters() {
    // Empty because the only column is a String, which needs no type converter.
    return Collections.emptyList();
  }

  @Override
  public void insert(final AppFilterEntry... appFilters) {
    // Room throws here when a coroutine transaction is suspended on this thread, because blocking
    // calls would conflict with it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entries of the varargs array go in one transaction: if one insert throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch.
      __insertionAdapterOfAppFilterEntry.insert(appFilters);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final AppFilterEntry appFilter) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAppFilterEntry.handle(appFilter);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AppFilterEntry> getAll() {
    final String _sql = "SELECT * FROM app_filter";
    // The 0 is the number of bind arguments. The statement comes from a shared pool and must be
    // released, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for no cursor copy and null supplies no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Throws when the table lacks package_name instead of returning -1, so a schema mismatch
      // fails before any row is read.
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      // Sizes the list to the row count, so an empty table gives an empty list, never null.
      final List<AppFilterEntry> _result = new ArrayList<AppFilterEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AppFilterEntry _item;
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        _item = new AppFilterEntry(_tmpPackageName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AppFilterEntry findByPackageName(final String packageName) {
    // '=' compares the package name exactly, including letter case. LIMIT 1 keeps only the
    // first match.
    final String _sql = "SELECT * FROM app_filter WHERE package_name = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (packageName == null) {
      // '= NULL' matches no row, so a null packageName returns null.
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, packageName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      final AppFilterEntry _result;
      // moveToFirst is false when no row matched, so the method returns null rather than throwing.
      if(_cursor.moveToFirst()) {
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        _result = new AppFilterEntry(_tmpPackageName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
