package com.taldevo.common.services.appfilter

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One filtered package, a row of the app_filter table.
 */
@Entity(tableName = "app_filter")
data class AppFilterEntry(
    @PrimaryKey @ColumnInfo(name = "package_name") val packageName: String
)
