package com.taldevo.common.services.phonebook

/**
 * A phonebook entry as PhoneBookContacts delivers it: one number, and the name of the contact that
 * holds it, or null when no contact does.
 */
data class Contact2(
    val number: PhoneContactModel.PhoneNumber2,
    val name: String? = null
)
