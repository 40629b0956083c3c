/*
 * Lazily creates one Room database for the share feed, bound to the application instance, and
 * caches it in a volatile companion field.
 */
package com.taldevo.webphone.shareFeed.data.persistance

import androidx.room.Room
import com.taldevo.log.Logger
import com.taldevo.webphone.WebPhoneApplication

class RoomDbHolder {
    companion object {
        private const val TAG = "RoomFactory"
        private const val DB_NAME = "com.taldevo.sharefeed"

        @Volatile
        private var instance: RoomDb? = null

        fun getDatabase(): RoomDb =
            instance ?: synchronized(this) {
                // Checked again under the lock so threads that waited reuse the first build;
                // main-thread queries are permitted.
                instance ?: Room
                    .databaseBuilder(WebPhoneApplication.getInstance(), RoomDb::class.java, DB_NAME)
                    .allowMainThreadQueries()
                    .build()
                    .also {
                        instance = it
                        Logger.i(TAG, "Persistence database($DB_NAME) created.")
                    }
            }
    }
}
