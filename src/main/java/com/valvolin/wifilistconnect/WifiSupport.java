/*
 * Static helpers over WifiManager for reading the wifi state and scan results, finding or
 * forgetting a saved configuration, and connecting. Saved configurations and the connection info
 * report names inside double quotes, so every name comparison, and the new configuration, wraps
 * the bare name in quotes first. connectWifi forgets any saved entry of the same name before
 * adding its own.
 */
package com.valvolin.wifilistconnect;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.valvolin.wifilistconnect.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 无线网络的打开、扫描、连接和删除
 */
public class WifiSupport {

    /**
     * Using the application context keeps the manager from holding on to an Activity.
     */
    private static WifiManager getWifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static boolean isOpenWifi(Context context) {
        WifiManager wifiManager = getWifiManager(context);
        // A missing manager counts as off.
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    public static void openWifi(Context context) {
        WifiManager wifiManager = getWifiManager(context);
        if (wifiManager != null && !wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    /**
     * The networks of the last scan, one per name, without hidden ones.
     */
    public static List<ScanResult> getWifiScanResult(Context context) {
        List<ScanResult> list = new ArrayList<>();
        List<String> names = new ArrayList<>();
        List<ScanResult> results = getWifiManager(context).getScanResults();
        if (!CollectionUtils.isNullOrEmpty(results)) {
            for (ScanResult result : results) {
                // Empty names, which are hidden networks, are skipped, and only the first result
                // of each name is kept; for example, [A at -60, A at -40, hidden, B] gives [A at
                // -60, B].
                if (!TextUtils.isEmpty(result.SSID) && !names.contains(result.SSID)) {
                    names.add(result.SSID);
                    list.add(result);
                }
            }
        }
        return list;
    }

    /**
     * The saved configuration of the network named ssid, or null.
     */
    public static WifiConfiguration getSavedConfig(String ssid, Context context) {
        List<WifiConfiguration> configs = getWifiManager(context).getConfiguredNetworks();
        if (!CollectionUtils.isNullOrEmpty(configs)) {
            for (WifiConfiguration config : configs) {
                // A bare name such as Home is compared in the quoted form that stored
                // configurations use.
                if (("\"" + ssid + "\"").equals(config.SSID)) {
                    return config;
                }
            }
        }
        return null;
    }

    /**
     * Forgets a saved network.
     */
    public static boolean removeConnectedNetwork(WifiConfiguration config, Context context) {
        if (config == null) {
            return false;
        }
        WifiManager wifiManager = getWifiManager(context);
        // The network is disabled first, then removed. saveConfiguration makes the removal
        // persist, and the value returned comes from removeNetwork alone.
        wifiManager.disableNetwork(config.networkId);
        boolean removed = wifiManager.removeNetwork(config.networkId);
        wifiManager.saveConfiguration();
        return removed;
    }

    public static boolean isConnected(String ssid, Context context) {
        WifiInfo info = getWifiManager(context).getConnectionInfo();
        // getSSID reports a quoted name, so the bare ssid is quoted to match.
        return info != null && ("\"" + ssid + "\"").equals(info.getSSID());
    }

    /**
     * Saves the network with the password its capabilities ask for (WEP, WPA or none) and
     * connects to it.
     */
    public static boolean connectWifi(String ssid, String pwd, String capabilities, Context context) {
        WifiManager wifiManager = getWifiManager(context);
        // Forgets an earlier entry of the same name so the new password replaces it; with nothing
        // saved, this does nothing.
        removeConnectedNetwork(getSavedConfig(ssid, context), context);
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        // WEP is tested first. Other capability strings containing WPA or PSK, such as
        // [WPA2-PSK-CCMP][ESS], take the pre-shared key.
        if (capabilities.contains("WEP")) {
            config.wepKeys[0] = "\"" + pwd + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (capabilities.contains("WPA") || capabilities.contains("PSK")) {
            config.preSharedKey = "\"" + pwd + "\"";
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        int networkId = wifiManager.addNetwork(config);
        // addNetwork gives -1 on failure. Passing true to enableNetwork disables the other
        // networks, so this one is joined.
        return networkId != -1 && wifiManager.enableNetwork(networkId, true);
    }

    public static boolean isOpenNetwork(String capabilities) {
        // The same three markers decide connectWifi's branches, so an open network always gets
        // KeyMgmt.NONE; for example, [ESS] is open. A null string throws NullPointerException.
        return !capabilities.contains("WEP") && !capabilities.contains("WPA") && !capabilities.contains("PSK");
    }
}
