/*
 * Reads the device contacts provider to build contact records (name, revision, phone numbers,
 * emails, websites, companies, photo) and reports added, modified and removed contacts to a
 * listener. Single lookups go through queryContact, which fills one contact and then merges a
 * second query of website, email and organization rows from queryAdditionalInfo. The list path
 * does the same for every contact in two queries. Change tracking needs register first: it stores
 * a header snapshot sorted by contact id, and each observer callback re-queries headers and diffs
 * them against that snapshot in one ordered merge. Photos are decoded to bitmaps and re-encoded as
 * JPEG.
 */
package com.taldevo.common.services.phonebook;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.PhoneLookup;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.taldevo.common.services.commontypes.ContactPhoto;
import com.taldevo.log.Logger;
import com.taldevo.utils.BitmapUtils;
import com.taldevo.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Static methods need only a Context; an instance holds the change-tracking state, which register
 * sets up and unregister tears down.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ContactLookup {
	private static final String TAG = "l";
	/**
	 * Id, name and raw-contact version only; that is enough for the revision diff, which compares
	 * versions per contact id.
	 */
	private static final String[] HEADER_PROJECTION = {
		ContactsContract.Data.CONTACT_ID,
		ContactsContract.Data.DISPLAY_NAME,
		ContactsContract.RawContacts.VERSION
	};
	/**
	 * Phone rows for the full list; the phone URI yields one row per number, so a contact can span
	 * several rows.
	 */
	private static final String[] PHONE_PROJECTION = {
		ContactsContract.Data.CONTACT_ID,
		ContactsContract.Data.DISPLAY_NAME,
		ContactsContract.Data.DATA1,
		ContactsContract.Data.DATA3,
		ContactsContract.CommonDataKinds.Phone.TYPE,
		ContactsContract.RawContacts.ACCOUNT_NAME,
		ContactsContract.RawContacts.DATA_SET,
		ContactsContract.RawContacts.VERSION
	};
	/**
	 * DATA1 and DATA3 are the columns Phone.NUMBER and Phone.LABEL resolve to, so queryContact's
	 * index lookups for those names find them here.
	 */
	private static final String[] CONTACT_PROJECTION = {
		ContactsContract.Data.CONTACT_ID,
		ContactsContract.Data.DISPLAY_NAME,
		ContactsContract.Data.DATA1,
		ContactsContract.Data.DATA3,
		ContactsContract.CommonDataKinds.Phone.TYPE,
		ContactsContract.RawContacts.VERSION
	};
	/**
	 * PhoneLookup rows carry the contact under _ID, so getContactByNumber falls back to that index
	 * when CONTACT_ID is absent.
	 */
	private static final String[] PHONE_LOOKUP_PROJECTION = {
		ContactsContract.Contacts._ID,
		ContactsContract.Data.DISPLAY_NAME
	};
	/**
	 * Website, email and company values all live in the same generic first data column, so a row's
	 * mimetype decides which list its value joins.
	 */
	private static final String[] DATA_PROJECTION = {
		ContactsContract.Data.CONTACT_ID,
		ContactsContract.Data._ID,
		ContactsContract.Data.MIMETYPE,
		ContactsContract.CommonDataKinds.Website.DATA,
		ContactsContract.CommonDataKinds.Email.DATA,
		ContactsContract.CommonDataKinds.Email.TYPE,
		ContactsContract.CommonDataKinds.Email.LABEL,
		ContactsContract.CommonDataKinds.Organization.COMPANY
	};

	/**
	 * Set by register and cleared by unregister; it is the registration that feeds
	 * updateContactRevisions2.
	 */
	private ContactObserver observer;
	private Context context = null;
	private ContactChangeListener listener;
	/**
	 * Last header snapshot, sorted ascending by numeric contact id; the diff relies on that order
	 * and replaces the list after each pass.
	 */
	private List<? extends PhoneContactModel.ContactMatch> contacts = new ArrayList<>();
	/**
	 * Matches exactly the mimetypes of website, email and organization data rows, the three kinds
	 * queryAdditionalInfo sorts out.
	 */
	private static final String ADDITIONAL_INFO_SELECTION =
		"mimetype = 'vnd.android.cursor.item/website'"
			+ " OR "
			+ "mimetype = 'vnd.android.cursor.item/email_v2'"
			+ " OR "
			+ "mimetype = 'vnd.android.cursor.item/organization'";
	/**
	 * Applied only below Android O by both query paths; from O on no selection is passed.
	 */
	private static final String VISIBLE_GROUP_SELECTION = ContactsContract.Contacts.IN_VISIBLE_GROUP + "=1";

	/**
	 * Collects rows for one contact: the first row sets id, name, version and, if asked, the JPEG
	 * photo; later rows only add phone numbers, and a row of a different contact ends the read.
	 * Numbers are keyed by normalized form, so two rows with the same normalized number keep the
	 * last row's label. Returns null when no row matches or the query throws, and otherwise adds
	 * emails, websites and companies from a second query limited to that contact id.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private static PhoneContactModel.FullContact queryContact(
		Context context,
		Uri uri,
		String selection, String[] selectionArgs,
		boolean includePhotos) {
		Cursor c = null;
		PhoneContactModel.FullContact result = null;
		final ContentResolver cr = context.getContentResolver();
		Map<String, PhoneContactModel.PhoneNumber2> phoneMap = new HashMap<>();
		String contactId = null;

		try {
			c = cr.query(
				uri, CONTACT_PROJECTION, selection, selectionArgs, null);
			final int contactIdIx = c.getColumnIndex(
				ContactsContract.Data.CONTACT_ID);
			final int displayNameIx = c.getColumnIndex(Contacts.DISPLAY_NAME);
			final int numberIx = c.getColumnIndex(Phone.NUMBER);
			final int versionIx = c.getColumnIndex(ContactsContract.RawContacts.VERSION);
			final int phoneTypeIx = c.getColumnIndex(Phone.TYPE);
			final int phoneLabelIx = c.getColumnIndex(Phone.LABEL);

			String name = null;
			int version = -1;
			while (c.moveToNext()) {
				String rowContactId = c.getString(contactIdIx);
				// contactId is set on the first row only, so from the second row on it is non-null
				// and can be compared.
				if (result != null) {
					if (!contactId.equals(rowContactId)) {
						Logger.debug(TAG, "getContact: ignoring second contact with id=" + rowContactId);
						break;
					}
				} else {
					result = new PhoneContactModel.FullContact();
					name = c.getString(displayNameIx);
					version = c.getInt(versionIx);
					result.id = rowContactId;
					result.displayName = name;
					result.revision = version;

					if (includePhotos) {
						Bitmap bitmap = loadContactPhoto(cr, rowContactId);
						if (bitmap != null) {
							try (ByteArrayOutputStream stream = new ByteArrayOutputStream()) {
								bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
								// toByteArray copies the bytes, so recycling the bitmap in finally
								// leaves the stored photo intact.
								byte[] bytes = stream.toByteArray();
								result.avatarJPEG = new ContactPhoto(bytes, ContactPhoto.ImageFormat.JPEG);
								Logger.debug(TAG, "getContact: id=" + rowContactId
									+ ", photo size: " + bytes.length);
							} catch (IOException e) {
								Logger.warning(TAG, "getContact: Exception close outputstream");
							} finally {
								bitmap.recycle();
							}
						}
					}
					contactId = rowContactId;
				}
				String number = c.getString(numberIx);
				int type = c.getInt(phoneTypeIx);
				String label = c.getString(phoneLabelIx);
				CharSequence numberLabel = Phone.getTypeLabel(context.getResources(), type, label);

				Logger.debug(TAG, "getContact: id=" + contactId
					+ ", name=" + Logger.mask(name)
					+ ", version=" + version
					+ ", phone number= " + Logger.mask(number)
					+ ", label=" + numberLabel);

				// A null label becomes empty so the toString call below cannot throw.
				if (numberLabel == null) {
					numberLabel = "";
				}
				String normalizedNumber = PhoneNumberFormatter.normalizeNumber(number);
				String localNumber = number;

				phoneMap.put(
					normalizedNumber,
					new PhoneContactModel.PhoneNumber2(normalizedNumber, localNumber, numberLabel.toString()));
			}
		} catch (SQLiteException | SecurityException | IllegalArgumentException ex) {
			Logger.exception(TAG, "getContact(): Exception", ex);
			return null;
		} finally {
			if (c != null) {
				c.close();
			}
		}
		// No row matched the query, so there is no contact to enrich.
		if (result == null) {
			return null;
		}

		result.phoneNumbers.addAll(phoneMap.values());

		// Restricts the data query to this contact's rows of the three extra kinds; the returned
		// map is keyed by the same decimal id string, so the key check below picks this contact.
		String idSelectorString = "contact_id= '" + contactId + "' AND "
			+ " ( " + ADDITIONAL_INFO_SELECTION + " ) ";

		Map<String, AdditionalInfo> additionalInfo = queryAdditionalInfo(idSelectorString, context);
		for (String key : additionalInfo.keySet()) {
			if (key.equals(contactId)) {
				final AdditionalInfo info = additionalInfo.get(key);
				result.emails.addAll(AdditionalInfo.emails(info));
				result.edus.addAll(AdditionalInfo.websites(info));
				result.companies.addAll(AdditionalInfo.companies(info));
			}
		}
		return result;
	}

	/**
	 * Reads website, email and organization rows matching the given selection into one
	 * AdditionalInfo per contact, keyed by the contact id as a decimal string. Null values are
	 * skipped row by row. An empty cursor and a query error both yield an empty map rather than
	 * null, so callers can iterate without checks.
	 */
	private static HashMap<String, AdditionalInfo> queryAdditionalInfo(final String
																		   idSelectorString, Context context) {
		HashMap<String, AdditionalInfo> result = new HashMap<>();
		final ContentResolver cr = context.getContentResolver();
		Cursor c = null;
		try {
			c = cr.query(
				ContactsContract.Data.CONTENT_URI,
				DATA_PROJECTION,
				idSelectorString,
				null,
				null
			);
			if (c != null && c.getCount() > 0) {
				final int contactIdIx = c.getColumnIndex(ContactsContract.Data.CONTACT_ID);
				final int itemIdIx = c.getColumnIndex(ContactsContract.Data._ID);

				final int mimetypeIx = c.getColumnIndex(ContactsContract.Data.MIMETYPE);

				final int emailIx = c.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);
				final int emailTypeIx = c.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE);

				final int websiteIx = c.getColumnIndex(ContactsContract.CommonDataKinds.Website.DATA);

				final int companyIx = c.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY);

				while (c.moveToNext()) {
					// Falls back to the row's own _ID when the projection lacks CONTACT_ID; the
					// int-then-string round trip gives keys like "42" that match the ids built in
					// queryContactList.
					final String contactId = Integer.toString(c.getInt((contactIdIx != -1) ? contactIdIx : itemIdIx));
					AdditionalInfo info = result.get(contactId);
					if (info == null) {
						info = new AdditionalInfo();
						result.put(contactId, info);
					}
					final String mimetype = c.getString(mimetypeIx);
					if (mimetype != null) {
						if (mimetype.equals(ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE)) {
							final String website = c.getString(websiteIx);
							if (website != null) {
								Logger.debug(TAG, "getContactAdditionalInfo(): contact id: " + contactId + " website:" + website);
								AdditionalInfo.websites(info).add(website);
							}
						}

						if (mimetype.equals(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)) {
							final String label;
							final String email = c.getString(emailIx);
							if (email != null) {
								final int emailType = c.getInt(emailTypeIx);
								// The label column is looked up only for email rows; getTypeLabel
								// turns the type code into a display string, using the custom
								// label for custom types.
								final String emailLabel = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Email.LABEL));
								CharSequence emailLabelExt = ContactsContract.CommonDataKinds.Email.getTypeLabel(context.getResources(), emailType, emailLabel);
								if (emailLabelExt != null) {
									label = emailLabelExt.toString();
								} else {
									label = "";
								}
								Logger.debug(TAG, "getContactAdditionalInfo(): contact id: " + contactId + " email:" + email + " label: " + label);
								AdditionalInfo.emails(info).add(new PhoneContactModel.EmailAddress(email, label));
							}
						}

						if (mimetype.equals(ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)) {
							final String company = c.getString(companyIx);
							if (company != null) {
								Logger.debug(TAG, "getContactAdditionalInfo(): contact id: " + contactId + " company:" + company);
								AdditionalInfo.companies(info).add(company);
							}
						}
					}
				}
			}
		} catch (SQLiteException | SecurityException | IllegalArgumentException ex) {
			Logger.exception(TAG, "getContactAdditionalInfo(): Exception ", ex);
			// Discards rows read before the failure so callers never see a half-filled map.
			result = new HashMap<>();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return result;
	}


	/**
	 * Selects phone rows by CONTACT_ID with a bound argument; a contact with no phone rows returns
	 * null even though it exists.
	 */
	public static PhoneContactModel.FullContact getContactById(
		Context context,
		String contactId,
		boolean includePhotos) {
		Logger.debug(TAG, "getContactById: id=" + contactId);

		return queryContact(
			context,
			Phone.CONTENT_URI,
			ContactsContract.Data.CONTACT_ID + " = ?",
			new String[]{contactId},
			includePhotos);
	}

	/**
	 * Resolves a number to a contact id through PhoneLookup, then reads that contact with a second
	 * query via getContactById. Null or empty input returns null without querying; no match or a
	 * query error also returns null.
	 */
	public static PhoneContactModel.FullContact getContactByNumber(
		Context context,
		String phoneNumber,
		boolean includePhoto) {
		Logger.debug(TAG, "getContactByNumber: number=" + Logger.mask(phoneNumber));

		if (TextUtils.isEmpty(phoneNumber)) {
			return null;
		}
		final ContentResolver cr = context.getContentResolver();
		// The number is URI-encoded because it becomes a path segment, where characters such as
		// '/' or '#' would otherwise change the path.
		Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));

		Cursor c = null;
		int sdkVersion = android.os.Build.VERSION.SDK_INT;
		String visibleGroup = null;
		if (sdkVersion < Build.VERSION_CODES.O) {
			visibleGroup = VISIBLE_GROUP_SELECTION;
		}
		try {
			c = cr.query(uri,
				PHONE_LOOKUP_PROJECTION,
				visibleGroup, null,
				ContactsContract.Data.CONTACT_ID);
			final int contactIdIx = c.getColumnIndex(ContactsContract.Data.CONTACT_ID);
			final int idIx = c.getColumnIndex(Contacts.Entity._ID);
			// Only the first row is used, so when several contacts share the number the sort order
			// decides which one is returned.
			if (c.moveToNext()) {
				String contactId = c.getString((contactIdIx == -1) ? idIx : contactIdIx);
				Logger.debug(TAG, "getContactByNumber: found contact id=" + contactId);
				return getContactById(context, contactId, includePhoto);
			}

		} catch (SQLiteException | SecurityException | IllegalArgumentException ex) {
			Logger.exception(TAG, "getContactByNumber: Exception", ex);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return null;
	}

	/**
	 * A maxsize of -1 turns scaling off, so this is the decoded photo re-encoded as full-quality
	 * JPEG.
	 */
	public static byte[] getContactPhotoBytes(Context context, String id) {
		return getScaledContactPhoto(context, id, -1);
	}

	/**
	 * Returns JPEG bytes of the contact's photo, passed through BitmapUtils.scaleBitmap when
	 * either side exceeds maxsize. Example: with maxsize 96 a 640x480 photo is scaled, a 96x96 one
	 * is encoded as is, and -1 never scales. Returns null when the id is not numeric, there is no
	 * photo, scaling fails or encoding throws.
	 */
	public static byte[] getScaledContactPhoto(Context context, String id, int maxsize) {
		final ContentResolver cr = context.getContentResolver();
		Bitmap photo = loadContactPhoto(cr, id);
		if (photo != null) {
			Bitmap photoScaled;
			if ((photo.getHeight() > maxsize || photo.getWidth() > maxsize)
				&& maxsize != -1) {
				photoScaled = BitmapUtils.scaleBitmap(photo, maxsize);
			} else {
				photoScaled = photo;
			}
			if (photoScaled == null) {
				Logger.warning(TAG, "failed scaling bitmap: " + photo);
				photo.recycle();
				return null;
			}

			try (ByteArrayOutputStream stream = new ByteArrayOutputStream()) {
				photoScaled.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				return stream.toByteArray();
			} catch (IOException e) {
				Logger.warning(TAG, "getContactJPEGPhoto: Exception close outputstream");
			} finally {
				photo.recycle();
				// The identity check keeps the same bitmap from being recycled twice when no
				// scaling happened.
				if (photoScaled != photo) {
					photoScaled.recycle();
				}
			}
		}
		return null;
	}

	/**
	 * Full list sorted by display name, with numbers and extra info; null on a query error.
	 */
	public static List<PhoneContactModel.HeaderContact> getContactList2(Context context) {
		return queryContactList(context, Contacts.DISPLAY_NAME, false);
	}

	/**
	 * Builds one HeaderContact per contact id from phone rows. With headersOnly only id, name and
	 * version are read and every row counts. Otherwise rows with an empty number are skipped, so a
	 * contact whose numbers are all empty is left out, and the rest get their numbers, then
	 * emails, companies and websites from one unfiltered data query. Returns null on a query
	 * error.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private static List<PhoneContactModel.HeaderContact> queryContactList(Context context, String sortField, boolean headersOnly) {
		Logger.debug(TAG, "getContactList");
		final ContentResolver cr = context.getContentResolver();
		Map<String, Map<String, PhoneContactModel.PhoneNumber2>> contactNumbers = new HashMap<>();
		Map<String, PhoneContactModel.HeaderContact> contactData = new HashMap<>();
		List<PhoneContactModel.HeaderContact> result = new ArrayList<>();

		int sdkVersion = android.os.Build.VERSION.SDK_INT;
		String visibleGroup = null;
		if (sdkVersion < Build.VERSION_CODES.O) {
			visibleGroup = VISIBLE_GROUP_SELECTION;
		}

		Cursor c = null;

		try {
			c = cr.query(Phone.CONTENT_URI,
				(!headersOnly) ? PHONE_PROJECTION : HEADER_PROJECTION,
				visibleGroup,
				null,
				sortField);
			// The phone URI repeats a contact once per number; only its first row creates the
			// header, and later rows only add numbers.
			Set<Integer> processedContacts = new HashSet<>();

			if (c != null && c.getCount() > 0) {
				final int contactIdIx = c.getColumnIndex(ContactsContract.Data.CONTACT_ID);
				final int contactIdIx2 = c.getColumnIndex(Contacts.Entity._ID);
				final int displayNameIx = c.getColumnIndex(Contacts.DISPLAY_NAME);
				// 0 is a placeholder; these indexes are read only when headersOnly is false.
				final int numberIx =
					(!headersOnly) ? c.getColumnIndex(Phone.NUMBER) : 0;
				final int versionIx = c.getColumnIndex(ContactsContract.RawContacts.VERSION);
				final int phoneTypeIx =
					(!headersOnly) ? c.getColumnIndex(Phone.TYPE) : 0;
				while (c.moveToNext()) {
					String name = "";
					int version = -1;
					int contactId = c.getInt((contactIdIx != -1) ? contactIdIx : contactIdIx2);
					String contactDataId = Integer.toString(contactId);
					if (displayNameIx != -1) {
						name = c.getString(displayNameIx);
					}
					if (versionIx != -1) {
						version = c.getInt(versionIx);
					}
					if (!headersOnly) {
						final int numberLabelIx = c.getColumnIndex(Phone.LABEL);
						final int numberType = c.getInt(phoneTypeIx);
						String number2 = c.getString(numberIx);
						if (StringUtils.isNullOrEmpty(number2)) {
							continue;
						}
						final String numberLabel = c.getString(numberLabelIx);
						CharSequence numberLabelExt = ContactsContract.CommonDataKinds.Phone.getTypeLabel(context.getResources(), numberType, numberLabel);
						Map<String, PhoneContactModel.PhoneNumber2> phoneMap = contactNumbers.get(contactDataId);
						if (phoneMap == null) {
							phoneMap = new HashMap<>();
							contactNumbers.put(contactDataId, phoneMap);
						}
						// Each number is formatted for display and keyed by the normalized form of
						// that text, so rows whose normalized forms match collapse into one entry,
						// the later row winning.
						number2 = PhoneNumberFormatter.formatNumber(number2);
						String normalizedNumber2 = PhoneNumberFormatter.normalizeNumber(number2);
						phoneMap.put(normalizedNumber2, new PhoneContactModel.PhoneNumber2(normalizedNumber2, number2, numberLabelExt != null ? numberLabelExt.toString() : ""));
						Logger.verbose(TAG, "getContactList adding number: " + Logger.mask(number2) +
							", to: " + Logger.mask(name) +
							", id: " + contactId +
							", numbers amount: " + phoneMap.size());
					}

					if (!processedContacts.contains(contactId)) {
						processedContacts.add(contactId);
						Logger.verbose(TAG, "getContactList Name="
							+ Logger.mask(name)
							+ ", id="
							+ contactId
							+ ", version="
							+ version);
						PhoneContactModel.HeaderContact contactBuilder = new PhoneContactModel.HeaderContact();
						contactBuilder.id = contactDataId;
						contactBuilder.displayName = (name != null) ? name : "";
						contactBuilder.revision = version;
						result.add(contactBuilder);
						contactData.put(contactDataId, contactBuilder);
					} else {
						Logger.verbose(TAG, "getContactList got duplicate, contactId: " + contactId);
					}
				}
			}
		} catch (SQLiteException | SecurityException | IllegalArgumentException ex) {
			Logger.exception(TAG, "getContactList(): Exception ", ex);
			return null;
		} finally {
			if (c != null) {
				c.close();
			}
		}
		// Header mode skips numbers and extra info, which the revision diff does not need.
		if (headersOnly) {
			return result;
		}
		// Every key here has a header, since a number is only stored in the same iteration that
		// makes sure its header exists.
		for (String key : contactNumbers.keySet()) {
			PhoneContactModel.HeaderContact contactBuilder = contactData.get(key);
			contactBuilder.phoneNumbers.addAll(contactNumbers.get(key).values());
		}
		// No id filter: extra info is read for all contacts at once, and rows of contacts absent
		// from the list, such as those with no phone row, are dropped below.
		String selString = ADDITIONAL_INFO_SELECTION;
		Map<String, AdditionalInfo> additionalInfo =
			queryAdditionalInfo(
				selString,
				context);
		for (String key : additionalInfo.keySet()) {
			PhoneContactModel.HeaderContact contactBuilder = contactData.get(key);
			if (contactBuilder == null) {
				continue;
			}
			final AdditionalInfo info = additionalInfo.get(key);
			contactBuilder.emails.addAll(AdditionalInfo.emails(info));
			contactBuilder.companies.addAll(AdditionalInfo.companies(info));
			contactBuilder.edus.addAll(AdditionalInfo.websites(info));
		}

		return result;
	}

	/**
	 * Parses the id first, so a non-numeric id returns null before any provider call. Null also
	 * comes back when the contact has no photo, the stream cannot be decoded or reading fails;
	 * once opened, the stream is closed in every case.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private static Bitmap loadContactPhoto(ContentResolver cr, String id) {
		long idLong;
		try {
			idLong = Long.valueOf(id);
		} catch (NumberFormatException ex) {
			Logger.exception(TAG, "getContactPhoto(): invalid contact id: " + id, ex);
			return null;
		}

		final Uri u = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, idLong);
		Bitmap bitmap = null;
		try {
			InputStream is = ContactsContract.Contacts.openContactPhotoInputStream(cr, u);
			if (is != null) {
				try {
					bitmap = BitmapFactory.decodeStream(is);
					if (bitmap != null) {
						Logger.debug(TAG,
							"getContactPhoto(): photo dimensions="
								+ bitmap.getWidth()
								+ "x"
								+ bitmap.getHeight());
					}
				} finally {
					is.close();
				}
			}
		} catch (IOException ex) {
			Logger.exception(TAG, "getContactPhoto(): Exception ", ex);
		}
		return bitmap;
	}

	/**
	 * photoThumb only decides whether getContactByNumber loads the photo; with false no photo is
	 * loaded for the returned contact.
	 */
	public static byte[] getContactPhotoByNumber(Context context,
												 String phoneNumber, boolean photoThumb) {
		PhoneContactModel.FullContact contact =
			getContactByNumber(context, phoneNumber, photoThumb);
		if (contact != null && contact.avatarJPEG != null) {
			return contact.avatarJPEG.bytes;
		} else {
			return null;
		}
	}

	public static String getPhoneNumber(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
			.getSystemService(Context.TELEPHONY_SERVICE);
		String phoneNumber = telephonyManager.getLine1Number();
		return phoneNumber;
	}

	/**
	 * Prefers the SIM's ISO country code, then the network's unless the phone is CDMA, and accepts
	 * only two-character codes, lowercased with Locale.US so the result does not depend on the
	 * device locale ("US" becomes "us"). Any exception, or no valid code, gives null.
	 */
	public static String getUserCountry(Context context) {
		try {
			final TelephonyManager tm =
				(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			final String simCountry = tm.getSimCountryIso();
			if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
				return simCountry.toLowerCase(Locale.US);
			} else if (tm.getPhoneType()
				!= TelephonyManager.PHONE_TYPE_CDMA) { // network country is not used on CDMA phones
				String networkCountry = tm.getNetworkCountryIso();
				if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
					return networkCountry.toLowerCase(Locale.US);
				}
			}
		} catch (Exception e) {
			Logger.warning(TAG, "Failed to getUserCountry: " + e);
		}
		return null;
	}

	/**
	 * Diffs a fresh header list against the stored snapshot in one merge walk; both lists come
	 * from queryContactList sorted by contact id, so ids ascend. Example: old ids 1,3,5 and new
	 * ids 1,2,5,6 compare 1 by revision, report 2 Added, 3 Removed, compare 5, then report 6 Added
	 * in the tail loop. The new list then becomes the snapshot, so each change is reported once.
	 */
	private void updateContactRevisions2() {
		List<PhoneContactModel.HeaderContact> newHeaders = queryContactList(context, ContactsContract.Data.CONTACT_ID, true);
		// A failed query keeps the old snapshot, so the next notification diffs against it again.
		if (newHeaders == null) {
			Logger.warning(TAG, "updateContactRevisions() Headers are null");
			return;
		}
		int newPos = 0;
		int oldPos = 0;
		while (oldPos < contacts.size() && newPos < newHeaders.size()) {
			PhoneContactModel.ContactMatch h1 = newHeaders.get(newPos);
			PhoneContactModel.ContactMatch h2 = contacts.get(oldPos);
			int newId = Integer.parseInt(h1.id);
			int oldId = Integer.parseInt(h2.id);
			// When a new id is lower than the current old id, that contact is reported as Added
			// and the walk moves to the next new id.
			if (newId < oldId) {
				Logger.debug(TAG, "updateContactRevisions() contact added, id="
					+ h1.id + ", version=" + h1.revision + ", name=" + h1.displayName);
				listener.onContactChanged(h1, PhoneContactModel.ChangeType.Added);
				++newPos;
				continue;
			}
			if (newId == oldId) {
				if (h1.revision != h2.revision) {
					Logger.debug(TAG, "updateContactRevisions() id=" + h1.id + " changed to version " + h1.revision);
					listener.onContactChanged(h1, PhoneContactModel.ChangeType.Modified);
				}
				++newPos;
				++oldPos;
			} else {
				// Every old id below the current new id is gone; the inner loop reports them until
				// the old id catches up or the old list ends.
				while (newId > oldId) {
					Logger.debug(TAG, "updateContactRevisions() contact removed, id=" + oldId);
					listener.onContactChanged(h2, PhoneContactModel.ChangeType.Removed);
					++oldPos;
					if (oldPos >= contacts.size()) {
						break;
					}
					h2 = contacts.get(oldPos);
					oldId = Integer.parseInt(h2.id);
				}
			}
		}
		// Old contacts left after the new list ends were removed.
		while (oldPos < contacts.size()) {
			PhoneContactModel.ContactMatch h = contacts.get(oldPos);
			Logger.debug(TAG, "updateContactRevisions() contact removed, id=" + h.id);
			listener.onContactChanged(contacts.get(oldPos), PhoneContactModel.ChangeType.Removed);
			++oldPos;
		}
		// New contacts left after the old list ends were added.
		while (newPos < newHeaders.size()) {
			PhoneContactModel.ContactMatch h = newHeaders.get(newPos);
			Logger.debug(TAG, "updateContactRevisions() contact added, id="
				+ h.id + ", version=" + h.revision + ", name=" + h.displayName);
			listener.onContactChanged(newHeaders.get(newPos), PhoneContactModel.ChangeType.Added);
			++newPos;
		}
		contacts = newHeaders;
	}

	/**
	 * Takes the initial snapshot before observing, so the first notification has something to diff
	 * against; a failed query starts from an empty list, which makes every existing contact report
	 * as Added on the first change. The observer watches phone data and its descendants, and its
	 * callbacks run on the given handler's thread.
	 */
	public void register(Context context, Handler handler, ContactChangeListener listener) {
		this.context = context;
		this.listener = listener;
		contacts = queryContactList(context, ContactsContract.Data.CONTACT_ID, true);
		if (contacts == null) {
			contacts = new ArrayList<PhoneContactModel.HeaderContact>();
		}
		ContentResolver cr = this.context.getContentResolver();
		observer = new ContactObserver(handler);
		cr.registerContentObserver(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, true, observer);

	}

	/**
	 * Needs register to have run first, since it uses the context and observer stored there.
	 */
	public void unregister() {
		final ContentResolver cr = context.getContentResolver();
		cr.unregisterContentObserver(observer);
		observer = null;
	}

	/**
	 * Called once per detected change, synchronously inside the diff and before the snapshot is
	 * replaced.
	 */
	public interface ContactChangeListener {
		void onContactChanged(PhoneContactModel.ContactMatch contact, PhoneContactModel.ChangeType type);
	}

	/**
	 * Per-contact buckets filled by queryAdditionalInfo and copied into contact records; the outer
	 * code reads the lists only through the static accessors.
	 */
	private static class AdditionalInfo {
		private List<PhoneContactModel.EmailAddress> emails = new ArrayList<>();
		private List<String> companies = new ArrayList<>();
		private List<String> websites = new ArrayList<>();

		static List<PhoneContactModel.EmailAddress> emails(AdditionalInfo item) {
			return item.emails;
		}

		static List<String> companies(AdditionalInfo item) {
			return item.companies;
		}

		static List<String> websites(AdditionalInfo item) {
			return item.websites;
		}
	}

	/**
	 * Each notification re-runs the full header query and diff; selfChange is ignored.
	 */
	private class ContactObserver extends ContentObserver {
		private ContactObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			updateContactRevisions2();
		}
	}
}
