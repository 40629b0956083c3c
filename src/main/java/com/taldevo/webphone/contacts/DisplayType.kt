package com.taldevo.webphone.contacts

/**
 * Which contacts the list shows: the whole phonebook, or the numbers given as blocked.
 */
enum class DisplayType {
    ALL_CONTACTS,
    BLOCKED_CONTACTS
}
