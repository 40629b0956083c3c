package com.taldevo.webphone.services.sms.logic;

import android.content.Context;

import com.taldevo.common.services.phonebook.ContactLookup;
import com.taldevo.common.services.phonebook.PhoneContactModel;

/**
 * Titles a received message with its sender: the contact's name when the address is in the
 * phonebook, else the address itself.
 */
public class SmsSessionLifeCycle implements SmsTitleSource {
    private final Context context;
    private final String address;

    public SmsSessionLifeCycle(Context context, String address) {
        this.context = context;
        this.address = address;
    }

    /**
     * Null when the message came without an address.
     */
    @Override
    public String getTitle() {
        if (address == null) {
            return null;
        }
        PhoneContactModel.FullContact contact = ContactLookup.getContactByNumber(context, address, false);
        return contact != null && contact.displayName != null ? contact.displayName : address;
    }
}
