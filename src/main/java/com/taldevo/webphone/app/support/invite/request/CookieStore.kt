/*
 * Keeps the latest cookie for each name from Set-Cookie response headers and hands out clones of
 * the unexpired ones, so callers never hold the stored instances.
 */
package com.taldevo.webphone.app.support.invite.request

import java.net.HttpCookie

class CookieStore {
    companion object {
        const val TAG = "Cookie"
        const val AUTH_COOKIE = "at_v2"
    }
    private val cookies = mutableMapOf<String, HttpCookie>()

    /**
     * Null when no at_v2 cookie was stored or it has expired.
     */
    val authCookie: HttpCookie?
        get() = cookies[AUTH_COOKIE]?.let { cookie ->
            if (cookie.hasExpired()) {
                null
            } else {
                cookie
            }
        }?.clone() as HttpCookie?

    fun getValidCookies() : List<HttpCookie>? {
        return cookies.values.filter { !it.hasExpired() }.map { it.clone() as HttpCookie }
    }
    fun storeCookies(headers: Map<String, List<String>>?) {
        // Header names are matched without case: the HTTP client hands them over in lower case.
        headers?.entries?.firstOrNull { it.key.equals("Set-Cookie", ignoreCase = true) }?.value?.let { cookieList ->
            cookieList.flatMap {
                // One header value may hold several cookies, and a cookie replaces any stored
                // cookie with the same name.
                HttpCookie.parse(it)
            }.forEach { cookie ->
                    cookies[cookie.name] = cookie
            }
        }
    }
}
