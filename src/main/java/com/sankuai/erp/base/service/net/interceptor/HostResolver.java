/*
 * Turns a host name into the text form of each of its IP addresses through the platform's blocking
 * name lookup, so that callers get null instead of an exception when resolution fails.
 */
package com.sankuai.erp.base.service.net.interceptor;

import android.text.TextUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public final class HostResolver {

    /**
     * Resolves all IP addresses of the host; returns null if the host is empty or unknown.
     */
    public static List<String> resolveHostAddresses(String host) {
        if (!TextUtils.isEmpty(host)) {
            try {
                List<String> addresses = new ArrayList<>();
                for (InetAddress inetAddress : InetAddress.getAllByName(host)) {
                    String hostAddress = inetAddress.getHostAddress();
                    if (!TextUtils.isEmpty(hostAddress)) {
                        addresses.add(hostAddress);
                    }
                }
                // The list is non-null but can be empty if every address text is empty.
                return addresses;
            } catch (UnknownHostException ignored) {}
        }
        return null;
    }
}
