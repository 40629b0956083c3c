/*
 * Works with the Wi-Fi Display information of Wi-Fi P2P devices through reflection. The readers
 * load the WifiP2pWfdInfo class by name, take the wfdInfo field of a WifiP2pDevice and call its
 * getters. The writers build a WifiP2pWfdInfo through its declared constructor and pass it to
 * WifiP2pManager's setWFDInfo, or call setDeviceName the same way. Failures are caught and logged
 * rather than thrown. Readers fall back to 0 or false, and the WFD info writers report
 * onFailure(-1) to the listener when one is set. A null listener is replaced by one that only logs
 * the outcome.
 */
package com.taldevo.utils.net;

import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pManager;
import android.net.wifi.p2p.WifiP2pWfdInfo;

import com.taldevo.log.Logger;
import com.taldevo.utils.ReflectionUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class WfdInfoAdapter {
    private static final String TAG = "WfdInfoAdapter";
    /**
     * Compared with the value returned by the info's getDeviceType; only the sink value is tested
     * in this class.
     */
    public static final int DEVICE_TYPE_SOURCE = 0;
    public static final int DEVICE_TYPE_SINK = 1;

    public static final int PEER_FLAG_16 = 0x10 ;
    public static final int PEER_FLAG_32 = 0x20 ;
    public static final int PEER_FLAG_48 = 0x30 ;

    /**
     * A bit tested against the peer's mDeviceInfo in isTaldevoPeer.
     */
    public static final int TALDEVO_PEER_FLAG = 0x1000;


    /**
     * Replaces the device's WFD info with a fresh object from the no-argument constructor instead
     * of one built from a port, availability and type.
     */
    public static void clearWfdInfo(WifiP2pManager wifiP2pManager,
                                    WifiP2pManager.Channel channel,
                                    WifiP2pManager.ActionListener listener) {
        try {
            ClassLoader classLoader = WfdInfoAdapter.class.getClassLoader();
            Class wfdInfoClass = classLoader.loadClass("android.net.wifi.p2p.WifiP2pWfdInfo");

            Constructor wfdInfoConstructor = wfdInfoClass.getDeclaredConstructor();
            // setAccessible lets the declared constructor be called even if it is not public.
            wfdInfoConstructor.setAccessible(true);
            Object wfdInfo = wfdInfoConstructor.newInstance();

            // A null listener is replaced only after the class and constructor are found, so if
            // those steps fail and the caller passed null, nobody is notified.
            if (listener == null) {
                listener = new WifiP2pManager.ActionListener() {
                    @Override
                    public void onSuccess() {
                        Logger.debug(TAG, "Successfully set wfd information");
                    }

                    @Override
                    public void onFailure(int i) {
                        Logger.error(TAG, "Failed to set wfd information. Reason: " + i);
                    }
                };
            }

            Logger.debug(TAG, "Calling setWFDInfo to unset WFDInfo");

            // The method is looked up with the loaded class as its parameter type and must match
            // that signature exactly; any lookup or invoke error lands in the catch below.
            Method setWFDInfo = WifiP2pManager.class.getMethod("setWFDInfo", WifiP2pManager.Channel.class, wfdInfoClass, WifiP2pManager.ActionListener.class);
            setWFDInfo.invoke(wifiP2pManager, channel, wfdInfo, listener);
        } catch (Exception ex) {
            Logger.error(TAG, "unable to call setWFDInfo\n" + ex.toString());
            if (listener != null) {
                listener.onFailure(-1);
            }
        }
    }

    /**
     * Returns 0 both when the device has no WFD info and when any reflective step fails, so 0 does
     * not tell the two apart.
     */
    public static int getControlPort(WifiP2pDevice wifiP2pDevice) {
        int controlPort = 0;
        try {
            ClassLoader classLoader = WfdInfoAdapter.class.getClassLoader();
            Class   wfdInfoClass = classLoader.loadClass("android.net.wifi.p2p.WifiP2pWfdInfo");
            Field   field = WifiP2pDevice.class.getDeclaredField("wfdInfo");
            Object wfdInfo = wfdInfoClass.cast(field.get(wifiP2pDevice));
            if (wfdInfo == null) {
                // Device has no wifi display info, so there is no control port
                return 0;
            }
            // invoke returns a boxed Integer, and the cast unboxes it.
            controlPort = (int) wfdInfoClass.getMethod("getControlPort").invoke(wfdInfo);
        } catch(Exception ex) {
            Logger.debug(TAG,  ex.toString());
        }
        return controlPort;
    }

    /**
     * false covers both a null wfdInfo field and a reflection failure.
     */
    public static boolean hasWfdInfo(WifiP2pDevice wifiP2pDevice) {
        boolean hasWfdInfo = false;
        try {
            ClassLoader classLoader = WfdInfoAdapter.class.getClassLoader();
            Class   wfdInfoClass = classLoader.loadClass("android.net.wifi.p2p.WifiP2pWfdInfo");
            Field   field = WifiP2pDevice.class.getDeclaredField("wfdInfo");
            Object wfdInfo = wfdInfoClass.cast(field.get(wifiP2pDevice));
            if (wfdInfo == null) {
                return false;
            }
            hasWfdInfo = true;
        } catch(Exception ex) {
            Logger.debug(TAG,  ex.toString());
        }
        return hasWfdInfo;
    }

    /**
     * Only sink devices can return true, and with checkAvailability false any sink passes. For
     * example, type 1 with the session unavailable gives false when checkAvailability is true and
     * true when it is false. Any other device type gives false.
     */
    public static boolean isSinkAvailable(WifiP2pDevice wifiP2pDevice, boolean checkAvailability) {
        try {
            ClassLoader classLoader = WfdInfoAdapter.class.getClassLoader();
            Class   wfdInfoClass = classLoader.loadClass("android.net.wifi.p2p.WifiP2pWfdInfo");

            Field   field = WifiP2pDevice.class.getDeclaredField("wfdInfo");
            Object wfdInfo = wfdInfoClass.cast(field.get(wifiP2pDevice));
            if (wfdInfo == null) {
                Logger.error(TAG, "No wfdInfo data");
                return false;
            }

            boolean available = (Boolean)wfdInfoClass.getMethod("isSessionAvailable").invoke(wfdInfo);
            int deviceType  = (int)wfdInfoClass.getMethod("getDeviceType").invoke(wfdInfo);
            Logger.debug(TAG, "deviceType=" + deviceType + ", available=" + available);
            if (deviceType == DEVICE_TYPE_SINK) {
                return checkAvailability ? available : true;
            }
        } catch(Exception ex) {
            Logger.error(TAG,  ex.toString());
        }

        return false;
    }

    public static boolean isTaldevoPeer(WifiP2pDevice device) {
        // Reads the wfdInfo field directly, unlike the reflective readers above.
        if (device.wfdInfo == null) {
            Logger.debug(TAG, "Peer " + device + " doesn't have wfdInfo, not taldevo peer");
            return false;
        }
        Integer devInfo = (Integer)ReflectionUtils.getFieldValue(WifiP2pWfdInfo.class, device.wfdInfo, "mDeviceInfo");
        // devInfo 0x1011 has bit 0x1000 set and gives true; 0x0011 gives false, and a null value
        // gives false.
        return (devInfo != null && (devInfo.intValue() & TALDEVO_PEER_FLAG) != 0);
    }

    /**
     * The three ints go to the constructor in this order: control port, session availability,
     * device type.
     */
    public static void setWfdInfo(WifiP2pManager wifiP2pManager, WifiP2pManager.Channel channel,
                                  int controlPort, int availableForSession, int deviceType,
                                  WifiP2pManager.ActionListener listener) {
        try {
            ClassLoader classLoader = WfdInfoAdapter.class.getClassLoader();
            Class wfdInfoClass = classLoader.loadClass("android.net.wifi.p2p.WifiP2pWfdInfo");

            Constructor wfdInfoConstructor = wfdInfoClass.getDeclaredConstructor(int.class, int.class, int.class);
            wfdInfoConstructor.setAccessible(true);
            Object wfdInfo = wfdInfoConstructor.newInstance(controlPort, availableForSession, deviceType);

            if (listener == null) {
                listener = new WifiP2pManager.ActionListener() {
                    @Override
                    public void onSuccess() {
                        Logger.debug(TAG, "Successfully set wfd information");
                    }

                    @Override
                    public void onFailure(int i) {
                        Logger.error(TAG, "Failed to set wfd information. Reason: " + i);
                    }
                };
            }

            Logger.debug(TAG, "Calling setWFDInfo");

            Method setWFDInfo = WifiP2pManager.class.getMethod("setWFDInfo", WifiP2pManager.Channel.class, wfdInfoClass, WifiP2pManager.ActionListener.class);
            setWFDInfo.invoke(wifiP2pManager, channel, wfdInfo, listener);
        } catch (Exception ex) {
            Logger.error(TAG, "unable to call setWFDInfo\n" + ex.toString());
            if (listener != null) {
                listener.onFailure(-1);
            }
        }
    }

    public static void setDeviceName(WifiP2pManager wifiP2pManager,
                                     WifiP2pManager.Channel channel,
                                     String deviceName,
                                     WifiP2pManager.ActionListener listener) {
        try {
            // The chosen listener goes into a final local, so one variable holds either the
            // caller's listener or the logging default.
            final WifiP2pManager.ActionListener finalListener;
            if (listener == null) {
                finalListener = new WifiP2pManager.ActionListener() {
                    @Override
                    public void onSuccess() {
                        Logger.debug(TAG, "successfully set wfd deviceName to " + deviceName);
                    }

                    @Override
                    public void onFailure(int i) {
                        Logger.error(TAG, "unable to set wfd deviceName to " + deviceName + " reason: " + i);
                    }
                };
            } else {
                finalListener = listener;
            }

            Method setDeviceName = WifiP2pManager.class.getMethod("setDeviceName", WifiP2pManager.Channel.class, String.class, WifiP2pManager.ActionListener.class);
            setDeviceName.invoke(wifiP2pManager, channel, deviceName, finalListener);

        } catch (Exception ex) {
            // Errors here are only logged; unlike the WFD info writers, this method does not tell
            // the listener of the failure.
            Logger.error(TAG,  "unable to call setWFDInfo\n" + ex.toString());
        }
    }
}
