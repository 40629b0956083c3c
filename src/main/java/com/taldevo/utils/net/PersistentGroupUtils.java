package com.taldevo.utils.net;

import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pGroupList;

import java.util.Collection;

/**
 * Reads the framework's list of persistent Wi-Fi P2P groups.
 */
public final class PersistentGroupUtils {
    private PersistentGroupUtils() {
    }

    /**
     * The groups of the list, or null when the framework gave no list.
     */
    public static Collection<WifiP2pGroup> getGroups(WifiP2pGroupList groups) {
        return groups == null ? null : groups.getGroupList();
    }
}
