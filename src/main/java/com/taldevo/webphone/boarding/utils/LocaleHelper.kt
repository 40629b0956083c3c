/*
 * Maps a Locale to a short language tag limited to the listed languages, countries and scripts,
 * and reads the current locale from a Context's configuration.
 */
package com.taldevo.webphone.boarding.utils

import android.content.Context
import android.os.Build
import com.taldevo.log.Logger
import java.util.Locale

object LocaleHelper {
    // Builds a tag from the supported language, country and script, falling back to English.
    fun languageTag(locale: Locale): String {
        val supportedLanguages = listOf("en", "de", "es", "fr", "it", "ja", "pt", "ru", "sv", "zh", "zh")
        val supportedCountries = listOf("BR")
        val supportedScripts = listOf("Hans", "Hant")

        // Parts are appended in the order language, country, script. For example, pt_BR gives
        // "pt-BR", zh_CN with script Hans gives "zh-Hans" because CN is not listed, and ko_KR
        // gives "en".
        var localeString = ""
        localeString += if (supportedLanguages.contains(locale.language)) {
            supportedLanguages[supportedLanguages.indexOf(locale.language)]
        } else {
            "en"
        }
        if (supportedCountries.contains(locale.country)) {
            localeString += "-" + supportedCountries[supportedCountries.indexOf(locale.country)]
        }
        if (supportedScripts.contains(locale.script)) {
            localeString += "-" + supportedScripts[supportedScripts.indexOf(locale.script)]
        }

        Logger.log("boarding", "local $localeString")
        return localeString
    }

    fun currentLanguageTag(context: Context): String? {
        // From API 24 the configuration holds a locale list, and its first entry is the preferred
        // one. Null resources or configuration give null here.
        val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources?.configuration?.locales?.get(0)
        } else {
            context.resources?.configuration?.locale
        }

        return locale?.let { languageTag(it) }
    }
}
