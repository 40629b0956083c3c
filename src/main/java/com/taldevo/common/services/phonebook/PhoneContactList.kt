/*
 * Stores contacts in a list in insertion order and keeps duplicates; a lookup scans the list and
 * returns the first contact whose number equals the key.
 */
package com.taldevo.common.services.phonebook

class PhoneContactList {
    private val mapContacts = ArrayList<Contact2>()

    fun getContacts() = mapContacts as Collection<Contact2>

    fun findContact(number: PhoneContactModel.PhoneNumber2): Contact2? = mapContacts.find {
        it.number == number
    }
    fun addContact(phoneContact: Contact2) {
        val key = phoneContact.number

        mapContacts.add(phoneContact)
    }
}
