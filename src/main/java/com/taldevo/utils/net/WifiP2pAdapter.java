/*
 * Wraps the platform WifiP2pManager and the single channel opened in the constructor, exposing
 * callback-style operations for discovery, connection, groups, service records and WFD info that
 * report back through ResultCallback, mostly via ActionListenerProxy. Framework broadcasts reach
 * WifiP2pBroadcastReceiver only after setListener installs a real AdapterListener; the receiver
 * updates the shared discoveryState, networkInfo and thisDevice fields and forwards each event to
 * that listener. setMode, normally called by the factory, fixes the WFD device info, discovery
 * channel and timeout that setWfdInfo later sends, and sink mode also hooks framework
 * authorization requests. Several operations reach non-public framework members through reflection
 * and fall back to logging or failure callbacks when those members are absent.
 */
package com.taldevo.utils.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WpsInfo;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pGroupList;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.net.wifi.p2p.nsd.WifiP2pDnsSdServiceInfo;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemProperties;

import com.android.internal.util.AsyncChannel;
import com.taldevo.log.Logger;
import com.taldevo.utils.CompatibilityUtils;
import com.taldevo.utils.ReflectionUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Wrapper class for WifiP2pManager. Provides common baseline
 * for controlling the various pieces of Android Miracast implementation.
 * <p/>
 * Currently wrapper is generally unsafe, the caller is responsible for making
 * sure the Wi-Fi P2P adapter is ready for the next operation - that is, the previous operation
 * was successfully completed.
 */
public class WifiP2pAdapter {
    private static final String LOG_TAG = "WifiP2pAdapter";

    /**
     * Both action names are resolved reflectively in the static block and stay null when the
     * framework lacks the fields; setListener subscribes to them only when both resolved, and the
     * receiver ignores them either way.
     */
    private static String groupFormationStartedAction = null;
    private static String p2pStateInactiveAction = null;

    static {
        try {
            // getField(...).get(null) reads a public static field; a missing field throws into the
            // catch, so if only the second lookup fails the first string stays set while the
            // second stays null.
            groupFormationStartedAction = (String) WifiP2pManager.class.getField("WIFI_P2P_GROUP_FORMATION_STARTED_ACTION").get(null);
            p2pStateInactiveAction = (String) WifiP2pManager.class.getField("WIFI_P2P_STATE_INACTIVE_ACTION").get(null);
        } catch (Exception ex) {
            // there is not much we can do..
            Logger.warning(LOG_TAG, "Caught Exception, sink won't receive early connection notifications (perhaps the Android framework is not patched): ", ex);
        }

        // The property is only logged here; nothing else in this class reads it.
        Logger.info(LOG_TAG, "taldevo.sink.forcelisten is set to " + SystemProperties.get("taldevo.sink.forcelisten"));
    }

    /**
     * Picks the WFD device info that connectToPeer sends on SDK levels below 25: 0x10 only when
     * CompatibilityUtils' chip check is true and the lower-cased Build.HARDWARE equals "mt6755";
     * 0x30 in every other case.
     */
    private static final int selectWfdDeviceInfo() {
        if (CompatibilityUtils.isMediaTekChip() && Build.HARDWARE.toLowerCase().equals("mt6755")) {
            return 0x10;
        } else {
            return 0x30;
        }
    }

    /**
     * Arguments for setMiracastMode; the receiver passes SOURCE or SINK on connect according to
     * the adapter mode, and OFF on disconnect for any mode other than BASIC.
     */
    public static final int MIRACAST_OFF = 0;
    public static final int MIRACAST_SOURCE = 1;
    public static final int MIRACAST_SINK = 2;
    /**
     * Read by setMiracastMode; the values off, no, false or 0, in any letter case, stop the mode
     * from being switched.
     */
    private static final String MIRACAST_MODE_PROPERTY = "taldevo.miracast_mode";

    public static final String SOURCE_SERVICE_NAME = "TaldevoSourceService";
    public static final String SINK_SERVICE_NAME = "TaldevoSinkService";

    private WifiP2pManager manager;
    /**
     * A DummyListener here also marks that no broadcast receiver is registered: setListener and
     * release test instanceof DummyListener to decide whether to register or unregister.
     */
    private AdapterListener listener = new DummyListener();
    private WifiP2pDevice thisDevice = null;
    /**
     * Updated only from the discovery-changed broadcast and read by isSinkDiscovering.
     */
    private int discoveryState = WifiP2pManager.WIFI_P2P_DISCOVERY_STOPPED;
    private BroadcastReceiver receiver = new WifiP2pBroadcastReceiver();
    private int discoveryTimeout;
    /**
     * Last NetworkInfo from a connection-changed broadcast; stays null until the first one
     * arrives, and startDiscovery treats null as free to discover.
     */
    private NetworkInfo networkInfo;
    /**
     * discoveryChannel and discoveryTimeout are set only by setSinkMode or setSourceMode, so they
     * stay 0 in BASIC mode and are forwarded as 0 by connectToPeer.
     */
    private int discoveryChannel;

    /**
     * Returns 0 when the device carries no WFD info, otherwise the device type taken from that
     * info.
     */
    public int getWfdDeviceType(WifiP2pDevice device) {
        return device.wfdInfo == null ? 0 : device.wfdInfo.getDeviceType();
    }

    /**
     * createMinimal never calls setMode, so such an adapter stays BASIC: no miracast mode
     * switching, no device-name enforcement, and setWfdInfo throws.
     */
    private AdapterMode mode = AdapterMode.BASIC;
    private Context context;
    /**
     * Default value indicates WFD info not set
     */
    private int wfdDeviceInfo = -1;
    /**
     * When non-null and the mode is not BASIC, the receiver renames the local device back to this
     * value whenever a this-device broadcast reports a different name.
     */
    private String deviceName;
    /**
     * The looper is handed to manager.initialize, so channel callbacks such as peer lists and
     * connection info run on it; handler runs on handlerThread and is used only by postSuccess.
     */
    private Looper looper;
    private Handler handler;

    public AdapterMode getMode() {
        return mode;
    }

