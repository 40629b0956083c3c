package com.taldevo.webphone.utils.elevation;

/**
 * Asked on each release of the bound plugin: true once no reference is left, so it is unbound.
 */
interface ShouldUnbindCheck {
    boolean shouldUnbind();
}
