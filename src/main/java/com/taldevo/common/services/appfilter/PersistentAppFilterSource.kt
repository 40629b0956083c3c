/*
 * Stores filtered package names in a Room database and seeds defaults the first time the database
 * is created. initDatabase builds the database and queries it once so Room opens it and runs the
 * creation callback. That callback sets a flag, and the defaults are inserted only when the flag
 * is set. All queries run synchronously on the calling thread.
 */
package com.taldevo.common.services.appfilter

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.taldevo.log.Logger

class PersistentAppFilterSource : PackageFilterSet {
    companion object {
        private const val TAG = "PersistentAppFilterDataSource"
    }

    /**
     * Only the two-argument constructor sets this. Every override reads it, so an instance built
     * with the no-argument constructor cannot be used for storage.
     */
    private lateinit var dao: AppFilterDao

    private fun addDefaults(set: Set<String>) {
        Logger.log(TAG, "addDefaults")
        addAll(set.toList())
    }

    private fun initDatabase(context: Context, set: Set<String>) {
        // Set from onCreate, which Room runs when it opens the database, not when build() returns.
        var needToCreateDefaultRecords = false

        val db = Room.databaseBuilder(
            context, AppFilterDb::class.java, "com.taldevo.appfilter"
        )
            .fallbackToDestructiveMigration()
            .addCallback(
                object : RoomDatabase.Callback() {
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        needToCreateDefaultRecords = true
                        Logger.log(TAG, "onCreate")
                    }
                }
            )
            .allowMainThreadQueries()
            .build()

        dao = db.appFilterDao()

        // query once so the database gets opened and the callback has run
        clearEntries()

        // Add default values
        Logger.log(TAG, "db created: $needToCreateDefaultRecords")
        if (needToCreateDefaultRecords) {
            addDefaults(set)
        }
    }

    /**
     * The result of the lookup is discarded; the call only makes the database open.
     */
    private fun clearEntries() {
        dao.findByPackageName("")
    }

    override fun add(packageName: String) {
        Logger.log(TAG, "add: $packageName")
        dao.insert(AppFilterEntry(packageName))
    }

    override fun addAll(packageNames: Collection<String>) {
        // Each name becomes one entry, and all entries go to the DAO in a single insert call.
        val list = packageNames.map {
            AppFilterEntry(it)
        }
        dao.insert(*list.toTypedArray())
    }

    override fun contains(packageName: String): Boolean {
        // True only when a row with this exact name is found.
        return dao.findByPackageName(packageName) != null
    }

    override fun get(): List<String> {
        val result = dao.getAll().map {
            it.packageName
        }.toList()
        Logger.log(TAG, "get: size=${result.size}")
        return result
    }

    override fun remove(packageName: String) {
        Logger.log(TAG, "remove: $packageName")
        dao.delete(AppFilterEntry(packageName))
    }

    constructor() {
        // no-op
    }

    constructor(context: Context, defaults: Set<String>) {
        initDatabase(context, defaults)
    }
}
