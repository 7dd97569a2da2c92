package net.cytario.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

import timber.log.Timber;

public final class IpUtils {

    private IpUtils() {
    }

    /**
     * First non-loopback address of the device's network interfaces, IPv4 or IPv6 as asked (an
     * IPv6 one without its zone suffix); an empty string when there is none.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // The comparison with useIPv4 works like this: true keeps Inet4Address, and
                    // false keeps every other address, which is IPv6.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address == useIPv4) {
                        // For example, "fe80::1%wlan0" becomes "fe80::1"; IPv4 text has no '%' and
                        // passes through unchanged.
                        return address.getHostAddress().split("%")[0];
                    }
                }
            }
        } catch (SocketException e) {
            Timber.e(e.getMessage());
        }
        // This is also returned when the interfaces cannot be listed.
        return "";
    }
}
