package profile

/** Tells whether the device is managed through a work profile's owner. */
interface ProfileInfoProvider {
    fun isManagedProfile(): Boolean
}
