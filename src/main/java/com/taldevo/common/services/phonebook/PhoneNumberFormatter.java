package com.taldevo.common.services.phonebook;

import android.telephony.PhoneNumberUtils;

import java.util.Locale;

/**
 * The two forms of a phone number: the one shown to the user, in the convention of the device's
 * country, and the clear one (digits, with a leading '+' kept) that numbers are matched by.
 */
public class PhoneNumberFormatter {

    /**
     * A number that the country's convention cannot format is returned as it is.
     */
    public static String formatNumber(String number) {
        String formatted = PhoneNumberUtils.formatNumber(number, Locale.getDefault().getCountry());
        return formatted != null ? formatted : number;
    }

    /**
     * Separators are dropped and keypad letters become digits, so "+1 (800) FLOWERS" gives
     * "+18003569377".
     */
    public static String normalizeNumber(String number) {
        return PhoneNumberUtils.normalizeNumber(number);
    }
}
