package com.taldevo.common.services.phonebook;

import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.provider.ContactsContract;

import androidx.core.util.Pair;

import com.taldevo.common.services.phonebook.AccountInfo.AccountAction;
import com.taldevo.common.services.phonebook.AccountInfo.AccountKey;
import com.taldevo.log.Logger;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The accounts that hold a contact and the actions their apps keep on it: data rows under the
 * app's own MIME type ("vnd.android.cursor.item/vnd.…"), whose summary and details are DATA2 and
 * DATA3, as the contacts app shows them. An account's icon is the one its authenticator declares.
 */
public class AccountsProvider {
    private static final String TAG = "AccountsProvider";
    private static final String[] ACTION_PROJECTION = {
        ContactsContract.Data._ID,
        ContactsContract.Data.MIMETYPE,
        ContactsContract.Data.DATA2,
        ContactsContract.Data.DATA3,
        ContactsContract.RawContacts.ACCOUNT_NAME,
        ContactsContract.RawContacts.ACCOUNT_TYPE
    };
    private static final String ACTION_SELECTION = ContactsContract.Data.CONTACT_ID + " = ? AND "
            + ContactsContract.Data.MIMETYPE + " LIKE 'vnd.android.cursor.item/vnd.%'";

    private final Context context;

    public AccountsProvider(Context context) {
        this.context = context;
    }

    /**
     * Accounts in the order their first action comes; an account with no action is left out.
     * On a query failure the list is empty.
     */
    public List<Pair<AccountKey, List<AccountAction>>> getContactAccounts(String handle) {
        Map<AccountKey, List<AccountAction>> accounts = new LinkedHashMap<>();
        try (Cursor c = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                ACTION_PROJECTION, ACTION_SELECTION, new String[]{handle}, ContactsContract.Data._ID)) {
            while (c != null && c.moveToNext()) {
                AccountKey account = new AccountKey(text(c, 4), text(c, 5));
                List<AccountAction> actions = accounts.get(account);
                if (actions == null) {
                    actions = new ArrayList<>();
                    accounts.put(account, actions);
                }
                actions.add(new AccountAction(text(c, 1), text(c, 2), text(c, 3), account.type, text(c, 0)));
            }
        } catch (SQLiteException | SecurityException | IllegalArgumentException ex) {
            Logger.exception(TAG, "getContactAccounts(): Exception", ex);
        }
        List<Pair<AccountKey, List<AccountAction>>> result = new ArrayList<>();
        for (Map.Entry<AccountKey, List<AccountAction>> entry : accounts.entrySet()) {
            result.add(Pair.create(entry.getKey(), entry.getValue()));
        }
        return result;
    }

    /**
     * The icon of the account type named by iconHandle, drawn size by size as PNG; null when no
     * authenticator has that type or it has no icon.
     */
    public byte[] getMimeTypeIcon(String iconHandle, int size) {
        Drawable icon = loadAccountIcon(iconHandle);
        if (icon == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, size, size);
        icon.draw(new Canvas(bitmap));
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        bitmap.recycle();
        return stream.toByteArray();
    }

    /**
     * Opens the data row actionId in the app of accountType, as the contacts app does. False
     * when the id is not a row id or no activity takes it.
     */
    public boolean launchAccountContactKind(String actionId, String mimeType, String accountType) {
        long dataId;
        try {
            dataId = Long.parseLong(actionId);
        } catch (NumberFormatException ex) {
            Logger.warn(TAG, "launchAccountContactKind: invalid action id " + actionId);
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, dataId), mimeType)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AuthenticatorDescription authenticator = findAuthenticator(accountType);
        if (authenticator != null) {
            intent.setPackage(authenticator.packageName);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException ex) {
            Logger.warn(TAG, "launchAccountContactKind: no activity for " + mimeType);
            return false;
        }
    }

    /**
     * The authenticator's own icon, else its app's icon.
     */
    private Drawable loadAccountIcon(String accountType) {
        AuthenticatorDescription authenticator = findAuthenticator(accountType);
        if (authenticator == null) {
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        Drawable icon = authenticator.iconId == 0
                ? null
                : packageManager.getDrawable(authenticator.packageName, authenticator.iconId, null);
        if (icon != null) {
            return icon;
        }
        try {
            return packageManager.getApplicationIcon(authenticator.packageName);
        } catch (PackageManager.NameNotFoundException ex) {
            return null;
        }
    }

    private AuthenticatorDescription findAuthenticator(String accountType) {
        for (AuthenticatorDescription authenticator : AccountManager.get(context).getAuthenticatorTypes()) {
            if (authenticator.type.equals(accountType)) {
                return authenticator;
            }
        }
        return null;
    }

    private static String text(Cursor c, int index) {
        String value = c.getString(index);
        return value == null ? "" : value;
    }
}
