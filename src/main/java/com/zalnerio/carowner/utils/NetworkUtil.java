/*
 * Answers two network questions independently: whether the system reports a connected active
 * network, through ConnectivityManager, and which IPv4 address the device holds, found by walking
 * the network interfaces.
 */
package com.zalnerio.carowner.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Network state helpers.
 */
public class NetworkUtil {
    /**
     * 是否有网络连接
     */
    public static boolean isNetConnect(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service is treated the same as being offline.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network the info is null, which also counts as not connected.
        return info != null && info.isConnected();
    }

    /**
     * The device's IPv4 address on its active interface (Wi-Fi or mobile), "" when there is none.
     */
    public static String getIPAddress(Context context) {
        try {
            // Interfaces are checked in the order the system lists them and the first match wins,
            // so which address comes back when several interfaces are up depends on that order.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // IPv6 addresses are skipped here.
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // Also reached after a SocketException, so an empty string means either no address or a
        // failed lookup.
        return "";
    }
}
