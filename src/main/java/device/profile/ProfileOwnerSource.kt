package device.profile

/** Tells whether an app that owns a work profile administers this device. */
interface ProfileOwnerSource {
    fun isProfileOwner(): Boolean
}
