package com.taldevo.common.services.phonebook;

import com.taldevo.common.services.commontypes.ContactPhoto;

import java.util.ArrayList;
import java.util.List;

/**
 * The phonebook as ContactLookup reads it. A contact is identified by its contact id, and its
 * revision is the raw contact VERSION, which changes with every edit.
 */
public class PhoneContactModel {

    public enum ChangeType {
        Added,
        Modified,
        Removed
    }

    /**
     * What a change is reported with: enough to name the contact and tell its versions apart.
     */
    public static class ContactMatch {
        public String id;
        public String displayName;
        public int revision;
    }

    /**
     * A contact as listed: its numbers, keyed by clear number, and its emails, websites and
     * companies.
     */
    public static class HeaderContact extends ContactMatch {
        public final List<PhoneNumber2> phoneNumbers = new ArrayList<>();
        public final List<EmailAddress> emails = new ArrayList<>();
        public final List<String> edus = new ArrayList<>();
        public final List<String> companies = new ArrayList<>();
    }

    /**
     * A contact looked up on its own, which can carry its photo.
     */
    public static class FullContact extends HeaderContact {
        public ContactPhoto avatarJPEG;
    }

    /**
     * One number of a contact: the clear number (digits and a leading '+') it is matched by, the
     * number as shown, and its type label. Two entries for the same clear number are equal,
     * whatever their presentation or label.
     */
    public static class PhoneNumber2 {
        public final String clearNumber;
        public final String number;
        public final String type;

        public PhoneNumber2(String clearNumber, String number, String type) {
            this.clearNumber = clearNumber;
            this.number = number;
            this.type = type;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof PhoneNumber2
                    && String.valueOf(clearNumber).equals(String.valueOf(((PhoneNumber2) other).clearNumber));
        }

        @Override
        public int hashCode() {
            return String.valueOf(clearNumber).hashCode();
        }
    }

    public static class EmailAddress {
        public final String address;
        public final String type;

        public EmailAddress(String address, String type) {
            this.address = address;
            this.type = type;
        }
    }
}
