package com.taldevo.webphone.services;

import static com.taldevo.webphone.DeviceData.addData;
import static com.taldevo.webphone.DeviceData.addPhone;
import static com.taldevo.webphone.DeviceData.addPhoto;
import static com.taldevo.webphone.DeviceData.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;
import android.app.Application;
import android.content.ContentUris;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.HandlerThread;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.google.protobuf.ByteString;
import com.taldevo.common.services.permissions.PermissionManager;
import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.permissions.Feature;
import com.taldevo.proto.rpc.services.phonebook.AccountActions;
import com.taldevo.proto.rpc.services.phonebook.AccountsMimeTypeIconRequest;
import com.taldevo.proto.rpc.services.phonebook.AccountsMimeTypeIconResponse;
import com.taldevo.proto.rpc.services.phonebook.Contact;
import com.taldevo.proto.rpc.services.phonebook.ContactAccountsRequest;
import com.taldevo.proto.rpc.services.phonebook.ContactAccountsResponse;
import com.taldevo.proto.rpc.services.phonebook.ContactChangedEvent;
import com.taldevo.proto.rpc.services.phonebook.ContactPhotoRequest;
import com.taldevo.proto.rpc.services.phonebook.ContactPhotoResponse;
import com.taldevo.proto.rpc.services.phonebook.ContactsResponse;
import com.taldevo.proto.rpc.services.phonebook.ContactsThumbnailsRequest;
import com.taldevo.proto.rpc.services.phonebook.ContactsThumbnailsResponse;
import com.taldevo.proto.rpc.services.phonebook.LaunchAccountContactKindRequest;
import com.taldevo.webphone.DeviceData;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The Phonebook service answering the PC through the RPC server core, from the device's contacts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhonebookServiceTest {
    private static final String CHAT = "vnd.android.cursor.item/vnd.com.chat.profile";
    private final HandlerThread thread = new HandlerThread("phonebook");
    private RpcClient client;
    private PhonebookService service;
    private long chatRow;

    /** The service with the contacts permission, granted or not, started as a session starts it. */
    static PermissionManager permissions(HandlerThread thread, Feature feature, String androidPermission) {
        PermissionManager manager = new PermissionManager(thread.getLooper());
        manager.addPermissions(feature.name(), Collections.singletonList(
                new PermissionManager.AbstractPermission(context(), new String[]{androidPermission}, feature.name()) {
                    @Override
                    public String getId() {
                        return androidPermission;
                    }

                    @Override
                    public PermissionManager.PermissionPriority getPriority() {
                        return PermissionManager.PermissionPriority.Mandatory;
                    }

                    @Override
                    public void observe(PermissionManager.Callback onChanged) {
                    }

                    @Override
                    public void release() {
                    }

                    @Override
                    public void request(PermissionManager.Callback onDone) {
                    }
                }));
        return manager;
    }

    private RpcClient start(boolean granted) throws InterruptedException {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        }
        service = new PhonebookService(context(),
                permissions(thread, Feature.Phonebook, Manifest.permission.READ_CONTACTS), thread.getLooper());
        CountDownLatch started = new CountDownLatch(1);
        service.start(started::countDown);
        assertTrue(started.await(60, TimeUnit.SECONDS));
        return client = new RpcClient(service);
    }

    @Before
    public void fillPhonebook() {
        DeviceData.install();
        thread.start();
        addPhone(1, "Bob Stone", "555-0200", Phone.TYPE_HOME);
        addPhone(2, "Ann Lee", "(212) 555-0100", Phone.TYPE_MOBILE);
        addData(2, "Ann Lee", Email.CONTENT_ITEM_TYPE, Email.ADDRESS, "ann@example.org", Email.TYPE, Email.TYPE_HOME);
        addPhoto(2, "Ann Lee", 200, 100);
        chatRow = ContentUris.parseId(addData(2, "Ann Lee", CHAT, "data2", "Chat", "data3", "Message +1 212 555 0100",
                "account_name", "ann@chat.example", "account_type", "com.chat"));
        shadowOf(AccountManager.get(context())).addAuthenticator(new AuthenticatorDescription("com.chat", "com.chat.app", 0, 7, 0, 0));
        shadowOf(context().getPackageManager()).addDrawableResolution("com.chat.app", 7, new ColorDrawable(Color.BLUE));
    }

    @After
    public void stop() {
        if (client != null) {
            client.stop();
        }
        thread.quit();
    }

    @Test
    public void answersEachRequestFromThePhonebook() throws Exception {
        start(true);

        ContactsResponse contacts = client.call("phonebook.Phonebook.getContacts", Empty.getDefaultInstance(), ContactsResponse.parser());
        Contact ann = contacts.getContacts(0);
        assertEquals("2", ann.getHandle());
        assertEquals("Ann Lee", ann.getName());
        assertEquals("(212) 555-0100", ann.getNumbers(0).getNumber());
        assertEquals("2125550100", ann.getNumbers(0).getClearNumber());
        assertEquals("Mobile", ann.getNumbers(0).getType());
        assertEquals("ann@example.org", ann.getEmails(0).getAddress());
        assertEquals("Bob Stone", contacts.getContacts(1).getName());

        ByteString photo = client.call("phonebook.Phonebook.getPhoto", ContactPhotoRequest.newBuilder().setHandle("2").build(),
                ContactPhotoResponse.parser()).getPhoto().getData();
        assertEquals(200, BitmapFactory.decodeByteArray(photo.toByteArray(), 0, photo.size()).getWidth());
        ContactsThumbnailsResponse thumbnails = client.call("phonebook.Phonebook.getThumbnails",
                ContactsThumbnailsRequest.newBuilder().addHandles("2").addHandles("1").build(), ContactsThumbnailsResponse.parser());
        assertEquals(Collections.singleton("2"), thumbnails.getContactsToThumbnailsMap().keySet());
        ByteString thumbnail = thumbnails.getContactsToThumbnailsMap().get("2").getData();
        assertEquals(50, BitmapFactory.decodeByteArray(thumbnail.toByteArray(), 0, thumbnail.size()).getWidth());

        AccountActions chat = client.call("phonebook.Phonebook.getContactAccounts", ContactAccountsRequest.newBuilder().setHandle("2").build(),
                ContactAccountsResponse.parser()).getAccountAndActions(0);
        assertEquals("com.chat", chat.getAccount().getType());
        assertEquals("Message +1 212 555 0100", chat.getAccountContactKinds(0).getDetails());
        ByteString icon = client.call("phonebook.Phonebook.getAccountMimeTypeIcon",
                AccountsMimeTypeIconRequest.newBuilder().setIconHandle(chat.getAccountContactKinds(0).getIconHandle()).build(),
                AccountsMimeTypeIconResponse.parser()).getImage().getData();
        assertEquals(Color.BLUE, BitmapFactory.decodeByteArray(icon.toByteArray(), 0, icon.size()).getPixel(1, 1));
        client.call("phonebook.Phonebook.launchAccountContactKind", LaunchAccountContactKindRequest.newBuilder()
                .setActionId(chat.getAccountContactKinds(0).getActionId()).setMimeType(CHAT).setAccountType("com.chat").build(), Empty.parser());
        assertEquals(ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, chatRow),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
    }

    @Test
    public void sendsContactsAddedChangedAndRemoved() throws Exception {
        start(true);
        int events = client.send("phonebook.Phonebook.registerEventOnContactChanged", Empty.getDefaultInstance());
        // the service's thread answers in order: once this is answered, the registration is in
        client.call("phonebook.Phonebook.getContacts", Empty.getDefaultInstance(), ContactsResponse.parser());

        addPhone(3, "Cid", "555-0300", Phone.TYPE_MOBILE);
        ContactChangedEvent added = client.parse(client.next(events), ContactChangedEvent.parser());
        context().getContentResolver().delete(ContactsContract.Data.CONTENT_URI, "contact_id = 1", null);
        ContactChangedEvent removed = client.parse(client.next(events), ContactChangedEvent.parser());

        assertEquals(ContactChangedEvent.ContactChange.ADDED, added.getChange());
        assertEquals("555-0300", added.getContact().getNumbers(0).getNumber());
        assertEquals(ContactChangedEvent.ContactChange.REMOVED, removed.getChange());
        assertEquals(Arrays.asList("1", "Bob Stone"), Arrays.asList(removed.getContact().getHandle(), removed.getContact().getName()));
    }

    @Test
    public void sendsContactChangesAgainAfterTheSessionRestartsIt() throws Exception {
        start(true);
        service.stop();
        CountDownLatch restarted = new CountDownLatch(1);
        service.start(restarted::countDown);
        assertTrue(restarted.await(60, TimeUnit.SECONDS));
        int events = client.send("phonebook.Phonebook.registerEventOnContactChanged", Empty.getDefaultInstance());
        client.call("phonebook.Phonebook.getContacts", Empty.getDefaultInstance(), ContactsResponse.parser());

        addPhone(3, "Cid", "555-0300", Phone.TYPE_MOBILE);

        assertEquals(ContactChangedEvent.ContactChange.ADDED, client.parse(client.next(events), ContactChangedEvent.parser()).getChange());
    }

    @Test
    public void refusesRequestsWithoutTheContactsPermission() throws Exception {
        start(false);

        assertEquals("not ready.", client.failure("phonebook.Phonebook.getContacts", Empty.getDefaultInstance()));
    }
}
