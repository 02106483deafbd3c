/*
 * Holds the device's identifiers and network state in public static fields that other SDK code
 * reads directly. initDevice fills them in one pass from the Activity: IMEI and IMSI from
 * TelephonyManager, the first IPv4 address, the active network's type name, ANDROID_ID and the SIM
 * operator code. A lookup that is denied or yields null leaves an empty string (op_id 0) rather
 * than null. tpfUID is not written here; TPFDeviceEx declares its own static initDevice, which
 * hides this one, so each is called through its own class.
 */
package com.telvonix.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's basic identifiers, gathered once by initDevice and read by the SDK's requests.
 * A value the platform does not give (or does not permit) stays empty.
 */
public class TPFDevice {

    private static final String TAG = "TPFDevice";

    public static String tpfUID = "";
    public static String imei = "";
    public static String imsi = "";
    public static String ip = "";
    public static String netType = "";
    public static String androidId = "";
    /** The SIM operator's numeric code (MCC+MNC), 0 when there is none. */
    public static int op_id = 0;

    public static void initDevice(Activity activity) {
        imei = getImei(activity);
        ip = getIpAddress();
        netType = getNetworkType(activity);
        String androidIdValue = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        androidId = androidIdValue == null ? "" : androidIdValue;
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            try {
                String subscriberId = telephony.getSubscriberId();
                imsi = subscriberId == null ? "" : subscriberId;
            } catch (SecurityException e) {
                TPFLog.d(TAG, "no permission for imsi");
            }
            String operator = telephony.getSimOperator();
            // Only an all-digit operator is parsed: "46001" gives 46001, while null, "" or any
            // non-digit text gives 0.
            op_id = operator == null || !operator.matches("\\d+") ? 0 : Integer.parseInt(operator);
        }
    }

    public static String getImei(Context context) {
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null TelephonyManager or device id maps to "", the same as a denied permission.
            String deviceId = telephony == null ? null : telephony.getDeviceId();
            return deviceId == null ? "" : deviceId;
        } catch (SecurityException e) {
            TPFLog.d(TAG, "no permission for imei");
            return "";
        }
    }

    /**
     * The active network's type name, such as "WIFI" or "MOBILE"; empty when offline.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        // A network that is present but not connected counts as offline.
        return info == null || !info.isConnected() ? "" : info.getTypeName();
    }

    private static String getIpAddress() {
        try {
            // Returns the first non-loopback IPv4 address in interface enumeration order; IPv6
            // addresses are skipped, and any failure is logged and gives "".
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            TPFLog.e(TAG, "ip error", e);
        }
        return "";
    }
}
