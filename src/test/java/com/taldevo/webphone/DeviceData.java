package com.taldevo.webphone;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.Telephony;

import com.taldevo.log.LogcatWriter;
import com.taldevo.log.Logger;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.providers.ContactsProviderStandIn;
import stubs.providers.TelephonyProviderStandIn;

/**
 * The device's contacts and SMS/MMS store: the stand-in providers under their authorities, and
 * what the tests put in them.
 */
public final class DeviceData {
    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static final List<ContentProvider> installed = new ArrayList<>();

    /** Both stores, empty, in place of those of the test before; the logger too, which the app's code needs. */
    public static void install() {
        Logger.initialize(new LogcatWriter(), Logger.LogLevel.Debug);
        for (ContentProvider provider : installed) {
            provider.shutdown();
        }
        installed.clear();
        register(ContactsProviderStandIn.class, ContactsContract.AUTHORITY);
        register(TelephonyProviderStandIn.class, "sms;mms;mms-sms");
    }

    private static void register(Class<? extends ContentProvider> provider, String authority) {
        ProviderInfo info = new ProviderInfo();
        info.authority = authority;
        installed.add(Robolectric.buildContentProvider(provider).create(info).get());
    }

    /** A data row of contact contactId; pairs are column, value. */
    public static Uri addData(long contactId, String name, String mimeType, Object... columns) {
        ContentValues values = values(columns);
        values.put(ContactsContract.Data.CONTACT_ID, contactId);
        values.put(ContactsContract.Data.DISPLAY_NAME, name);
        values.put(ContactsContract.Data.MIMETYPE, mimeType);
        return context().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
    }

    /** Values from column, value pairs. */
    public static ContentValues values(Object... columns) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columns.length; i += 2) {
            Object value = columns[i + 1];
            if (value instanceof byte[]) {
                values.put((String) columns[i], (byte[]) value);
            } else {
                values.put((String) columns[i], String.valueOf(value));
            }
        }
        return values;
    }

    public static Uri addPhone(long contactId, String name, String number, int type) {
        return addData(contactId, name, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, number, Phone.TYPE, type);
    }

    /** A width x height JPEG as the contact's photo. */
    public static void addPhoto(long contactId, String name, int width, int height) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        addData(contactId, name, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.Photo.PHOTO, jpeg.toByteArray());
    }

    /** An SMS as the messaging app stores it; its thread comes from its address. */
    public static long addSms(String address, String body, long dateMillis, boolean read, int type) {
        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("body", body);
        values.put("date", dateMillis);
        values.put("read", read ? 1 : 0);
        values.put("type", type);
        return ContentUris.parseId(context().getContentResolver().insert(Telephony.Sms.CONTENT_URI, values));
    }

    /** An incoming MMS from from to the thread of participants; parts are content type, then text or bytes. */
    public static long addMms(String from, String[] participants, long dateSeconds, String subject, String transactionId, Object... parts) {
        ContentResolver resolver = context().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("thread_id", Telephony.Threads.getOrCreateThreadId(context(), new HashSet<>(Arrays.asList(participants))));
        values.put("date", dateSeconds);
        values.put("msg_box", Telephony.Mms.MESSAGE_BOX_INBOX);
        values.put("sub", subject);
        values.put("tr_id", transactionId);
        long id = ContentUris.parseId(resolver.insert(Telephony.Mms.CONTENT_URI, values));
        Uri message = ContentUris.withAppendedId(Telephony.Mms.CONTENT_URI, id);
        ContentValues sender = new ContentValues();
        sender.put("address", from);
        sender.put("type", 137);
        resolver.insert(Uri.withAppendedPath(message, "addr"), sender);
        for (int i = 0; i < parts.length; i += 2) {
            ContentValues part = new ContentValues();
            part.put("ct", (String) parts[i]);
            if (parts[i + 1] instanceof byte[]) {
                part.put("data", (byte[]) parts[i + 1]);
            } else {
                part.put("text", (String) parts[i + 1]);
            }
            resolver.insert(Uri.withAppendedPath(message, "part"), part);
        }
        return id;
    }
}
