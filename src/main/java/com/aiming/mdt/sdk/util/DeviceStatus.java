package com.aiming.mdt.sdk.util;

import android.content.Context;
import android.util.DisplayMetrics;

import java.net.NetworkInterface;
import java.util.Collections;

/** Device state the SDK checks before loading and laying out ads. */
public class DeviceStatus {

    /** True when a VPN interface (tun* or ppp*) is up. */
    public static boolean isVpnUsed() {
        try {
            // Interfaces that are down are ignored, and any error while listing counts as no VPN.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = nif.getName();
                // Matching uses the name prefix alone, for example tun0 or ppp0.
                if (nif.isUp() && (name.startsWith("tun") || name.startsWith("ppp"))) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        // density holds pixels per dp, for example 2.0 on an xhdpi screen.
        return context.getResources().getDisplayMetrics();
    }
}
