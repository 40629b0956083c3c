package app.contact

data class ContactInfo(
    val displayName: String,
    val image: ByteArray?
) {
    // Two contacts are the same when their display names match; the image is ignored.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContactInfo) return false
        return displayName == other.displayName
    }

    /**
     * Hashes only the display name, matching equals, so the image never changes the hash.
     */
    override fun hashCode(): Int {
        return displayName.hashCode()
    }
}
