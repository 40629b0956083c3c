package com.taldevo.webphone.contacts;

import static com.taldevo.webphone.DeviceData.addPhone;
import static com.taldevo.webphone.DeviceData.context;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.taldevo.common.services.phonebook.PhoneBookContacts;
import com.taldevo.webphone.DeviceData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The contacts list, all of the phonebook or the numbers given as blocked, read by PhoneBookContacts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactsPresenterTest {
    private final BlockingQueue<List<ContactItem>> shown = new LinkedBlockingQueue<>();
    private PhoneBookContacts phonebook;
    private ContactsPresenter presenter;

    @Before
    public void fillPhonebook() {
        DeviceData.install();
        addPhone(1, "Bob Stone", "555-0200", Phone.TYPE_HOME);
        addPhone(2, "Ann Lee", "(212) 555-0100", Phone.TYPE_MOBILE);
        addPhone(2, "Ann Lee", "+44 20 7946 0000", Phone.TYPE_WORK);
        phonebook = new PhoneBookContacts(context());
        presenter = new ContactsPresenter(shown::add, phonebook);
    }

    @After
    public void shutDown() {
        phonebook.shutdown();
    }

    private List<String> next() throws InterruptedException {
        List<String> items = new ArrayList<>();
        for (ContactItem item : shown.poll(60, TimeUnit.SECONDS)) {
            items.add(item.getName() + (item.isBlocked() ? " (blocked)" : ""));
        }
        return items;
    }

    @Test
    public void showsEveryNumberOfThePhonebookUnderItsContact() throws Exception {
        presenter.loadContacts(DisplayType.ALL_CONTACTS, new ArrayList<>());

        assertEquals(Arrays.asList("Bob Stone", "Ann Lee", "Ann Lee"), next());
    }

    @Test
    public void showsBlockedNumbersByTheirContactsNameOrAsNumbers() throws Exception {
        presenter.loadContacts(DisplayType.BLOCKED_CONTACTS,
                new ArrayList<>(Arrays.asList("+44 (20) 7946-0000", "2125550199", "555 0200")));

        assertEquals(Arrays.asList("Ann Lee (blocked)", "(212) 555-0199 (blocked)", "Bob Stone (blocked)"), next());
    }
}
