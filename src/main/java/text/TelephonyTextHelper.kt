package text

import android.telephony.TelephonyManager
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

/**
 * The texts of the phone-number screen: the countries by name, their calling codes, the country of
 * the SIM card (or network) and the entered number in international form.
 */
class TelephonyTextHelper(private val telephonyManager: TelephonyManager) {
    private val phoneNumberUtil = PhoneNumberUtil.getInstance()

    // Region codes ("DE", "US"...), in the order of their names.
    private val regions: List<String> = phoneNumberUtil.supportedRegions
        .sortedBy { Locale("", it).displayCountry }

    fun getCountryNames(): List<String> = regions.map { Locale("", it).displayCountry }

    fun getCallingCode(index: Int): String = "+" + phoneNumberUtil.getCountryCodeForRegion(regions[index])

    /**
     * The SIM card's country, else the network's, else the device locale's; 0 when none is known.
     */
    fun getDefaultCountryIndex(): Int {
        val iso = telephonyManager.simCountryIso.takeUnless { it.isNullOrEmpty() }
            ?: telephonyManager.networkCountryIso.takeUnless { it.isNullOrEmpty() }
            ?: Locale.getDefault().country
        return regions.indexOf(iso.uppercase(Locale.ROOT)).coerceAtLeast(0)
    }

    /**
     * The number in E.164 form ("+4930123456"), read as a number of the country at index unless
     * it starts with "+"; null when it is not a valid number.
     */
    fun toInternational(index: Int, number: String): String? = try {
        val parsed = phoneNumberUtil.parse(number, regions[index])
        if (phoneNumberUtil.isValidNumber(parsed)) {
            phoneNumberUtil.format(parsed, PhoneNumberUtil.PhoneNumberFormat.E164)
        } else {
            null
        }
    } catch (e: NumberParseException) {
        null
    }
}
