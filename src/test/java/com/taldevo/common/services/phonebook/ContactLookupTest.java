package com.taldevo.common.services.phonebook;

import static com.taldevo.webphone.DeviceData.addData;
import static com.taldevo.webphone.DeviceData.addPhone;
import static com.taldevo.webphone.DeviceData.addPhoto;
import static com.taldevo.webphone.DeviceData.context;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Website;

import com.taldevo.webphone.DeviceData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The phonebook as ContactLookup reads it from the device's contacts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactLookupTest {

    @Before
    public void fillPhonebook() {
        DeviceData.install();
        addPhone(1, "Bob Stone", "555-0200", Phone.TYPE_HOME);
        addPhone(2, "Ann Lee", "(212) 555-0100", Phone.TYPE_MOBILE);
        addPhone(2, "Ann Lee", "+44 20 7946 0000", Phone.TYPE_WORK);
        addData(2, "Ann Lee", Email.CONTENT_ITEM_TYPE, Email.ADDRESS, "ann@example.org", Email.TYPE, Email.TYPE_HOME);
        addData(2, "Ann Lee", Website.CONTENT_ITEM_TYPE, Website.URL, "ann.example.org");
        addData(2, "Ann Lee", Organization.CONTENT_ITEM_TYPE, Organization.COMPANY, "Acme");
        addPhoto(2, "Ann Lee", 200, 100);
        addData(3, "No Number", Email.CONTENT_ITEM_TYPE, Email.ADDRESS, "nn@example.org", Email.TYPE, Email.TYPE_WORK);
    }

    private static List<String> numbers(PhoneContactModel.HeaderContact contact) {
        List<String> numbers = new ArrayList<>();
        for (PhoneContactModel.PhoneNumber2 number : contact.phoneNumbers) {
            numbers.add(number.number + "|" + number.clearNumber + "|" + number.type);
        }
        numbers.sort(null);
        return numbers;
    }

    @Test
    public void listsContactsByNameWithTheirNumbersAndDetails() {
        List<PhoneContactModel.HeaderContact> contacts = ContactLookup.getContactList2(context());

        assertEquals(2, contacts.size());
        PhoneContactModel.HeaderContact ann = contacts.get(0);
        assertEquals("2", ann.id);
        assertEquals("Ann Lee", ann.displayName);
        assertEquals(Arrays.asList("(212) 555-0100|2125550100|Mobile", "+44 20 7946 0000|+442079460000|Work"), numbers(ann));
        assertEquals("ann@example.org", ann.emails.get(0).address);
        assertEquals("Home", ann.emails.get(0).type);
        assertEquals(Arrays.asList("ann.example.org"), ann.edus);
        assertEquals(Arrays.asList("Acme"), ann.companies);
        assertEquals("Bob Stone", contacts.get(1).displayName);
        assertEquals(Arrays.asList("555-0200|5550200|Home"), numbers(contacts.get(1)));
    }

    @Test
    public void findsAContactByAnyFormOfItsNumberWithItsPhoto() {
        PhoneContactModel.FullContact ann = ContactLookup.getContactByNumber(context(), "2125550100", true);

        assertEquals("Ann Lee", ann.displayName);
        assertEquals(2, ann.phoneNumbers.size());
        assertEquals("Acme", ann.companies.get(0));
        assertArrayEquals(ann.avatarJPEG.bytes, ContactLookup.getContactPhotoByNumber(context(), "212-555-0100", true));
        assertNull(ContactLookup.getContactByNumber(context(), "555-9999", true));
        assertNull(ContactLookup.getContactByNumber(context(), "", true));
        assertNull(ContactLookup.getContactPhotoByNumber(context(), "555-0200", true));
    }

    @Test
    public void givesPhotosWholeOrScaledDownToAThumbnail() {
        Bitmap photo = decode(ContactLookup.getContactPhotoBytes(context(), "2"));
        Bitmap thumbnail = decode(ContactLookup.getScaledContactPhoto(context(), "2", 50));

        assertEquals(200, photo.getWidth());
        assertEquals(50, thumbnail.getWidth());
        assertEquals(25, thumbnail.getHeight());
        assertEquals(200, decode(ContactLookup.getScaledContactPhoto(context(), "2", 400)).getWidth());
        assertNull(ContactLookup.getScaledContactPhoto(context(), "1", 50));
        assertNull(ContactLookup.getContactPhotoBytes(context(), "not an id"));
    }

    private static Bitmap decode(byte[] jpeg) {
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    @Test
    public void reportsContactsAddedModifiedAndRemovedSinceItLastLooked() {
        List<String> changes = new ArrayList<>();
        ContactLookup lookup = new ContactLookup();
        lookup.register(context(), new Handler(Looper.getMainLooper()),
                (contact, type) -> changes.add(type + " " + contact.id + " " + contact.displayName + " " + contact.revision));

        addPhone(4, "Cid", "555-0400", Phone.TYPE_MOBILE);
        shadowOf(Looper.getMainLooper()).idle();
        // a contact listed before Cid gains its first number
        addPhone(3, "No Number", "555-0300", Phone.TYPE_MOBILE);
        shadowOf(Looper.getMainLooper()).idle();
        context().getContentResolver().update(ContactsContract.Data.CONTENT_URI, DeviceData.values(Phone.NUMBER, "555-0201"),
                "contact_id = 1", null);
        shadowOf(Looper.getMainLooper()).idle();
        context().getContentResolver().delete(ContactsContract.Data.CONTENT_URI, "contact_id = 2", null);
        shadowOf(Looper.getMainLooper()).idle();
        lookup.unregister();
        addPhone(5, "Dee", "555-0500", Phone.TYPE_MOBILE);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("Added 4 Cid 1", "Added 3 No Number 2", "Modified 1 Bob Stone 2", "Removed 2 Ann Lee 6"), changes);
    }

    @Test
    public void formatsNumbersForTheCountryAndMatchesThemByTheirClearForm() {
        assertEquals("(212) 555-0100", PhoneNumberFormatter.formatNumber("2125550100"));
        assertEquals("+44 20 7946 0000", PhoneNumberFormatter.formatNumber("+442079460000"));
        assertEquals("12", PhoneNumberFormatter.formatNumber("12"));
        assertEquals("+18003569377", PhoneNumberFormatter.normalizeNumber("+1 (800) FLOWERS"));
        assertEquals(new PhoneContactModel.PhoneNumber2("5550200", "555-0200", "Home"),
                new PhoneContactModel.PhoneNumber2("5550200", "5550200", ""));
    }
}
