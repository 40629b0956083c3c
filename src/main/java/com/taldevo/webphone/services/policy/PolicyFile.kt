package com.taldevo.webphone.services.policy

/**
 * One file of a send-files request, as the PC or the phone describes it: its name, MIME type and
 * size in bytes.
 */
data class PolicyFile(val fileName: String, val mimeType: String, val size: Long)
