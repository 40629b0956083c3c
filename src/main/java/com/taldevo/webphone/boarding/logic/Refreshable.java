/*
 * Single-method contract for objects that can be told to refresh.
 */
package com.taldevo.webphone.boarding.logic;


public interface Refreshable {
    void refresh();
}
