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

    /**
     * Every item gets the same isBlocked flag; a contact without a name is labelled with its
     * number's presentation form instead.
     */
    private fun buildContactItems(contacts: List<Contact2>, isBlocked: Boolean = false): List<ContactItem> {
        return contacts.map { contact ->
            ContactItem(
                contact.name ?: contact.number.presentationNumber,
                isBlocked
            )
        }
    }

    /**
     * This fetch takes no callback, so it never updates the view.
     */
    fun fetchContacts() {
        phoneContactFetcher.fetch()
    }

    fun loadContacts(displayType: DisplayType, potentialBlockedNumbers: ArrayList<String>) {
        // Any other display type leaves the view unchanged.
        when (displayType) {
            DisplayType.ALL_CONTACTS -> {
                phoneContactFetcher.fetchAll { contacts ->
                    view.showContacts(
                        buildContactItems(contacts, isBlocked = false)
                    )
                }
            }
            DisplayType.BLOCKED_CONTACTS -> {
                // Only the numbers passed in are checked for blocking, and every returned item is
                // marked blocked.
                phoneContactFetcher.fetchBlocked(potentialBlockedNumbers) { contacts ->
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
