/*
 * Holds the claims of a token, read from JSON keys through Gson's SerializedName annotations. The
 * setters are private, so values are set only by Gson. The parse method builds an instance, and
 * toJson2 writes it back out using the same keys.
 */
package com.taldevo.webphone.auth

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmStatic

class TokenClaims {
    @SerializedName("sub")
    var subject = ""
        private set

    @SerializedName("sid")
    var sessionId = ""
        private set

    @SerializedName("aud")
    var audience = ""
        private set

    @SerializedName("scope")
    var scopes: Array<String> = emptyArray()
        private set

    @SerializedName("iss")
    var issuer = ""
        private set

    @SerializedName("iat")
    var issuedAt = ""
        private set

    @SerializedName("exp")
    var expires = ""
        private set

    fun toJson2(): String {
        return Gson().toJson(this)
    }

    companion object {
        @JvmStatic
        fun parse(tokenString: String): TokenClaims? {
            return try {
                Gson().fromJson(tokenString, TokenClaims::class.java)
            } catch (e: Exception) {
                // Malformed input gives null instead of an exception, so callers must check the
                // result.
                null
            }
        }
    }
}
