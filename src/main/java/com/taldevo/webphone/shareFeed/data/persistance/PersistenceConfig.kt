package com.taldevo.webphone.shareFeed.data.persistance

/**
 * How many finished items the share feed keeps across restarts; one limit for the whole process.
 */
class PersistenceConfig {
    companion object {
        private const val DEFAULT_LIMIT = 100

        @Volatile
        private var limit = DEFAULT_LIMIT
    }

    fun getLimit(): Int = limit

    fun setLimit(limit: Int) {
        Companion.limit = limit
    }
}
