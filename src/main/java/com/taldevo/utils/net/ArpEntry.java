/*
 * Reads the kernel's ARP table from /proc/net/arp and turns each data line into an entry with IP
 * address, flags, hardware address and device name. readArpEntries keeps only lines that start
 * with a digit, which skips the column header.
 */
package com.taldevo.utils.net;

import com.taldevo.log.Logger;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ArpEntry {
    private static final String TAG = "TaldevoSink/ArpEntry";

    private ArpEntry(final String line) {
        ipAddress = "";
        flags = 0;
        hwAddress = "";
        device = "";

        // Fields are whitespace-separated: IP, hardware type, flags, hardware address, mask and
        // device; a line with fewer than six fields keeps the empty defaults.
        String[] parts = line.split("\\s+");
        if (parts.length >= 6) {
            ipAddress = parts[0];
            String flagsString = parts[2];
            Logger.debug( TAG, "flags=" + flagsString);
            // decode accepts the 0x prefix used in the file, so "0x2" becomes 2.
            flags = Integer.decode(flagsString);
            hwAddress = parts[3];
            device = parts[5];
        }
    }

    private String hwAddress;
    private String ipAddress;
    private String device;
    private int flags;

    static public List<ArpEntry> readArpEntries() {
        List<ArpEntry> entries = new ArrayList<>();
        try(BufferedReader reader = new BufferedReader(new FileReader("/proc/net/arp"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (Character.isDigit(line.charAt(0))) {
                    entries.add(new ArpEntry(line));
                }
            }
            reader.close();
        } catch (IOException e) {
            Logger.error(TAG, e.toString());
        }

        return entries;
    }

    public String getHwAddress() {
        return hwAddress;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public boolean isComplete() {
        // Bit 0x2 marks a complete entry: flags 0x6 give true, 0x0 give false.
        return ((flags & 0x2) == 0x2);
    }

    public boolean isP2p() {
        return device.startsWith("p2p");
    }
}
