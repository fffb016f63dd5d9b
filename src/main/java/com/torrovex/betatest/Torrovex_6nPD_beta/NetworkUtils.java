package com.torrovex.betatest.Torrovex_6nPD_beta;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Network helpers of the tunnel: the device's local address and whether a network is up.
 */
public class NetworkUtils {

    private static boolean useIPv4 = true;

    /** Whether getLocalIpAddress() gives an IPv4 address (else IPv6). */
    public static void setUseIPv4(boolean ipv4) {
        useIPv4 = ipv4;
    }

    /** True when the system reports a connected network. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The first non-loopback address of the chosen family, or "" when there is none. */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(intf.getInetAddresses())) {
                    if (addr.isLoopbackAddress()) continue;
                    String sAddr = addr.getHostAddress();
                    boolean isIPv4 = sAddr.indexOf(':') < 0;
                    if (useIPv4 == isIPv4) {
                        int delim = sAddr.indexOf('%');
                        return delim < 0 ? sAddr : sAddr.substring(0, delim);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
