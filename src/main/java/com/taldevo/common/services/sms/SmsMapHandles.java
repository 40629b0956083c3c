/*
 * Turns SMS and MMS content-provider row ids into hexadecimal MAP handle strings, and formats
 * times as compact date-time text. toMapHandle first calls BluetoothMapUtils.getMapHandle from the
 * system Bluetooth app, reached through reflection set up by initReflection. If that fails, it ORs
 * the row id with a 64-bit type mask from getHandleMask. That mask comes from the reflected
 * HANDLE_TYPE_* constants if they were read, else from the first matching entry in the model
 * tables, else from the built-in defaults, and for SMS the choice follows the cached phone type.
 * Phone type, device model, SMS type name, masks and reflected members are static lazy caches
 * shared by every caller.
 */
package com.taldevo.common.services.sms;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.taldevo.log.Logger;

import dalvik.system.PathClassLoader;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class SmsMapHandles {

    /**
     * Pairs a model pattern with the mask returned for it. A pattern ending in '*' matches any
     * model that starts with the text before the star; any other pattern needs a case-insensitive
     * exact match.
     */
    private static class DeviceMaskEntry {
        public String model;
        public long  handleMask;

        public DeviceMaskEntry(String model, long handleMask) {
            this.model = model;
            this.handleMask = handleMask;
        }
    }

    /**
     * Declared long so that constantOne << 56 and the shifts beside it work in 64 bits; with an
     * int 1 the shift count would be taken mod 32, so << 56 would give 1 << 24. It is also the
     * leading digit printed by toHexHandle.
     */
    private static final long constantOne = 1;

    // Default masks used when neither reflection nor the device table gives a value
    private static final long HANDLE_TYPE_MMS_MASK      = constantOne << 56;  // 0x0100000000000000L
    private static final long HANDLE_TYPE_SMS_GSM_MASK  = constantOne << 58;  // 0x0400000000000000L
    private static final long HANDLE_TYPE_SMS_CDMA_MASK = constantOne << 59;  // 0x0800000000000000L

    /**
     * Tag passed to every Logger call in this class.
     */
    private static final String logTag = "c";

    /**
     * Indexes into maskCache: slot 0 holds the SMS mask and slot 1 the MMS mask.
     */
    private static final int typeIndexSms = 0;
    private static final int typeIndexMms = 1;

    /**
     * Per-type mask cache, where a null slot means the mask has not been resolved yet;
     * getHandleMask fills each slot once under the class lock.
     */
    private static Long maskCache[] = new Long[] { null, null };

    /**
     * Reflection results filled in by initReflection under lock. Any of them stays null if its
     * lookup did not complete, and callers treat null as unavailable.
     */
    private static Method getMapHandleMethod = null;
    private static Class mapUtilsClass = null;
    private static java.lang.Enum mmsType = null;
    private static java.lang.Enum smsGsmType = null;
    private static java.lang.Enum smsCdmaType = null;
    /**
     * Assigned first in initReflection, so a non-null value means the reflection attempt has
     * already run, whether or not the later lookups succeeded.
     */
    private static dalvik.system.PathClassLoader bluetoothClassLoader = null;
    private static Long mmsMask = null;
    private static Long smsGsmMask = null;
    private static Long smsCdmaMask = null;
    /**
     * Lazy cache of TelephonyManager.getPhoneType(), filled by getPhoneType2.
     */
    private static Integer phoneType = null;
    /**
     * Cached SMS type name, SMS_GSM or SMS_CDMA. It stays null for other phone types, so for those
     * the lookup is repeated on each call.
     */
    private static String smsHandleEnum = null;

    /**
     * Set after the first failed reflective call in toMapHandle, after which every handle is built
     * from the mask; nothing in this class sets it back to false.
     */
    private static boolean reflectionFailed = false;

    /**
     * Guards the reflected class, method, enum constants and masks in initReflection and
     * getMapHandleViaReflection.
     */
    private static final Object lock = new Object();


    /**
     * Masks for SMS on GSM phones, used when reflection gives none. getHandleMaskInternal2 scans
     * the table in order and returns on the first match, so an exact model listed after a wildcard
     * it also fits would never be reached.
     */
    private static DeviceMaskEntry gsmBuggyDevices[] = new DeviceMaskEntry[] {
            new DeviceMaskEntry("SAMSUNG SM-N910F", 0x02_00_00_00_00_00_00_00L),
            new DeviceMaskEntry("SAMSUNG SM-J500M", 0x02_00_00_00_00_00_00_00L),
            new DeviceMaskEntry("SAMSUNG SM-G800H", 0x02_00_00_00_00_00_00_00L),

            // Note: this MUST be last since SAMSUNG * will match all the others
            new DeviceMaskEntry("SAMSUNG *",        0x00_40_00_00_00_00_00_00L),
    };

    /**
     * Same lookup as the GSM table, used for SMS when the phone type is CDMA.
     */
    private static DeviceMaskEntry cdmaBuggyDevices[] = new DeviceMaskEntry[] {
            new DeviceMaskEntry("SAMSUNG SM-N910F", 0x04_00_00_00_00_00_00_00L),
            new DeviceMaskEntry("SAMSUNG SM-J500M", 0x04_00_00_00_00_00_00_00L),
            new DeviceMaskEntry("SAMSUNG SM-G800H", 0x04_00_00_00_00_00_00_00L),

            // Note: this MUST be last since SAMSUNG * will match all the others
            new DeviceMaskEntry("SAMSUNG *",        0x00_80_00_00_00_00_00_00L),
    };

    /**
     * Same lookup, used for every MMS handle whatever the phone type.
     */
    private static DeviceMaskEntry mmsBuggyDevices[] = new DeviceMaskEntry[] {
            new DeviceMaskEntry("SAMSUNG SM-N910F", 0x00_80_00_00_00_00_00_00L),
            new DeviceMaskEntry("SAMSUNG SM-J500M", 0x00_80_00_00_00_00_00_00L),
            new DeviceMaskEntry("SAMSUNG SM-G800H", 0x00_80_00_00_00_00_00_00L),

            // Note: this MUST be last since SAMSUNG * will match all the others
            new DeviceMaskEntry("SAMSUNG *",        0x00_10_00_00_00_00_00_00L),
    };

    /**
     * Upper-cased manufacturer-and-model string, built once by getDeviceModel.
     */
    private static String deviceModel = null;

    /**
     * Prints a '1' followed by the handle as sixteen zero-padded upper-case hex digits. For
     * example, 1234 (0x4D2) gives 100000000000004D2, seventeen characters; a negative value prints
     * as its two's-complement 64 bits.
     */
    public static String toHexHandle(long cpHandleValue) {
        return String.format(Locale.ROOT, "%X%016X", constantOne, cpHandleValue);
    }

    /**
     * Reads date as epoch milliseconds in the default time zone and formats it the same way as
     * formatNow.
     */
    public static String formatDateMillis(long date) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(date);
        return formatCalendar(calendar);
    }


    /**
     * Returns the MAP handle for a row id, or an empty string if anything throws. A true sms
     * selects the SMS type (GSM or CDMA, by phone type) and false selects MMS.
     */
    public static String toMapHandle(Context context, long cpHandle, boolean sms) {
        try {
            // CP handle is a 64-bit Long number.
            // Obtain the SMS or MMS mask for use in MAP handle calculation
            String ret = null;
            // Reads a device-wide system setting. A value of 1 forces the mask path; any other
            // value, or an absent key (default 0), leaves reflection enabled.
            boolean skipReflection =
                    Settings.System.getInt(context.getContentResolver(),
                            "taldevo_sms_skip_ref", 0) == 1;

            Logger.debug(logTag, "sms skip reflection: " + skipReflection);

            // Try BluetoothMapUtils.getMapHandle() via reflection first, unless disabled or already failed
            if (!skipReflection && !reflectionFailed) {
                // For phone types other than GSM and CDMA the SMS type is null; the reflective
                // call then yields null and this method falls through to the mask.
                String handleType = sms ? getSmsHandleEnumValue(context) : getMmsHandleEnumValue();
                ret = getMapHandleViaReflection(context, cpHandle, handleType);
                if (ret != null) {
                    Logger.debug(logTag, "contentUriToMapHandle(): handle = '" + cpHandle
                            + "', Returning MAP handle obtained via getMapHandleValueViaReflection(): '"
                            + ret + "'");

                    return ret;
                }

                Logger.debug(logTag, "WARNING: contentUriToMapHandle(): Failed to get map handle for cpHandle '"
                        + cpHandle + "' by calling MapUtils.getMapHandle() via reflection.");

                // One failure, including one caused by an unsupported phone type, turns off the
                // reflective path for all later SMS and MMS calls.
                reflectionFailed = true;
            }

            Logger.debug(logTag, "contentUriToMapHandle(): Trying to get the MAP Handle Mask...");

            long mask = getHandleMask(context, sms);

            // The OR puts the type bits above the row id, and a row id with bits in the mask's
            // range would merge with them. For example, the default GSM mask 0x0400000000000000
            // with row 1234 gives 04000000000004D2.
            ret = String.format(Locale.ROOT, "%016X", mask | cpHandle);

            Logger.debug(logTag, "contentUriToMapHandle(): handle = '" + cpHandle + "', Returning handle '" + ret + "'");

            return ret;
        } catch (Exception ex) {
            Logger.debug(logTag, "contentUriToMapHandle(): handle = '" + cpHandle + "',  ERROR: caught exception " + ex.getMessage());
            // The empty string is the failure value, the same result uriToMapHandle gives for a
            // URI it cannot parse.
            return "";
        }
    }

    /**
     * Maps an sms or mms content URI to a MAP handle, returning an empty string when parseCpHandle
     * rejects it.
     */
    public static String uriToMapHandle(Context context, Uri contentUri) {
        long cpHandleValue = parseCpHandle(contentUri);

        // -1 is the rejection value, so a URI whose last segment is literally -1 is also treated
        // as invalid.
        if (cpHandleValue == -1L)
            return "";

        // parseCpHandle has already required a non-null sms or mms authority, so anything other
        // than sms here means MMS.
        boolean sms = contentUri.getAuthority().equalsIgnoreCase("sms");
        return toMapHandle(context, cpHandleValue, sms);
   }

    /**
     * Current local time in the same compact format.
     */
    public static String formatNow() {
        return formatCalendar(new GregorianCalendar());
    }

    /**
     * Builds yyyyMMddTHHmmss text. Calendar.MONTH is zero-based, hence the +1 (month index 0
     * prints as 01), and the year is printed without padding.
     */
    private static String formatCalendar(Calendar cal) {
        return String.format(Locale.ROOT,
                             "%d%02d%02dT%02d%02d%02d",
                             cal.get(Calendar.YEAR),
                             cal.get(Calendar.MONTH) + 1,
                             cal.get(Calendar.DAY_OF_MONTH),
                             cal.get(Calendar.HOUR_OF_DAY),
                             cal.get(Calendar.MINUTE),
                             cal.get(Calendar.SECOND));
    }

    // Parses the SMS/MMS content provider handle from the last segment of a content URI.
    // Returns -1 if the URI is not a valid sms/mms content URI.
    public static long parseCpHandle(Uri contentUri) {
        //
        // Content URI looks like this: content://mms/outbox/17
        // or                           content://sms/outbox/1234
        //

        if (contentUri == null) {
            Logger.debug(logTag, "SmsSentReceiver.contentUriToMapHandle(): ERROR: contentUri is null");
            return -1L;
        }

        // Scheme and authority are compared case-insensitively, and a null scheme or authority
        // fails the check instead of throwing.
        if (contentUri.getScheme() == null || !contentUri.getScheme().equalsIgnoreCase("content")) {
            Logger.debug(logTag, "SmsSentReceiver.contentUriToMapHandle(): ERROR: Content URI Scheme is '"
                              + contentUri.getScheme() + "', expected 'content'");
            return -1L;
        }

        if (contentUri.getAuthority() == null
                || (!contentUri.getAuthority().equalsIgnoreCase("sms")
                      && !contentUri.getAuthority().equalsIgnoreCase("mms"))) {
            Logger.debug(logTag, "SmsSentReceiver.contentUriToMapHandle(): ERROR: Content URI Authority is '"
                                + contentUri.getAuthority() + "', expected 'sms' or 'mms'");
            return -1L;
        }

        String uriPath = contentUri.getPath();
        if (uriPath == null || !uriPath.startsWith("/")) {
            Logger.debug(logTag, "SmsSentReceiver.contentUriToMapHandle(): ERROR: Content URI path '" + uriPath + "' does not start with '/'");
            return -1L;
        }

        String lastPathSegment = contentUri.getLastPathSegment();

        // Just to be sure
        if (lastPathSegment == null)
            return -1L;

        // A last segment that is not a decimal number returns -1.
        try {
            // Accepts an optional sign; digits beyond the long range throw and are also reported
            // as -1.
            return Long.parseLong(lastPathSegment);
        } catch (NumberFormatException ex) {
            return -1L;
        }
    }

    /**
     * Locked on the class so that concurrent callers build the model string only once.
     */
    private static synchronized String getDeviceModel() {
        if (deviceModel == null) {
            deviceModel = buildDeviceModel();
        }

        return deviceModel;
    }

    private static String buildDeviceModel() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        // Null build fields become empty strings. With an empty manufacturer every model passes
        // the prefix test below and is returned on its own.
        if (manufacturer == null) manufacturer = "";
        if (model == null) model = "";

        // If the model already starts with the manufacturer name, return just the model
        // in upper case; otherwise combine manufacturer and model
        if (model.toUpperCase().startsWith(manufacturer.toUpperCase())) {
            return (model.toUpperCase());
        }

        // For manufacturer abc and model Z9 this gives ABC Z9, whereas model abc Z9 would already
        // have returned ABC Z9 at the branch above.
        return (manufacturer.toUpperCase() + " " + model.toUpperCase());
    }

    /**
     * Locked on the class so that each slot is resolved once. The SMS slot keeps whichever of the
     * GSM or CDMA masks the cached phone type selected.
     */
    private static synchronized long getHandleMask(Context context, boolean sms) {
        int typeIndex = sms ? typeIndexSms : typeIndexMms;
        if (maskCache[typeIndex] == null) {
            maskCache[typeIndex] = getHandleMaskInternal2(context, sms);
        }

        return maskCache[typeIndex];
    }

    private static long getHandleMaskInternal2(Context context, boolean sms)
    {
        // Resolves the MAP handle mask: first via reflection on BluetoothMapUtils,
        // then from the table of known device models, else the default mask.
        int phoneType = getPhoneType2(context);

        // The default and the table are chosen first, so both fallbacks below follow the same
        // phone-type decision.
        long mask = 0;
        DeviceMaskEntry buggyDevices[] = null;
        String constantName = "";
        if (sms) {
            switch (phoneType) {
                case TelephonyManager.PHONE_TYPE_GSM:
                    mask = HANDLE_TYPE_SMS_GSM_MASK;
                    buggyDevices = gsmBuggyDevices;
                    constantName = "HANDLE_TYPE_SMS_GSM_MASK";
                    break;

                case TelephonyManager.PHONE_TYPE_CDMA:
                    mask = HANDLE_TYPE_SMS_CDMA_MASK;
                    buggyDevices = cdmaBuggyDevices;
                    constantName = "HANDLE_TYPE_SMS_CDMA_MASK";
                    break;
                // PHONE_TYPE_NONE, SIP or any other value gets the GSM default and table.
                default:
                    Logger.debug(logTag, "WARNING: getHandleMaskInternal(): Unknown phone type: ["
                            + phoneType + "], assuming GSM and hoping the best");
                    mask = HANDLE_TYPE_SMS_GSM_MASK;
                    buggyDevices = gsmBuggyDevices;
                    constantName = "HANDLE_TYPE_SMS_GSM_MASK";
                    break;
            }
        } else {
            mask = HANDLE_TYPE_MMS_MASK;
            buggyDevices = mmsBuggyDevices;
            constantName = "HANDLE_TYPE_MMS_MASK";
        }

        Logger.debug(logTag, "INFO: Trying to get SMS Map Handle mask via reflection ...");

        // Try the reflection way
        Long maskValue = getMaskConstant(context, constantName);
        // Null here means initReflection stopped before reading this constant.
        if (maskValue != null) {
            Logger.debug(logTag, "INFO: getSmsHandleMaskInternal(): got '" + constantName + "' via reflection "
                    + String.format(Locale.ROOT, "0x%016X", maskValue));
            return maskValue;
        }

        // Reflection way failed. Let's try to guess the mask from buggyDevices table
        Logger.debug(logTag, "INFO: getSmsHandleMaskInternal(): Can't get sms handle mask via reflection. Going to guess based on model");

        String deviceModel = getDeviceModel();

        // The first match returns. A pattern ending in '*' is compared by prefix with the star
        // removed, so 'X *' matches any model starting with 'X ', space included.
        for (DeviceMaskEntry entry : buggyDevices) {
            boolean matched = false;
            if (entry.model.endsWith("*")) {
                matched = deviceModel.toUpperCase()
                        .startsWith(entry.model.substring(0, entry.model.length() - 1).toUpperCase());
            } else {
                matched = deviceModel.equalsIgnoreCase(entry.model);
            }

            // Is our model matching buggyDevices member we're checking?
            if (matched) {
                // Match!
                Logger.debug(logTag, "INFO: getSmsHandleMaskInternal(): Device model '" + deviceModel +
                        "' matches buggy device model '" + entry.model +
                        "'. MAP handle mask is " + String.format(Locale.ROOT, "0x%016X", entry.handleMask));

                return entry.handleMask;
            }
        }

        // Nothing found, return the default mask
        Logger.debug(logTag, "INFO: getSmsHandleMaskInternal(): Device model '" + deviceModel +
                "' not found in buggy devices database. Returning default AOSP SMS MAP handle mask of " +
                String.format(Locale.ROOT, "0x%016X", mask));

        return mask;
    }

    /**
     * Returns the string from getMapHandle, or null when reflection is unavailable, the type name
     * is unknown, or the call throws.
     */
    private static String getMapHandleViaReflection(Context context, long cpHandle, String smsType) {
        String ret = null;
        initReflection(context);

        try {
            // Call BluetoothMapUtils.getMapHandle() via reflection with the TYPE enum
            // constant matching the requested message type.

            synchronized (lock) {
                java.lang.Enum typeEnum;

                switch (smsType) {
                    case "SMS_GSM":  typeEnum = smsGsmType; break;
                    case "SMS_CDMA": typeEnum = smsCdmaType; break;
                    case "MMS": typeEnum = mmsType; break;
                    default: typeEnum = null; break;
                }

                // If initReflection left any of these null, the call is skipped and ret stays
                // null.
                if (getMapHandleMethod != null && typeEnum != null && mapUtilsClass != null) {
                    ret = (String)getMapHandleMethod.invoke(mapUtilsClass, cpHandle, typeEnum);
                }
            }

        } catch(Exception ex) {
            Logger.exception(logTag, "ERROR: getMapHandleValueViaReflection: Caught Exception: " + ex.getMessage(), ex);
        } catch(Error err) {
            Logger.error(logTag, "ERROR: initReflection: Caught Error: " + err.getMessage());
        }

        return ret;
    }

    /**
     * Locked lazy cache: the first TelephonyManager answer is kept for the life of the process.
     */
    private static synchronized int getPhoneType2(Context context) {
        if (phoneType == null) {
            phoneType = fetchPhoneType(context);
        }

        return phoneType;
    }

    private static Integer fetchPhoneType(Context context) {
        TelephonyManager telephonyManager =
                (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

        int type = telephonyManager.getPhoneType();

        return new Integer(type);
    }

    /**
     * Public, class-locked cache of the SMS type name. A null result for an unsupported phone type
     * is not kept, so each call tries again.
     */
    public static synchronized String getSmsHandleEnumValue(Context context) {
        if (smsHandleEnum == null) {
            smsHandleEnum = fetchSmsHandleEnumValue(context);
        }

        return smsHandleEnum;
    }

    /**
     * Maps PHONE_TYPE_GSM to SMS_GSM and PHONE_TYPE_CDMA to SMS_CDMA, the names
     * getMapHandleViaReflection switches on.
     */
    private static String fetchSmsHandleEnumValue(Context context) {
        String ret = null;
        int phoneType = getPhoneType2(context);
        switch (phoneType) {
            case TelephonyManager.PHONE_TYPE_GSM:  ret = "SMS_GSM"; break;
            case TelephonyManager.PHONE_TYPE_CDMA: ret = "SMS_CDMA"; break;
            default:
                Logger.error(logTag, "WARNING: getSmsHandleEnumValueInternal(): Unsupported phone type [" + phoneType +"]");
        }

        smsHandleEnum = ret;
        return ret;
    }

    /**
     * Returns the reflected mask for one of the three constant names, or null for any other name
     * or when that field was not read.
     */
    private static Long getMaskConstant(Context context, String name) {
        initReflection(context);

        switch (name) {
            case "HANDLE_TYPE_MMS_MASK":     return mmsMask;
            case "HANDLE_TYPE_SMS_GSM_MASK": return smsGsmMask;
            case "HANDLE_TYPE_SMS_CDMA_MASK":return smsCdmaMask;
        }

        return null;
    }

    /**
     * The loader is assigned before any lookup, so once it exists later calls return at once, even
     * if a later step threw. In that case the fields read so far stay set and the rest stay null.
     */
    private static void initReflection(Context context) {
        synchronized (lock) {
            if (bluetoothClassLoader != null) {
                return;
            }

            try {

                // Load BluetoothMapUtils from the system Bluetooth app through a dedicated class loader
                bluetoothClassLoader = new dalvik.system.PathClassLoader(
                                                 "/system/app/Bluetooth/Bluetooth.apk",
                                                  context.getClassLoader());

                mapUtilsClass = bluetoothClassLoader.loadClass("com.android.bluetooth.map.BluetoothMapUtils");

                // Load the nested TYPE enum of this class
                Class<?> enumClass = bluetoothClassLoader.loadClass("com.android.bluetooth.map.BluetoothMapUtils$TYPE");

                // Keeps only the MMS, SMS_GSM and SMS_CDMA constants, matched by name; other
                // constants are ignored, and a missing one stays null.
                Object[] enumArray = enumClass.getEnumConstants();

                for (Object obj : enumArray) {
                    java.lang.Enum typeEnum = (java.lang.Enum)obj;

                    switch (typeEnum.name()) {
                        case "MMS":       mmsType     = typeEnum; break;
                        case "SMS_GSM":   smsGsmType  = typeEnum; break;
                        case "SMS_CDMA":  smsCdmaType = typeEnum; break;
                    }
                }

                // Looked up with the signature (long, TYPE), matching the arguments passed in
                // getMapHandleViaReflection.
                getMapHandleMethod = mapUtilsClass.getDeclaredMethod("getMapHandle",
                        new Class[] {Long.TYPE, enumClass});

                Field field = mapUtilsClass.getDeclaredField("HANDLE_TYPE_MMS_MASK");
                // setAccessible lets the constant be read even if it is not public, and
                // getLong(null) reads it as a static field.
                field.setAccessible(true);
                mmsMask = field.getLong(null);

                field = mapUtilsClass.getDeclaredField("HANDLE_TYPE_SMS_GSM_MASK");
                field.setAccessible(true);
                smsGsmMask = field.getLong(null);

                field = mapUtilsClass.getDeclaredField("HANDLE_TYPE_SMS_CDMA_MASK");
                field.setAccessible(true);
                smsCdmaMask = field.getLong(null);

                Logger.debug(logTag, String.format("INFO: initReflection: mms mask=%s, gsm mask=%s, cdma mask=%s",
                                                String.format(Locale.ROOT, "0x%016X", mmsMask),
                                                String.format(Locale.ROOT, "0x%016X", smsGsmMask),
                                                String.format(Locale.ROOT, "0x%016X", smsCdmaMask)));
            } catch(Exception ex) {
                Logger.exception(logTag, "ERROR: initReflection: Caught Exception: " + ex.getMessage(), ex);
            } catch(Error err) {
                Logger.error(logTag, "ERROR: initReflection: Caught Error: " + err.getMessage());
            }
        }
    }


    /**
     * Fixed type name for MMS; unlike the SMS name it does not depend on phone type.
     */
    public static String getMmsHandleEnumValue() {
        return "MMS";
    }
}
