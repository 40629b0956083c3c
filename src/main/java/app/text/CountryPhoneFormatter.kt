package app.text

import android.telephony.PhoneNumberUtils
import java.util.Locale

/**
 * Writes phone numbers the way the given country (ISO code, as the SIM reports it) writes them.
 */
class CountryPhoneFormatter(private val countryIso: String) {
    /**
     * A number the country's convention cannot format comes back as it is.
     */
    fun format(number: String): String =
        PhoneNumberUtils.formatNumber(number, countryIso.uppercase(Locale.ROOT)) ?: number
}
