package com.taldevo.common.services.phonebook

/**
 * Looks contacts up away from the caller's thread; each result goes to onResult.
 */
interface ContactFetcher {
    /**
     * One Contact2 for each of rawNumbers, in their order.
     */
    fun lookupContacts(rawNumbers: List<String>, onResult: (List<Contact2>) -> Unit)

    /**
     * One Contact2 for each number in the phonebook. Without onResult, the phonebook is only read.
     */
    fun getAllContacts(onResult: (List<Contact2>) -> Unit = {})

    /**
     * Lookups not started yet are dropped.
     */
    fun shutdown()
}
