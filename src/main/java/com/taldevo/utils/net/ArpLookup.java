package com.taldevo.utils.net;

import com.taldevo.log.Logger;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * Lookups in the kernel ARP table. Columns after splitting are 0 IP address, 2 flags, 3 hardware
 * address and 5 device.
 */
public class ArpLookup {
    private static final String TAG = "b";
    public final static String P2P_PATTERN = "p2p.*";
    public final static String WLAN_PATTERN = "wlan.*";
    public final static String USB_PATTERN = "usb.*";
    public final static String RNDIS_PATTERN = "rndis.*";
    private final static String ARP_PATH = "/proc/net/arp";

    /**
     * Checks the ARP (linux) file for a line and returns one of its fields.
     *
     * @param keyValue    the value that identifies the correct line (flags, MAC or IP address),
     *                    or null to accept any line
     * @param device      regex for the network interface identifier in the arp file,
     *                    or null to accept any interface
     * @param keyIndex    the zero-based index of the element in the tokenized line that
     *                    is compared with keyValue
     * @param valueIndex  the zero-based index of the value element to retrieve from the tokenized line
     * @return the elements[valueIndex] of the first line where elements[keyIndex] matches
     * keyValue and elements[5] matches device, or null if there is none
     */
    private static String lookupArpField(String keyValue, String device, int keyIndex, int valueIndex) {
        String valueField = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(ARP_PATH));
            String line;

            while ((line = reader.readLine()) != null) {
                Logger.verbose(TAG, "Line from /proc/net/arp: " + line);
                // The header line also splits into more than six tokens. It is passed over only
                // because its tokens fail the device and key filters.
                String[] splitted = line.split(" +");
                if ((splitted != null) && (splitted.length > 5)) {
                    String ifaceName = splitted[5];
                    // String.matches needs the whole name to match, which is why the patterns end
                    // in ".*". "p2p.*" matches "p2p-wlan0-0", and "p2p" alone would not.
                    if ((device != null) && !ifaceName.matches(device)) {
                        continue;
                    }
                    String keyField = splitted[keyIndex];
                    // The comparison ignores case, so a MAC address in upper or lower case matches
                    // the lowercase table entry. IP addresses must match as exact text.
                    if ((keyValue != null) && (keyField.compareToIgnoreCase(keyValue) != 0)) {
                        continue;
                    }

                    // Value in this line
                    valueField = splitted[valueIndex];
                    // break the loop
                    break;
                }
            }
        } catch (Exception e) {
            // Any failure, such as an index past the end of a line or an invalid device regex,
            // returns null, the same result as no match.
            Logger.logException(TAG, "analyzeArp",e);
            e.printStackTrace();
            valueField = null;
        } finally {
            // clean up the reader
            try {
                // reader is still null when opening the file failed.
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                Logger.logException(TAG, "analyzeArp",e);
            }
        }
        return valueField;
    }

    /**
     * Looks for a specific line in the ARP file which contains mac in the 4th
     * element and retrieves the ip in the first element of that line.
     *
     * @param mac #{string} The MAC address
     * @return the ip address as a String or null if no match is found. If
     * multiple matches are found, only the first match is returned.
     */
    public static String getIpForMac(String mac, String device) {
        Logger.debug(TAG, "Looking for IP for MAC " + mac + " on interface " + device);
        // /proc/net/arp [IP address field]  [Hardware type] [Flags] [Hardware address] [mask] [Device]
        return lookupArpField(mac, device, 3, 0);
    }

    /**
     * Finds the IP address for the tethered device.
     *
     * @return the ip address for the tethered device or null if no match is found
     */
    public static String getTetherIp(String device) {
        // Matching on the flags field (index 2) being 0x2
        Logger.debug(TAG, "Looking for IP on tether mode on interface " + device);
        // Flags are compared as text, so only lines whose flags read exactly "0x2" match. A value
        // such as "0x6" is not matched.
        return lookupArpField("0x2", device, 2, 0);
    }

    public static InetAddress getInterfaceAddress(String interfaceRegex) {

        // Unlike the ARP lookups, a null pattern here returns null instead of matching every
        // interface.
        if (interfaceRegex == null) return null;

        try {
            Enumeration<NetworkInterface> en =
                    NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                Logger.verbose(TAG,"Interface name is " + intf.getName());
                // Returns the first IPv4, non-loopback address of the first matching interface in
                // enumeration order. IPv6 addresses are skipped.
                if (intf.getName().matches(interfaceRegex)) {
                    Enumeration<InetAddress> enumIpAddr =
                            intf.getInetAddresses();
                    while (enumIpAddr.hasMoreElements()) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                            Logger.debug(TAG,"Address is " + inetAddress);
                            return inetAddress;
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            Logger.logException(TAG, "getLocalIp", ex);
        } catch (NullPointerException ex) {
            // getNetworkInterfaces can return null when no interfaces exist. The resulting
            // exception ends here and the method returns null.
            Logger.logException(TAG, "getLocalIp", ex);
        }
        return null;
    }

    /**
     * Finds the first non-loopback IPv4 address of a p2p network interface.
     *
     * @return the address or null if no match is found
     */
    public static InetAddress getP2pAddress() {
        return getInterfaceAddress(P2P_PATTERN);
    }

    /**
     * First non-loopback IPv4 address of an interface whose name starts with "wlan", or null.
     */
    public static InetAddress getWlanAddress() {
        return getInterfaceAddress(WLAN_PATTERN);
    }

    /**
     * Looks for the line in the ARP file whose first element is the given ip
     * and retrieves the MAC address in the 4th element of that line.
     *
     * @return the MAC address or null if no match is found
     */
    public static String getMacForIp(String ip, String device) {
        Logger.debug(TAG, "Looking for MAC for IP " + ip + " on interface " + device);
        // The key is column 0 (IP address) and the value is column 3 (hardware address).
        return lookupArpField(ip, device, 0, 3);
    }

}
