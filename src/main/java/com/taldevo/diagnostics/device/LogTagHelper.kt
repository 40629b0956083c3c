/*
 * Makes a log tag from an object's simple class name, cut to its first 23 characters when longer.
 */
package com.taldevo.diagnostics.device

private const val MAX_LOG_TAG_SIZE = 23

fun getTag(obj: Any): String {
    val tag = obj.javaClass.simpleName
    return if (tag.length <= MAX_LOG_TAG_SIZE) {
        tag
    } else {
        tag.substring(0, MAX_LOG_TAG_SIZE)
    }
}
