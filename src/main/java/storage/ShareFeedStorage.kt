package storage

import com.taldevo.common.services.storage.files.FilePublisher

/**
 * Where the share feed keeps the files it receives: published through the given publisher.
 */
class ShareFeedStorage(private val publisher: FilePublisher)
