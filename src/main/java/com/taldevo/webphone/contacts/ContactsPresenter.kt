/*
 * Turns contacts from a ContactFetcher into ContactItem rows and passes them to a ContactsView.
 * loadContacts picks a fetch based on the display type, and the fetcher's callback maps the
 * results and shows them.
 */
package com.taldevo.webphone.contacts

import com.taldevo.common.services.phonebook.ContactFetcher
import com.taldevo.common.services.phonebook.Contact2

class ContactsPresenter(
    private val view: ContactsView,
    private val phoneContactFetcher: ContactFetcher
) {
    interface ContactsView {
        fun showContacts(contacts: List<ContactItem>)
    }

    private fun buildContactItems(contacts: List<Contact2>, isBlocked: Boolean = false): List<ContactItem> {
        // Each item is labelled with the contact's name, or with its number when the name is null;
        // one call gives every item the same blocked flag.
        return contacts.map { contact ->
            ContactItem(
                contact.name ?: contact.number.number,
                isBlocked
            )
        }
    }

    fun fetchContacts() {
        phoneContactFetcher.getAllContacts()
    }

    fun loadContacts(displayType: DisplayType, potentialBlockedNumbers: ArrayList<String>) {
        when (displayType) {
            DisplayType.ALL_CONTACTS -> {
                phoneContactFetcher.getAllContacts { contacts ->
                    view.showContacts(
                        buildContactItems(contacts, isBlocked = false)
                    )
                }
            }
            // Only the given numbers are looked up, and every match is shown as blocked; any other
            // display type shows nothing.
            DisplayType.BLOCKED_CONTACTS -> {
                phoneContactFetcher.lookupContacts(potentialBlockedNumbers) { contacts ->
                    view.showContacts(
                        buildContactItems(contacts, isBlocked = true)
                    )
                }
            }
            else -> {
                /* no op */
            }
        }
    }
}
