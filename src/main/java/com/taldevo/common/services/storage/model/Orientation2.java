package com.taldevo.common.services.storage.model;

/**
 * Shape of a photo or video as seen: taller than wide is PORTRAIT.
 */
public enum Orientation2 {
    PORTRAIT,
    LANDSCAPE
}
