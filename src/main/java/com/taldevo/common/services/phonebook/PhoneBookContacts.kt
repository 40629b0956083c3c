/*
 * Reads every phone number from the Android contacts provider and answers contact requests on one
 * background thread. Both public requests queue their work on a single-thread executor, so they
 * run one at a time in submission order and the callback runs on that worker thread, not on the
 * caller's. Each request queries the whole phone table again into a fresh PhoneContactList.
 * lookupContacts then matches each requested number against that list, while getAllContacts
 * returns every row. After shutdown the executor accepts no more work.
 */
package com.taldevo.common.services.phonebook

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class PhoneBookContacts(private val context: Context) : ContactFetcher {

    /**
     * One worker thread serializes the provider queries, so two requests never read the contacts
     * table at once.
     */
    private val executorFetchContact: ExecutorService = Executors.newSingleThreadExecutor()

    override fun shutdown() {
        // shutdownNow interrupts a running query and drops queued requests, so their callbacks are
        // never invoked.
        executorFetchContact.shutdownNow()
    }

    /**
     * Range is suppressed because getColumnIndex can return -1, which the lint check flags before
     * the values are passed to the cursor getters.
     */
    @SuppressLint("Range")
    private fun queryPhoneContacts() : PhoneContactList {
        val phoneContacts = PhoneContactList()
        var cursor: Cursor? = null

        // Any error while reading ends the loop; the rows added before it are still returned.
        try {
            val phoneContent: Uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI
            // Selection and sort order are null, so every phone row is returned in provider order.
            val phoneProjection: Array<String> = arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.LABEL, ContactsContract.CommonDataKinds.Phone.TYPE)
            cursor = context.contentResolver.query(
                phoneContent, phoneProjection, null, null, null)

            // A null cursor leaves the list empty rather than failing.
            if (cursor != null) {
                val phoneNumberIndex: Int = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                val displayNameIndex: Int = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                // numberTypeIndex holds the LABEL column and customLabelIndex the TYPE column; the
                // reads below use them in that way.
                val numberTypeIndex: Int = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL)
                val customLabelIndex: Int = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)
                while (cursor.moveToNext()) {
                    val number =
                        cursor.getString(phoneNumberIndex)

                    val name = cursor.getString(displayNameIndex)


                    val customTypeName: String? = cursor.getString(numberTypeIndex)
                    val typeId: Int = cursor.getInt(customLabelIndex)
                    // getTypeLabel returns the custom label when the type is TYPE_CUSTOM, and
                    // otherwise the localized standard label, such as "Mobile" for TYPE_MOBILE.
                    val type = ContactsContract.CommonDataKinds.Phone.getTypeLabel(context.resources, typeId, customTypeName).toString()

                    val formattedNumber = PhoneNumberFormatter.formatNumber(number)
                    // The key's normalized form comes from the formatted number, not from the raw
                    // column value.
                    val cleanNumber = PhoneNumberFormatter.normalizeNumber(formattedNumber)

                    val phoneContactKey =
                        PhoneContactModel.PhoneNumber2(
                            cleanNumber,
                            formattedNumber,
                            type
                        )
                    val phoneContact =
                        Contact2(
                            phoneContactKey,
                            name
                        )

                    // Each phone row becomes its own entry, so a person with two numbers is added
                    // twice.
                    phoneContacts.addContact(phoneContact)
                }
            }
        } catch (ex: Throwable) {
        } finally {
            // The cursor is closed on success and on error alike.
            cursor?.close()
        }
        return phoneContacts
    }


    /**
     * Builds a lookup key with an empty type label; both the formatted and normalized forms come
     * from the given number.
     */
    private fun buildContactKey(number : String) : PhoneContactModel.PhoneNumber2 {
        val formattedNumber = PhoneNumberFormatter.formatNumber(number)
        val cleanNumber = PhoneNumberFormatter.normalizeNumber(number)
        return PhoneContactModel.PhoneNumber2(
            cleanNumber,
            formattedNumber,
            ""
        )
    }

    private fun deliverContactsForNumbers(
        rawNumbers: List<String>,
        onResult: (List<Contact2>) -> Unit
    ) {
        // The result list has the same length and order as rawNumbers, with one entry for each
        // requested number.
        val numbersToQuery =
            rawNumbers.map { PhoneNumberFormatter.normalizeNumber(it) }
        val phoneResultList = queryPhoneContacts()

        val phoneContactResults = numbersToQuery.map {
            val numberKey = buildContactKey(it)
            // findContact scans the whole list for each number, so the cost grows with requests
            // times phone rows.
            val entry = phoneResultList.findContact(numberKey)

            // A number with no match still yields a Contact2 that carries only its key.
            entry ?: Contact2(
                number = numberKey
            )
        }
        onResult(phoneContactResults)
    }

    private fun deliverAllContacts(onResult: (List<Contact2>) -> Unit) {
        val phoneContactResults = queryPhoneContacts()
        // toList gives the callback its own list rather than the backing collection.
        onResult(phoneContactResults.getContacts().toList())
    }

    /**
     * Returns at once; the result arrives later through onResult on the worker thread.
     */
    override fun lookupContacts(
        rawNumbers: List<String>,
        onResult: (List<Contact2>) -> Unit
    ) = executorFetchContact.execute {
        deliverContactsForNumbers(rawNumbers, onResult)
    }

    override fun getAllContacts(onResult: (List<Contact2>) -> Unit) = executorFetchContact.execute {
        deliverAllContacts(onResult)
    }
}
