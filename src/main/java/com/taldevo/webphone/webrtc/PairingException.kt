package com.taldevo.webphone.webrtc

/**
 * A pairing screen could not be set up; its message is shown to the user.
 */
class PairingException(message: String) : Exception(message)