    /**
     * As a client it returns the host string of groupOwnerAddress, or null if absent. As group
     * owner it polls the ARP table up to 10 times, sleeping 500 ms after each miss, so it can
     * block the caller for about 5 seconds; it returns the first complete P2P entry of any peer,
     * or null after the tenth miss.
     */
    public String getGroupOwnerAddress(WifiP2pInfo info) {
        String ip = null;
        if (!info.isGroupOwner) {
            if (info.groupOwnerAddress != null) {
                ip = info.groupOwnerAddress.getHostAddress();
                Logger.info(LOG_TAG, "info.groupOwnerAddress.getHostAddress() is " + ip);
            } else {
                Logger.warning(LOG_TAG, "info.groupOwnerAddress is null");
            }
        } else {
            boolean ipFound = false;
            int retry = 0;
            while (!ipFound && retry < 10) {

                // Each retry re-reads the whole table, so entries that completed since the last
                // pass are seen.
                List<ArpEntry> entries = ArpEntry.readArpEntries();
                for (ArpEntry entry : entries) {
                    Logger.info(LOG_TAG, "Entry, ip:" + entry.getIpAddress() + " isP2p:" + entry.isP2p() + " isComplete:" + entry.isComplete());
                    if (entry.isP2p() && entry.isComplete()) {
                        // Copy the IP address and set the found indicator
                        ip = entry.getIpAddress();
                        ipFound = true;
                        break;
                    }
                }

                if (!ipFound) {
                    try {
                        // An interrupt is only logged; the loop still increments retry and keeps
                        // polling until its 10 attempts are used.
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.warning(LOG_TAG, ex.toString());
                    }
                }
                ++retry;
            }
        }

        return ip;
    }


    public enum AdapterMode {
        BASIC,
        SINK,
        SOURCE;
    }

    /**
     * The factory's create accepts a ConnectionType but never reads it.
     */
    public enum ConnectionType {
        WiFi
    }

    /**
     * Leaves manager, channel, context and handler null and never starts handlerThread, so only
     * subclasses that supply their own behaviour can use it.
     */
    protected WifiP2pAdapter() {

    }

    /**
     * This initializer runs for every constructor, but only the private constructor starts the
     * thread; release quits it.
     */
    private HandlerThread handlerThread = new HandlerThread("taldevo_wifip2p_adapter");

    private WifiP2pAdapter(Context appContext, Looper aLooper) {
        this.context = appContext;
        this.looper = aLooper;

        // The thread must be started before getLooper is called, since HandlerThread.getLooper
        // returns null for a thread that is not alive and the Handler below would then fail.
        handlerThread.start();

        handler = new Handler(handlerThread.getLooper());

        manager = (WifiP2pManager) context.getSystemService(Context.WIFI_P2P_SERVICE);

        // Channel callbacks are delivered on aLooper, not on handlerThread; a lost channel is only
        // logged and the channel is not re-initialized.
        channel = manager.initialize(context, looper, new WifiP2pManager.ChannelListener() {
            @Override
            public void onChannelDisconnected() {
                Logger.verbose(LOG_TAG, "onChannelDisconnected");
            }
        });
    }

    /**
     * create and createWithLooper build the same adapter (the ConnectionType is ignored),
     * createWithDefaultLooper uses the context's main looper, and createMinimal skips setMode
     * entirely.
     */
    public static class WifiP2pAdapterFactory implements AdapterFactory {

        @Override
        public WifiP2pAdapter create(Context context, AdapterMode mode, String deviceName, int discoveryChannel, Looper l, ConnectionType type) {
            WifiP2pAdapter result = new WifiP2pAdapter(context, l);
            result.setMode(mode, deviceName, discoveryChannel);
            return result;
        }

        @Override
        public WifiP2pAdapter createWithDefaultLooper(Context context, AdapterMode mode, String deviceName, int discoveryChannel) {
            return createWithLooper(context, mode, deviceName, discoveryChannel, context.getMainLooper());
        }

        @Override
        public WifiP2pAdapter createWithLooper(Context context, AdapterMode mode, String deviceName, int discoveryChannel, Looper looper) {
            WifiP2pAdapter result = new WifiP2pAdapter(context, looper);
            result.setMode(mode, deviceName, discoveryChannel);
            return result;
        }

        @Override
        public WifiP2pAdapter createMinimal(Context context) {
            return new WifiP2pAdapter(context, context.getMainLooper());
        }
    }

    public interface AdapterFactory {
        public WifiP2pAdapter create(Context context, AdapterMode mode, String deviceName, int discoveryChannel, Looper looper, ConnectionType type);

        public WifiP2pAdapter createWithDefaultLooper(Context context, AdapterMode mode, String deviceName, int discoveryChannel);

        public WifiP2pAdapter createWithLooper(Context context, AdapterMode mode, String deviceName, int discoveryChannel, Looper looper);

        public WifiP2pAdapter createMinimal(Context context);
    }

