package com.telvonix.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLES20;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;
import java.util.UUID;

/**
 * Device facts for the game (language, system, CPU, GPU) and the values the SDK keeps on the
 * device: the per-install tpfUID, the saved account and the account-number threshold.
 */
public class TPFDeviceEx extends TPFDevice {

    private static final String TAG = "TPFDeviceEx";
    private static final String PREFS = "tpf_device";
    private static final String KEY_TPF_UID = "tpf_uid";
    private static final String KEY_ACCOUNT = "tpf_save_account";
    /**
     * Public, unlike the other keys, so code outside this class can use the same preference name.
     */
    public static final String TPF_SAVE_ACCOUNT_KEY_FAZHI = "tpf_save_account_fazhi";

    /**
     * Gives this install its tpfUID: the one kept in SharedPreferences, or a new random one that
     * is kept from then on.
     */
    public static void initDevice(Activity activity) {
        SharedPreferences prefs = prefs(activity);
        // Empty when this install has never stored a tpfUID; clearing the app's data therefore
        // yields a new one.
        String uid = prefs.getString(KEY_TPF_UID, "");
        if (TextUtils.isEmpty(uid)) {
            // A random UUID without its dashes: 32 hex characters.
            uid = UUID.randomUUID().toString().replace("-", "");
            // commit writes synchronously, so the id is stored before tpfUID is set and a later
            // call reads it back instead of making another.
            prefs.edit().putString(KEY_TPF_UID, uid).commit();
        }
        tpfUID = uid;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setValue(Context context, String key, String value) {
        // SharedPreferences treats putString with a null value as removing the key.
        prefs(context).edit().putString(key, value).commit();
    }

    public static void saveAccount(Context context, String account) {
        setValue(context, KEY_ACCOUNT, account);
    }

    public static void clearAccount(Context context) {
        prefs(context).edit().remove(KEY_ACCOUNT).commit();
    }

    public static void setFaZhi(Context context, String value) {
        setValue(context, TPF_SAVE_ACCOUNT_KEY_FAZHI, value);
    }

    public static String getSystemLanguage() {
        // Only the language code, e.g. "en", without any country part.
        return Locale.getDefault().getLanguage();
    }

    public static Locale[] getSystemLanguageList() {
        // LocaleList exists only from Android API level 24; the list is copied in the user's order
        // of preference.
        LocaleList list = LocaleList.getDefault();
        Locale[] locales = new Locale[list.size()];
        for (int i = 0; i < list.size(); i++) {
            locales[i] = list.get(i);
        }
        return locales;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * The processor's name from /proc/cpuinfo ("Hardware", "model name" or "Processor").
     */
    public static String getCpuInfo() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Split at the first colon only, so a value with colons stays whole; a line
                // without a colon gives one part and is skipped.
                String[] pair = line.split(":", 2);
                String name = pair[0].trim();
                // Whichever of the three names comes first in the file is returned.
                if (pair.length == 2 && (name.equals("Hardware") || name.equals("model name") || name.equals("Processor"))) {
                    return pair[1].trim();
                }
            }
        } catch (IOException e) {
            TPFLog.e(TAG, "cpuinfo error", e);
        }
        return "";
    }

    public static String getGpuName() {
        return glString(GLES20.GL_RENDERER);
    }

    public static String getGpuFeatures() {
        return glString(GLES20.GL_EXTENSIONS);
    }

    public static String getGpuVersion() {
        return glString(GLES20.GL_VERSION);
    }

    public static String getGpuVendor() {
        return glString(GLES20.GL_VENDOR);
    }

    /**
     * GL answers only on a thread with a current GL context; elsewhere the value is empty.
     */
    private static String glString(int name) {
        try {
            String value = GLES20.glGetString(name);
            return value == null ? "" : value;
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getMaxCpuFreq() {
        return readCpuFreq("cpuinfo_max_freq");
    }

    public static String getMinCpuFreq() {
        return readCpuFreq("cpuinfo_min_freq");
    }

    public static String getCurCpuFreq() {
        return readCpuFreq("scaling_cur_freq");
    }

    /**
     * cpu0's frequency in kHz from /sys; empty where the kernel gives none.
     */
    private static String readCpuFreq(String file) {
        // The kernel writes kHz, e.g. "1800000" for 1.8 GHz; a missing or unreadable file gives
        // empty text.
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/" + file))) {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * The Android id, or the tpfUID where the platform gives none.
     */
    public static String readDeviceIdForGame() {
        // androidId is set by TPFDevice.initDevice and tpfUID by TPFDeviceEx.initDevice; before
        // both run this is empty.
        return TextUtils.isEmpty(androidId) ? tpfUID : androidId;
    }
}
