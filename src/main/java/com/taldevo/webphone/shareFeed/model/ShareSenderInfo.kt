package com.taldevo.webphone.shareFeed.model

/**
 * The phone that shares: its id and name, as the PC knows them.
 */
data class ShareSenderInfo(val deviceId: String?, val deviceName: String?)
