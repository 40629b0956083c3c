package com.taldevo.common.services.phonebook;

import static com.taldevo.webphone.DeviceData.addData;
import static com.taldevo.webphone.DeviceData.addPhone;
import static com.taldevo.webphone.DeviceData.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;
import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import androidx.core.util.Pair;

import com.taldevo.common.services.phonebook.AccountInfo.AccountAction;
import com.taldevo.common.services.phonebook.AccountInfo.AccountKey;
import com.taldevo.webphone.DeviceData;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A contact's accounts, the actions their apps keep on it, their icons, and launching them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountsProviderTest {
    private static final String CHAT_PROFILE = "vnd.android.cursor.item/vnd.com.chat.profile";
    private static final String CHAT_CALL = "vnd.android.cursor.item/vnd.com.chat.call";
    private final AccountsProvider accounts = new AccountsProvider(context());
    private long messageId;

    @Before
    public void fillPhonebook() {
        DeviceData.install();
        addPhone(2, "Ann Lee", "(212) 555-0100", Phone.TYPE_MOBILE);
        messageId = ContentUris.parseId(addData(2, "Ann Lee", CHAT_PROFILE, "data1", "ann@chat", "data2", "Chat",
                "data3", "Message +1 212 555 0100", "account_name", "ann@chat.example", "account_type", "com.chat"));
        addData(2, "Ann Lee", "vnd.android.cursor.item/vnd.org.talk.profile", "data2", "Talk", "data3", "Talk to Ann",
                "account_name", "ann", "account_type", "org.talk");
        addData(2, "Ann Lee", CHAT_CALL, "data2", "Chat", "data3", "Voice call",
                "account_name", "ann@chat.example", "account_type", "com.chat");
        addData(3, "Bob Stone", CHAT_CALL, "data2", "Chat", "data3", "Voice call",
                "account_name", "bob@chat.example", "account_type", "com.chat");
        shadowOf(AccountManager.get(context())).addAuthenticator(new AuthenticatorDescription("com.chat", "com.chat.app", 0, 7, 0, 0));
        shadowOf(context().getPackageManager()).addDrawableResolution("com.chat.app", 7, new ColorDrawable(Color.GREEN));
    }

    @Test
    public void listsEachAccountWithTheActionsItsAppKeepsOnTheContact() {
        List<Pair<AccountKey, List<AccountAction>>> result = accounts.getContactAccounts("2");

        assertEquals(2, result.size());
        assertEquals("ann@chat.example", result.get(0).first.name);
        assertEquals("com.chat", result.get(0).first.type);
        AccountAction message = result.get(0).second.get(0);
        assertEquals(CHAT_PROFILE, message.mimeType);
        assertEquals("Chat", message.summary);
        assertEquals("Message +1 212 555 0100", message.details);
        assertEquals("com.chat", message.iconHandle);
        assertEquals(String.valueOf(messageId), message.actionId);
        assertEquals("Voice call", result.get(0).second.get(1).details);
        assertEquals("org.talk", result.get(1).first.type);
        assertTrue(accounts.getContactAccounts("9").isEmpty());
    }

    @Test
    public void drawsTheAccountTypesIconAsAPng() {
        byte[] png = accounts.getMimeTypeIcon("com.chat", 50);
        Bitmap icon = BitmapFactory.decodeByteArray(png, 0, png.length);

        assertEquals(50, icon.getWidth());
        assertEquals(Color.GREEN, icon.getPixel(25, 25));
        assertNull(accounts.getMimeTypeIcon("org.talk", 50));
    }

    @Test
    public void opensTheActionInItsAccountsApp() {
        assertTrue(accounts.launchAccountContactKind(String.valueOf(messageId), CHAT_PROFILE, "com.chat"));

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, messageId), started.getData());
        assertEquals(CHAT_PROFILE, started.getType());
        assertEquals("com.chat.app", started.getPackage());
        assertFalse(accounts.launchAccountContactKind("not a row", CHAT_PROFILE, "com.chat"));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertFalse(accounts.launchAccountContactKind(String.valueOf(messageId), CHAT_PROFILE, "com.chat"));
    }
}