    /**
     * Registered by setListener without a handler, so onReceive runs on the application's main
     * thread; only RemoteException is caught, any other exception from handleReceive propagates.
     */
    private class WifiP2pBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            try {
                handleReceive(context, intent);
            } catch (RemoteException ex) {
                Logger.warning(LOG_TAG, "remote exception on listener");
            }

        }

        public void handleReceive(Context context, Intent intent) throws RemoteException {
            String action = intent.getAction();
            Logger.info(LOG_TAG, "WifiP2pAdapterBroadcastReceiver.onReceive('" + action + "')");
            if (WifiP2pManager.WIFI_P2P_DISCOVERY_CHANGED_ACTION.equals(action)) {
                // A missing extra yields 0, which matches neither discovery constant, so it falls
                // to the default branch and is reported as stopped.
                discoveryState = intent.getIntExtra(WifiP2pManager.EXTRA_DISCOVERY_STATE, 0);

                switch (discoveryState) {
                    // There are only two values
                    case (WifiP2pManager.WIFI_P2P_DISCOVERY_STARTED): {
                        listener.onDiscoveryStarted();
                        break;
                    }
                    case (WifiP2pManager.WIFI_P2P_DISCOVERY_STOPPED): {
                        listener.onDiscoveryStopped();
                        break;
                    }
                    default: {
                        Logger.warning(LOG_TAG, "Unexpected discovery state: " + discoveryState + " calling onDiscoveryStopped as default");
                        listener.onDiscoveryStopped();
                        break;
                    }
                }
            } else if (WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION.equals(action)) {
                // The peer list is fetched asynchronously; onPeerListChanged fires later on the
                // channel's looper, not inside this broadcast.
                requestPeers();
            } else if (WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION.equals(action)) {
                networkInfo = intent.getParcelableExtra(WifiP2pManager.EXTRA_NETWORK_INFO);
                WifiP2pInfo p2pInfo = intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_INFO);
                Logger.info(LOG_TAG, String.format("WIFI_P2P_CONNECTION_CHANGED_ACTION: %s, p2pInfo=%s", networkInfo, p2pInfo));

                // On CONNECTED the miracast mode is switched first; the group comes from the
                // broadcast, but the WifiP2pInfo handed to the listener is fetched fresh through
                // requestConnectionInfo, so onPeerConnected fires asynchronously on the channel
                // looper while the broadcast's own p2pInfo is only logged.
                if (NetworkInfo.State.CONNECTED.equals(networkInfo.getState())) {
                    if (mode == AdapterMode.SOURCE) {
                        setMiracastMode(MIRACAST_SOURCE);
                    } else if (mode == AdapterMode.SINK) {
                        setMiracastMode(MIRACAST_SINK);
                    }

                    final WifiP2pGroup group = intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_GROUP);

                    manager.requestConnectionInfo(channel, new WifiP2pManager.ConnectionInfoListener() {
                        @Override
                        public void onConnectionInfoAvailable(WifiP2pInfo info) {
                            listener.onPeerConnected(group, info);
                        }
                    });
                } else if (NetworkInfo.State.DISCONNECTED.equals(networkInfo.getState())) {
                    // Only SINK and SOURCE adapters switch the mode off, matching the modes that
                    // switched it on.
                    if (mode != AdapterMode.BASIC) {
                        setMiracastMode(MIRACAST_OFF);
                    }

                    listener.onPeerDisconnected();
                }  else if (NetworkInfo.State.CONNECTING.equals(networkInfo.getState())) {
                    // Always passes true; NetworkInfo states other than CONNECTED, DISCONNECTED
                    // and CONNECTING fire no callback.
                    listener.onPeerConnecting(true);
                }
            } else if (WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION.equals(action)) {
                WifiP2pDevice device = intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE);
                Logger.info(LOG_TAG, "WiFi P2P device: " + device.toString());

                // Cached so getDeviceName can answer without a framework call.
                thisDevice = device;

                if (mode != AdapterMode.BASIC) {
                    // The rename is issued only while the reported name differs and passes a null
                    // listener, so its outcome is not reported; once the names match no further
                    // rename is sent.
                    if (deviceName != null && !device.deviceName.equals(deviceName)) {
                        WfdInfoAdapter.setDeviceName(manager, channel, deviceName, null);
                    }
                }

                listener.onThisDeviceChanged();
            } else if (WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION.equals(action)) {
                int state = intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE,
                        WifiP2pManager.WIFI_P2P_STATE_DISABLED);

                // Any other value, including the DISABLED default used when the extra is missing,
                // is reported as disabled.
                if (state == WifiP2pManager.WIFI_P2P_STATE_ENABLED) { // Wifi p2p is enabled
                    listener.onP2pEnabled(true);
                } else { // Wi-Fi Direct is not enabled
                    listener.onP2pEnabled(false);
                }
            } else if (groupFormationStartedAction != null && groupFormationStartedAction.equals(action)) {
                // nothing to do for group formation notifications
            } else if (p2pStateInactiveAction != null && p2pStateInactiveAction.equals(action)) {
                // nothing to do for inactive state notifications
            }
        }
    }

    /**
     * Only logs each event; its authorization answer is false, so while no real listener is set
     * any request reaching the auto-authorization proxy is declined.
     */
    protected class DummyListener implements AdapterListener {
        @Override
        public void onDiscoveryStopped() {
            Logger.info(LOG_TAG, "WifiP2pAdapterListenerDummy.onDiscoveryStopped");
        }

        @Override
        public void onPeerConnecting(boolean isClient) {
            Logger.info(LOG_TAG, "WifiP2pAdapterListenerDummy.onPeerConnecting");
        }

        @Override
        public void onP2pEnabled(boolean enabled) {
            Logger.info(LOG_TAG, "WifiP2pAdapterListenerDummy.onP2pEnabled(" + enabled + ")");
        }

        @Override
        public void onThisDeviceChanged() {
            Logger.info(LOG_TAG, "WifiP2pAdapterListenerDummy.onThisDeviceChanged");
        }

        @Override
        public void onPeerListChanged(WifiP2pDeviceList peers) {
            Logger.info(LOG_TAG, "WifiP2pAdapterListenerDummy.onPeerListChanged");
        }

        @Override
        public void onPeerConnected(WifiP2pGroup group, WifiP2pInfo ipInfo) {
            Logger.info(LOG_TAG, "WifiP2pAdapterListenerDummy.onPeerConnected");
        }

        @Override
        public void onPeerDisconnected() {
            Logger.info(LOG_TAG, "WifiP2pAdapterListenerDummy.onPeerDisconnected");
        }

        @Override
        public boolean onUserAuthorizationRequired(String macAddress) {
            Logger.info(LOG_TAG, "WifiP2pAdapterListenerDummy.onUserAuthorizationRequired");
            return false;
        }

        @Override
        public void onDiscoveryStarted() {
            Logger.info(LOG_TAG, "WifiP2pAdapterListenerDummy.onDiscoveryStarted");
        }
    }

    /**
     * Obtained from manager.initialize and passed to every manager call; several methods also read
     * its internal mAsyncChannel field reflectively.
     */
    private WifiP2pManager.Channel channel;

    /**
     * Runs only when CompatibilityUtils' chip check is true and the SDK level is below N_MR1. It
     * calls the non-public setP2pAutoChannel(channel, true, listener) by reflection; the outcome
     * is only logged, and callers go on to connect whether it worked or not.
     */
    private void enableAutoChannel(){
        try {
                if ((CompatibilityUtils.isMediaTekChip()) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1)) {
                    ReflectionUtils.invokeMethod(manager.getClass(), manager,
                            "setP2pAutoChannel",
                            new Class<?>[]{channel.getClass(), boolean.class, WifiP2pManager.ActionListener.class},
                            channel, true, new WifiP2pManager.ActionListener() {
                                @Override
                                public void onSuccess() {
                                    Logger.info(LOG_TAG, "Successfully set p2p auto channel");
                                }

                                @Override
                                public void onFailure(int reason) {
                                    Logger.info(LOG_TAG, "Failed setting p2p channel.");
                                }
                            }
                    );

                    // Logged as soon as the reflective call returns, before the asynchronous
                    // success or failure callback arrives.
                    Logger.info(LOG_TAG, "we were able to call setP2pAutoChannel for mtk.");
                }
        } catch (Exception ex) {
            // A reflective call usually wraps the real error, so the cause's message is appended
            // after ":::" to keep it in the log.
            String msg = ex.getMessage();
            Throwable cause = ex.getCause();
            if (cause != null) {
                msg = msg + ":::" + cause.getMessage();
            }
            Logger.info(LOG_TAG, "we were not able to call setP2pAutoChannel for mtk : " + msg);
        }
    }

    /**
     * Negative, so they stay distinct from the non-negative reason codes WifiP2pManager passes to
     * onFailure.
     */
    public static final int ERROR_BUSY = -1;
    public static final int ERROR_EXCEPTION = -2;
    public static final int ERROR_NOT_SUPPORTED = -3;

    private void requestPeers() {
        manager.requestPeers(channel, new WifiP2pManager.PeerListListener() {
            @Override
            public void onPeersAvailable(WifiP2pDeviceList peers) {
                Logger.info(LOG_TAG, "onPeersAvailable(): " + peers.getDeviceList().size() + " peers");
                listener.onPeerListChanged(peers);
            }
        });
    }

    /**
     * Sink and source differ only in the device info value (4113 versus 48); both use the caller's
     * channel and a timeout of 50, and setWfdInfo forwards these unchanged.
     */
    private void setSinkMode(int channel) {
        wfdDeviceInfo = 4113;
        discoveryChannel = channel;
        discoveryTimeout = 50;
    }

    private void setSourceMode(int channel) {
        wfdDeviceInfo = 48;
        discoveryChannel = channel;
        discoveryTimeout = 50;
    }

    /**
     * In BASIC mode only name and mode are stored and wfdDeviceInfo keeps its earlier value,
     * initially -1. SINK additionally installs the auto-authorization hook through initAutoPbc;
     * setMode never removes it, that is done only by deinitializeAutoPbc.
     */
    public void setMode(AdapterMode mode, String deviceName, int discoveryChannel) {
        this.deviceName = deviceName;
        this.mode = mode;

        if (mode == AdapterMode.SOURCE) {
            setSourceMode(discoveryChannel);
        } else if (mode == AdapterMode.SINK) {
            setSinkMode(discoveryChannel);
            initAutoPbc();
        }
    }

    /**
     * Work queue for cleanupPersistentGroups; null until the first persistent-group callback
     * replaces it with a fresh list.
     */
    ArrayList<WifiP2pGroup> pendingGroups;

    /**
     * Deletes the head of the queue and calls itself again from both the success and the failure
     * callback, so exactly one deletion is in flight at a time and a failure does not stop the
     * chain. With 3 groups it issues 3 sequential deletions, then a fourth call finds the list
     * empty and ends.
     */
    private void removePendingGroups() {
        Logger.info(LOG_TAG, "Clearing pending groups");

        if (!pendingGroups.isEmpty()) {
            WifiP2pGroup group = pendingGroups.get(0);
            pendingGroups.remove(0);

            Logger.info(LOG_TAG, "Removing group info for " + group.getNetworkName());

            manager.deletePersistentGroup(channel, group.getNetworkId(), new WifiP2pManager.ActionListener() {
                @Override
                public void onSuccess() {
                    Logger.info(LOG_TAG, "Success removing group");
                    removePendingGroups();
                }

                @Override
                public void onFailure(int reason) {
                    Logger.info(LOG_TAG, "Failed removing group: " + reason);
                    removePendingGroups();
                }
            });
        }
    }

    /**
     * Asynchronous and silent towards the caller: there is no completion callback, and a null
     * group collection from PersistentGroupUtils leaves the freshly emptied queue and deletes
     * nothing.
     */
    public void cleanupPersistentGroups() {
        Logger.info(LOG_TAG, "Requesting persistent group info");

        manager.requestPersistentGroupInfo(channel, new WifiP2pManager.PersistentGroupInfoListener() {
            @Override
            public void onPersistentGroupInfoAvailable(WifiP2pGroupList groups) {
                Logger.info(LOG_TAG, "Got persistent group info");

                pendingGroups = new ArrayList<WifiP2pGroup>();

                Collection<WifiP2pGroup> persistentGroups = PersistentGroupUtils.getGroups(groups);

                if (persistentGroups == null) {
                    return;
                }

                for (WifiP2pGroup group : persistentGroups) {
                    pendingGroups.add(group);
                }

                removePendingGroups();
            }
        });
    }

    /**
     * Bypasses the public createGroup: the hidden putListener stores an ActionListenerProxy in the
     * channel's listener table and returns its key, and the CREATE_GROUP message carries
     * PERSISTENT_NET_ID + 2 as its first argument and that key as its second, so the framework's
     * reply is routed back to the proxy and then to the callback.
     */
    private void createPersistentGroup(final ResultCallback listener) {
        AsyncChannel channel2 = (AsyncChannel) ReflectionUtils.getFieldValue(channel.getClass(), channel, "mAsyncChannel");

        Integer key = (Integer) ReflectionUtils.invokeMethod(channel.getClass(), channel, "putListener", new Class<?>[]{Object.class}, new ActionListenerProxy(listener));
        Integer createGroupCommand = (Integer) ReflectionUtils.getStaticFieldValue(WifiP2pManager.class, "CREATE_GROUP");
        Integer WIFI_P2P_PERSISTENT_NET_ID = (Integer) ReflectionUtils.getStaticFieldValue(WifiP2pGroup.class, "PERSISTENT_NET_ID");
        channel2.sendMessage(createGroupCommand, WIFI_P2P_PERSISTENT_NET_ID + 2, key);
    }

    /**
     * Sends the message code 143375 with argument 0 over the channel's internal AsyncChannel;
     * blockDiscovery is identical except for argument 1. Each failed step is logged and the method
     * returns, and no result reaches the caller.
     */
    public void unblockDiscovery() {
        Logger.info(LOG_TAG, "Trying to unblock discovery");

        Object mAsyncChannel;

        mAsyncChannel = ReflectionUtils.getFieldValue(WifiP2pManager.Channel.class, channel, "mAsyncChannel");

        if (mAsyncChannel == null) {
            Logger.warning(LOG_TAG, "Could not get mAsyncChannel");
            return;
        }

        Class<?> AsyncChannelClass = ReflectionUtils.findClass("com.android.internal.util.AsyncChannel");

        if (AsyncChannelClass == null) {
            Logger.warning(LOG_TAG, "Could not retrieve AsyncChannel class");
            return;
        }

        // invokeMethodQuietly reports failure through the success flag of MethodReturn instead of
        // throwing.
        ReflectionUtils.MethodReturn invocationResult = ReflectionUtils.invokeMethodQuietly(AsyncChannelClass, mAsyncChannel, "sendMessage", new Class<?>[]{int.class, int.class}, 143375, 0);

        if (!invocationResult.success) {
            Logger.warning(LOG_TAG, "Could not invoke sendMessage to enabled discovery");
        }
    }

    public void blockDiscovery() {
        Logger.info(LOG_TAG, "Trying to block discovery");

        Object mAsyncChannel;

        mAsyncChannel = ReflectionUtils.getFieldValue(WifiP2pManager.Channel.class, channel, "mAsyncChannel");

        if (mAsyncChannel == null) {
            Logger.warning(LOG_TAG, "Could not get mAsyncChannel");
            return;
        }

        Class<?> AsyncChannelClass = ReflectionUtils.findClass("com.android.internal.util.AsyncChannel");

        if (AsyncChannelClass == null) {
            Logger.warning(LOG_TAG, "Could not retrieve AsyncChannel class");
            return;
        }

        ReflectionUtils.MethodReturn invocationResult = ReflectionUtils.invokeMethodQuietly(AsyncChannelClass, mAsyncChannel, "sendMessage", new Class<?>[]{int.class, int.class}, 143375, 1);

        if (!invocationResult.success) {
            Logger.warning(LOG_TAG, "Could not invoke sendMessage to disable discovery");
        }
    }

    /**
     * Unregisters the receiver only when a real listener is set, because only then was it
     * registered. quitSafely, from API 18, lets messages already due on handlerThread run first,
     * while quit on older levels drops anything still queued. Any exception is logged and
     * swallowed.
     */
    public void release() {
        try {
            if (!(listener instanceof DummyListener)) {
                context.unregisterReceiver(receiver);
            }

            Logger.info(LOG_TAG, "finalize1(): Unregistered broadcast receiver");
            Logger.info(LOG_TAG, "quitting handler thread");

            if (Build.VERSION.SDK_INT >= 18) {
                handlerThread.quitSafely();
            } else {
                handlerThread.quit();
            }
        } catch (Exception ex) {
            Logger.warning(LOG_TAG, "finalize1(): " + ex.toString());
        }
    }

    /**
     * Calls the non-public generateRandomLocalPin(channel, digits) by reflection; on any failure
     * the fixed four-digit string from the catch block is returned, whatever digit count was
     * requested.
     */
    public String generateRandomLocalPin(int numLocalPinDigits) {
        Logger.info(LOG_TAG, "generateRandomLocalPin numLocalPinDigits=" + numLocalPinDigits);

        String pin;
        try {
            pin = (String) WifiP2pManager.class
                    .getMethod("generateRandomLocalPin", WifiP2pManager.Channel.class, int.class)
                    .invoke(manager, channel, numLocalPinDigits);
        } catch (Exception ex) {
            Logger.error(LOG_TAG, "ERROR: WifiP2pAdapater.generateRandomPin(): Caught Exception", ex);
            pin = "0000";
        }

        return pin;
    }

    /**
     * Works only when the framework defines WifiP2pManager.UserAuthorizationListener. A dynamic
     * proxy implements that interface: on onUserAuthorizationRequest it asks the current listener
     * using the second argument as the MAC and forwards the answer to authorizeConnection. The
     * proxy is registered through setUserAuthorizationListener, and failures are only logged.
     */
    public void initAutoPbc() {
        Class<?> UserAuthListener = ReflectionUtils.findClass("android.net.wifi.p2p.WifiP2pManager$UserAuthorizationListener");
        if (UserAuthListener == null) {
            Logger.info(LOG_TAG, "InitializeAutoPBC: no intel modifications found");
            // Can't find the class, so the framework is not patched
            return;
        }

        Class<?> manager_Class = WifiP2pManager.class;

        final WifiP2pAdapter self = this;
        // The proxy is built with the interface's own class loader so it can implement a
        // framework-internal type.
        Object _UserAuthListener = Proxy.newProxyInstance(UserAuthListener.getClassLoader(), new Class<?>[]{UserAuthListener}, new InvocationHandler() {
            @Override
            public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
                if (method.getName().equals("onUserAuthorizationRequest")) {
                    // Reads self.listener at call time, so a listener set after this hook was
                    // installed still gets the request; until then the DummyListener answers
                    // false.
                    boolean result = self.listener.onUserAuthorizationRequired((String) objects[1]);
                    Logger.info(LOG_TAG, "onUserAuthorizationRequest " + Boolean.toString(result));
                    ReflectionUtils.invokeMethodQuietly(manager_Class,
                            manager,
                            "authorizeConnection",
                            new Class<?>[]{WifiP2pManager.Channel.class, boolean.class, String.class,
                                    WifiP2pManager.ActionListener.class},
                            channel, result, objects[1], new WifiP2pManager.ActionListener() {
                                @Override
                                public void onSuccess() {
                                    Logger.info(LOG_TAG, "authorizeConnection.onSuccess()");
                                }

                                @Override
                                public void onFailure(int i) {
                                    Logger.info(LOG_TAG, "authorizeConnection.onFailure(" + i + ")");
                                }
                            });
                }
                // Every proxied method, including ones other than onUserAuthorizationRequest,
                // returns null.
                return null;
            }
        });
        ReflectionUtils.invokeMethodQuietly(manager_Class,
                manager,
                "setUserAuthorizationListener",
                new Class<?>[]{WifiP2pManager.Channel.class, UserAuthListener, WifiP2pManager.ActionListener.class},
                channel,
                UserAuthListener.cast(_UserAuthListener),
                new WifiP2pManager.ActionListener() {
                    @Override
                    public void onSuccess() {
                        Logger.info(LOG_TAG, "setUserAuthorizationListener.onSuccess()");
                    }

                    @Override
                    public void onFailure(int i) {
                        Logger.info(LOG_TAG, "setUserAuthorizationListener.onFailure(" + i + ")");
                    }
                });

        return;
    }

    /**
     * Passes null for both the authorization listener and the action listener, so the hook is
     * dropped and the outcome is not reported.
     */
    public void deinitializeAutoPbc() {
        Class<?> UserAuthListener = ReflectionUtils.findClass("android.net.wifi.p2p.WifiP2pManager$UserAuthorizationListener");
        if (UserAuthListener == null) {
            Logger.info(LOG_TAG, "deinitializeAutoPBC: no intel modifications found");
            // Can't find the class, so the framework is not patched
            return;
        }

        Logger.debug(LOG_TAG, "Cancelling auto authentication");
        ReflectionUtils.invokeMethodQuietly(WifiP2pManager.class,
                manager,
                "setUserAuthorizationListener",
                new Class<?>[]{WifiP2pManager.Channel.class, UserAuthListener, WifiP2pManager.ActionListener.class},
                channel, null, null);
    }

    /**
     * True only after the last discovery broadcast reported started, regardless of the adapter
     * mode.
     */
    public boolean isSinkDiscovering() {
        return discoveryState == WifiP2pManager.WIFI_P2P_DISCOVERY_STARTED;
    }

    public interface ResultCallback {
        public void onSuccess();

        public void onFailure(int error);
    }

    /**
     * Adapts a ResultCallback to WifiP2pManager.ActionListener and tolerates a null callback by
     * logging; startDiscovery and startListen also call it directly to deliver failures the
     * framework never produced.
     */
    private class ActionListenerProxy implements WifiP2pManager.ActionListener {
        public ActionListenerProxy(ResultCallback aListener) {
            this.callback = aListener;
        }

        private ResultCallback callback;

        @Override
        public void onSuccess() {
            if (callback == null) {
                Logger.verbose(LOG_TAG, "WifiActionListenerProxy.onSuccess - no listener to report to");
            } else {
                callback.onSuccess();
            }
        }

        @Override
        public void onFailure(int i) {
            if (callback == null) {
                Logger.verbose(LOG_TAG, "WifiActionListenerProxy.onFailure(" + i + ") - no listener to report to");
            } else {
                callback.onFailure(i);
            }
        }
    }

    /**
     * Throws IllegalStateException while wfdDeviceInfo is still -1, that is when setMode never
     * chose SINK or SOURCE; otherwise sends the mode's device info, channel and timeout.
     */
    public void setWfdInfo(ResultCallback callback) {

        if (wfdDeviceInfo == -1) {
            throw new IllegalStateException("Device info is not set. setMode wasn't called");
        }

        WfdInfoAdapter.setWfdInfo(manager, channel, wfdDeviceInfo, discoveryChannel, discoveryTimeout, new ActionListenerProxy(callback));
    }

    public void publishServiceRecord(String name, Map<String, String> txtRecord, ResultCallback listener) {
        Logger.info(LOG_TAG, "publishServiceRecord - " + name);

        // Registers a local DNS-SD service with the given instance name, service type
        // "_presence._tcp" and TXT map; the outcome arrives through the callback.
        WifiP2pDnsSdServiceInfo serviceInfo = WifiP2pDnsSdServiceInfo.newInstance(name, "_presence._tcp", txtRecord);
        manager.addLocalService(channel, serviceInfo, new ActionListenerProxy(listener));
    }

    /**
     * This method will init Broadcast receiver to receive Wi-Fi P2P related events - request current peers list, current
     * P2P connected state and our device info.
     *
     * @param l Event listener
     */
    public void setListener(final AdapterListener l) {
        // A null listener unregisters the receiver if one was registered (a second unregister
        // raises IllegalArgumentException, which is swallowed) and restores the DummyListener. A
        // non-null listener registers the receiver only on the change from DummyListener; swapping
        // one real listener for another just replaces the reference.
        if (l == null) {
            if (!(listener instanceof DummyListener)) {
                try {
                    context.unregisterReceiver(receiver);
                } catch (IllegalArgumentException ex) {
                    // already unregistered
                }

                Logger.info(LOG_TAG, "registerListener(): Unregistered broadcast receiver");
            }

            listener = new DummyListener();
        } else {
            if (listener instanceof DummyListener) {
                // The listener is set before registering, so any broadcast delivered after
                // registration already reaches it.
                listener = l;

                IntentFilter filter = new IntentFilter();

                filter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
                filter.addAction(WifiP2pManager.WIFI_P2P_DISCOVERY_CHANGED_ACTION);
                filter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
                filter.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION);
                filter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);

                // The extra actions are added only as a pair; if either name failed to resolve,
                // neither is subscribed.
                if (groupFormationStartedAction != null && p2pStateInactiveAction != null) {
                    filter.addAction(groupFormationStartedAction);
                    filter.addAction(p2pStateInactiveAction);
                }

                context.registerReceiver(receiver, filter);

                Logger.info(LOG_TAG, "registerListener(): Registered broadcast receiver");
            }

            listener = l;
        }
    }

    public void requestGroupInfo(WifiP2pManager.GroupInfoListener groupInfoListener) {
        manager.requestGroupInfo(channel, groupInfoListener);
    }

    /**
     * Reads the property through SystemProperties.get by reflection; off, no, false or 0 in any
     * case return early, while a value such as "1" or null proceeds. The mode is then set through
     * the non-public setMiracastMode(int), and a failed call is only logged.
     */
    public void setMiracastMode(int miracastMode) {
        // The system property can disable switching the miracast mode
        String property = (String) ReflectionUtils.invokeStaticMethod("android.os.SystemProperties", "get",
                new Class<?>[]{String.class}, MIRACAST_MODE_PROPERTY);

        if (property != null && (property.equalsIgnoreCase("off") || property.equalsIgnoreCase("no")
                || property.equalsIgnoreCase("false") || property.equalsIgnoreCase("0"))) {
            Logger.info(LOG_TAG, "Property 'taldevo.miracast_mode' set to '" + property + "', will not set miracast mode");
            return;
        }

        Logger.info(LOG_TAG, "Setting miracast mode");

        if (!ReflectionUtils.invokeMethodQuietly(WifiP2pManager.class, manager, "setMiracastMode",
                new Class<?>[]{int.class}, miracastMode).success) {
            Logger.warning(LOG_TAG, "Could not invoke sendMessage to enabled discovery");
        }
    }

    /**
     * Rejects discovery with ERROR_BUSY, synchronously on the caller's thread and without
     * contacting the framework, whenever the last connection state is neither DISCONNECTED nor
     * UNKNOWN, for example CONNECTED or CONNECTING. With null networkInfo or an allowed state the
     * result arrives later on the channel looper.
     */
    public void startDiscovery(final ResultCallback callback) {
        Logger.info(LOG_TAG, "startDiscovery()");

        if (this.networkInfo != null) {
            if (!this.networkInfo.getState().name().equals("DISCONNECTED") && !this.networkInfo.getState().name().equals("UNKNOWN")) {
                // Network is in state which does not allow peers discovery
                if (networkInfo != null) {
                    Logger.info(LOG_TAG, "Current state does not allow discovery (" + networkInfo.getState().name() + ")");
                }

                new ActionListenerProxy(callback).onFailure(ERROR_BUSY);
                return;
            }
        }

        manager.discoverPeers(channel, new ActionListenerProxy(callback));

    }

    /**
     * Calls the non-public scrnListen(channel, true, listener) by reflection; if the call cannot
     * be made, ERROR_NOT_SUPPORTED is delivered synchronously, otherwise the framework answers
     * through the proxy.
     */
    public void startListen(final ResultCallback callback) {
        Logger.info(LOG_TAG, "startListen()");

                if (!ReflectionUtils.invokeMethodQuietly(WifiP2pManager.class,
                        manager,
                        "scrnListen",
                        new Class<?>[]{WifiP2pManager.Channel.class, boolean.class, WifiP2pManager.ActionListener.class},
                        channel,
                        Boolean.TRUE,
                        new ActionListenerProxy(callback)).success) {
                    // Invoke failed
                    new ActionListenerProxy(callback).onFailure(ERROR_NOT_SUPPORTED);
                }
    }

    /**
     * The response listeners do nothing, so discovered services and TXT records are discarded;
     * only the outcome of starting the request reaches the callback. The listeners are installed
     * before discoverServices so any responses have a handler.
     */
    public void discoverServices(final ResultCallback callback) {
        WifiP2pManager.DnsSdServiceResponseListener serviceListener = new WifiP2pManager.DnsSdServiceResponseListener() {
            @Override
            public void onDnsSdServiceAvailable(String serviceName,
                                                String serviceType, WifiP2pDevice srcDevice) {
            }
        };

        WifiP2pManager.DnsSdTxtRecordListener txtListener = new WifiP2pManager.DnsSdTxtRecordListener() {
            // Callback includes:
            // fullDomain: full domain name: e.g "printer._ipp._tcp.local."
            // record: TXT record dta as a map of key/value pairs.
            // device: The device running the advertised service.
            @Override
            public void onDnsSdTxtRecordAvailable(String fullDomain, Map<String, String> record, WifiP2pDevice device) {
            }
        };

        manager.setDnsSdResponseListeners(channel, serviceListener, txtListener);
        manager.discoverServices(channel, new ActionListenerProxy(callback));
    }

    public void stopDiscovery(final ResultCallback callback) {
        Logger.info(LOG_TAG, "stopDiscovery()");

        manager.stopPeerDiscovery(channel, new ActionListenerProxy(callback));
    }

    /**
     * Same framework call as disconnect; both tear down the current group.
     */
    public void removeGroup(final ResultCallback callback) {
        Logger.info(LOG_TAG, "removeGroup()");

        manager.removeGroup(channel, new ActionListenerProxy(callback));
    }

    public void clearServices(final ResultCallback callback) {
        Logger.info(LOG_TAG, "unpublishServices");

        manager.clearLocalServices(channel, new ActionListenerProxy(callback));
    }

    /**
     * A null name becomes "Unknown device". The name is stored so the receiver re-applies it in
     * non-BASIC modes, and the rename is sent with a null listener, so its result is not reported.
     */
    public void setDeviceName(String name) {
        if (name == null) {
            name = "Unknown device";
        }

        deviceName = name;

        WfdInfoAdapter.setDeviceName(manager, channel, name, null);
    }

    public void cancelConnect(final ResultCallback callback) {
        Logger.info(LOG_TAG, "cancelConnect()");

        manager.cancelConnect(channel, new ActionListenerProxy(callback));
    }

    /**
     * An exception thrown synchronously by the framework call is logged and turned into a callback
     * with a null group list, so callers get null instead of an exception.
     */
    public void requestPersistentGroupInfo(WifiP2pManager.PersistentGroupInfoListener callback) {
        try {
            manager.requestPersistentGroupInfo(channel, callback);
        } catch (Exception ex) {
            Logger.warning(LOG_TAG, "requestPersistentGroups", ex);

            if (callback != null) {
                callback.onPersistentGroupInfoAvailable(null);
            }
        }
    }

    public void deletePersistentGroup(int netId, final ResultCallback callback) {
        Logger.info(LOG_TAG, "deletePersistentGroup() netId=" + netId);

        manager.deletePersistentGroup(channel, netId, new ActionListenerProxy(callback));
    }

    /**
     * Below SDK 25 the WFD info from selectWfdDeviceInfo is set first and the connection is
     * attempted only from its success callback; a failure there is reported and no connection is
     * made. From 25 up it connects directly. The callback is invoked without the null-tolerant
     * proxy, so it must be non-null. Success only means the request was accepted; the link itself
     * is reported later by the connection broadcast.
     */
    public void connectToPeer(String mac, int wpsSetup, final ResultCallback callback) {
        Logger.info(LOG_TAG, "connect(" + mac + ", " + callback + ")");

        if (Build.VERSION.SDK_INT < 25) {

            // Must set WFD information prior to connection
            try {
                // discoveryChannel and discoveryTimeout come from setMode and are 0 if it was
                // never called with SINK or SOURCE.
                WfdInfoAdapter.setWfdInfo(manager, channel, selectWfdDeviceInfo(), discoveryChannel, discoveryTimeout, new WifiP2pManager.ActionListener() {
                    @Override
                    public void onSuccess() {
                        Logger.info(LOG_TAG, "Successfully set WFD IEs. Go on to connect");
                        enableAutoChannel();
                        WifiP2pConfig config = new WifiP2pConfig();
                        config.deviceAddress = mac;
                        // Group-owner intent runs from 0 to 15; 14 strongly prefers that this
                        // device becomes group owner without forcing it.
                        config.groupOwnerIntent = 14;
                        config.wps = new WpsInfo();
                        config.wps.setup = wpsSetup;
                        manager.connect(channel, config, new WifiP2pManager.ActionListener() {
                            @Override
                            public void onSuccess() {
                                Logger.info(LOG_TAG, "Successfully initiated connection (not connected yet!)");
                                callback.onSuccess();
                            }

                            @Override
                            public void onFailure(int reason) {
                                Logger.info(LOG_TAG, "Failed to connect. Reason: " + reason);
                                callback.onFailure(reason);
                            }
                        });
                    }

                    @Override
                    public void onFailure(int i) {
                        Logger.warning(LOG_TAG, "Failed to set WFD IEs. Reason: " + i);
                        callback.onFailure(i);
                    }
                });
            } catch (Exception ex) {
                Logger.error(LOG_TAG, "unable to call setWFDInfo", ex);
                // Covers exceptions thrown synchronously while setting WFD info; asynchronous
                // failures arrive through onFailure above.
                callback.onFailure(ERROR_EXCEPTION);
            }
        } else {
            enableAutoChannel();
            WifiP2pConfig config = new WifiP2pConfig();
            config.deviceAddress = mac;
            config.groupOwnerIntent = 14;
            config.wps = new WpsInfo();
            config.wps.setup = wpsSetup;
            // Same configuration as the older-SDK path, minus the WFD info step.
            manager.connect(channel, config, new WifiP2pManager.ActionListener() {
                @Override
                public void onSuccess() {
                    Logger.info(LOG_TAG, "Successfully initiated connection (not connected yet!)");
                    callback.onSuccess();
                }

                @Override
                public void onFailure(int reason) {
                    Logger.info(LOG_TAG, "Failed to connect. Reason: " + reason);
                    callback.onFailure(reason);
                }
            });
        }
    }

    public void startWps(final ResultCallback callback) {
        WpsInfo wpsInfo = new WpsInfo();

        // Always uses push-button setup; no PIN path is offered here.
        wpsInfo.setup = WpsInfo.PBC;
        manager.startWps(channel, wpsInfo, new ActionListenerProxy(callback));
    }

    public void clearWfdInfo(final ResultCallback callback) {
        WfdInfoAdapter.clearWfdInfo(manager, channel, new ActionListenerProxy(callback));
    }

    public void disconnect(final ResultCallback callback) {
        Logger.info(LOG_TAG, "disconnect()");

        manager.removeGroup(channel, new ActionListenerProxy(callback));
    }

    /**
     * Returns an empty string until the first this-device broadcast has been received.
     */
    public String getDeviceName() {
        return thisDevice == null ? "" : thisDevice.deviceName;
    }

    public void createGroup(final ResultCallback callback) {
        createGroup(callback, true);
    }

    /**
     * true uses the public createGroup; false takes the reflective persistent-group path in
     * createPersistentGroup. The one-argument overload always passes true.
     */
    public void createGroup(final ResultCallback callback, boolean useGroupApi) {
        Logger.info(LOG_TAG, "createGroup()");

        if (useGroupApi) {
            manager.createGroup(channel, new ActionListenerProxy(callback));
        } else {
            createPersistentGroup(callback);
        }
    }

    /**
     * Tries three sources in turn: the reflective isEapolIpAssigned and assignedEapolIpAddress
     * fields, used only when the flag is true and the address non-empty; then ARP polling; then,
     * for a group-owner peer only, an address derived from the local P2P address. Returns null
     * when all fail, and can block the calling thread for about 15 seconds.
     */
    public String getRemoteIpAddress(WifiP2pDevice device) {

        // first try to use hidden API
        try {
            boolean isEapolIpAssignedV = WifiP2pDevice.class.getField("isEapolIpAssigned").getBoolean(device);
            Logger.info(LOG_TAG, "getRemoteP2pIpAddress: got isEapolIpAssigned: " + isEapolIpAssignedV);

            String assignedEapolIpAddressV = (String) WifiP2pDevice.class.getField("assignedEapolIpAddress").get(device);
            Logger.info(LOG_TAG, "getRemoteP2pIpAddress: got assignedEapolIpAddress: " + assignedEapolIpAddressV);

            if (isEapolIpAssignedV && assignedEapolIpAddressV != null && !assignedEapolIpAddressV.isEmpty()) {

                return assignedEapolIpAddressV;
            }

        } catch (Exception ex) {
            Logger.error(LOG_TAG, "getRemoteP2pIpAddress: Failed getting eapol IP address using reflection: " + ex.getMessage());
        }

        // 15000 / 500 gives 30 ARP attempts for a client peer; for a group-owner peer 2000 / 500
        // gives only 4 attempts before falling back to deduction.
        int msTimeoutArped = 15 * 1000;
        int waitDuringArpAttempt = 500;

        if (device.isGroupOwner()) {
            // we do not expect an ip address just yet..
            msTimeoutArped = 4 * 500;
        }

        for (int i = 0; i < msTimeoutArped / waitDuringArpAttempt; ++i) {
            String cIp = findIpInArp(device);
            if (cIp != null) {
                return cIp;
            }

            try {
                Thread.sleep(waitDuringArpAttempt);
            } catch (InterruptedException ex) {
                Logger.warning(LOG_TAG, "getRemoteP2pIpAddress: Exception while searching arp", ex);
                // An interrupt ends polling early but still allows the group-owner deduction
                // below.
                break;
            }
        }

        if (device.isGroupOwner()) {
            InetAddress localIp = ArpLookup.getP2pAddress();

            if (localIp != null) {
                String localIpStr = localIp.getHostAddress();
                // Use the default group owner IP of the local subnet as remote
                final String lastButOne = "(\\d+\\.\\d+\\.\\d+)\\.\\d+";
                final String lastButOneFormat = "$1.1";
                String formatedIp = localIpStr.replaceAll(lastButOne, lastButOneFormat);
                Logger.info(LOG_TAG, String.format("getRemoteP2pIpAddress: getIpAddress(): using default group owner ip deduction from local ip: " + formatedIp));
                return formatedIp;
            }
        }

        return null;
    }

    /**
     * Returns the IP of the first complete P2P ARP entry whose hardware address matches the device
     * address in characters 4 to 10 only. For "aa:bb:cc:dd:ee:ff" that compares "b:cc:dd", so the
     * first character, the first octet and the last two octets may differ. Returns null when no
     * entry matches.
     */
    public String findIpInArp(WifiP2pDevice device) {
        // Prepare default return value
        String ip = null;
        // Iterate through all ARP entries and find the complete p2p one matching the device
        List<ArpEntry> entries = ArpEntry.readArpEntries();
        for (ArpEntry entry : entries) {
            Logger.info(LOG_TAG, String.format("getRemoteP2pIpAddressFromArp: entry='%s', required='%s', complete='%b'", entry.getHwAddress(), device.deviceAddress, entry.isComplete()));

            if (entry.isP2p() && entry.isComplete()) {
                String cHw = entry.getHwAddress();
                // Check by the mac address as well
                if (cHw.substring(4, 11).contentEquals(device.deviceAddress.substring(4, 11))) {
                    ip = entry.getIpAddress();
                    return ip;
                }
            }
        }

        return null;
    }

    /**
     * Delivers onSuccess asynchronously on handlerThread rather than the channel looper, letting
     * callers report a success that needs no framework call.
     */
    public void postSuccess(final ResultCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    /**
     * The receiver-driven callbacks run on the main thread, onPeerListChanged and onPeerConnected
     * come from framework callbacks on the channel's looper, and onUserAuthorizationRequired comes
     * from the authorization proxy installed by initAutoPbc.
     */
    public interface AdapterListener {
        public void onDiscoveryStopped();

        public void onPeerConnecting(boolean isClient);

        public void onP2pEnabled(boolean enabled);

        public void onThisDeviceChanged();

        public void onPeerListChanged(WifiP2pDeviceList peers);

        public void onPeerConnected(WifiP2pGroup group, WifiP2pInfo ipInfo);

        public void onPeerDisconnected();

        public boolean onUserAuthorizationRequired(String macAddress);

        public void onDiscoveryStarted();
    }
}
