/*
 * Declares an empty final class that holds no members or state.
 */
package com.taldevo.webphone.webrtc.apprtc;

public final class ApprtcPlaceholder {}
