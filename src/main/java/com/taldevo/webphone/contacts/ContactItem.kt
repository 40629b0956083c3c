package com.taldevo.webphone.contacts

/**
 * One row of the contacts list: the name it shows, and whether it is listed as blocked.
 */
data class ContactItem(
    val name: String,
    val isBlocked: Boolean
)
