/*
 * Maps a Feature to the list of Permission2 entries it needs, building them with the given Looper.
 */
package com.taldevo.webphone.permissions.factory;

import android.os.Looper;

import com.taldevo.common.services.permissions.PermissionManager;
import com.taldevo.proto.rpc.services.permissions.Feature;

import java.util.List;

public interface PermissionFactory {
    List<PermissionManager.Permission2> create(Feature feature, Looper looper);
}
