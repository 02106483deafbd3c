package com.telvonix.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.telvonix.sdk.define.TPFDefine;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.okhttp.AsyncOkHttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class TPFUtil {

    private static final String TAG = "TPFUtil";

    /**
     * The asset's text, or null when it cannot be read.
     */
    public static String getAssetPropContent(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            // Bytes that are not valid UTF-8 become replacement characters rather than an error.
            return new String(AsyncOkHttpClient.toByteArray(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            TPFLog.e(TAG, "read asset error:" + name, e);
            // getTPFConfig passes this null to TPFSdkInfo, which treats it as an empty bag.
            return null;
        }
    }

    /**
     * The application's meta-data; an empty bundle when it has none.
     */
    public static Bundle getMetaData(Context context) {
        Bundle metaData = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            TPFLog.e(TAG, "meta-data error", e);
        }
        // metaData is null when the manifest declares none; an empty Bundle spares callers a null
        // check.
        return metaData == null ? new Bundle() : metaData;
    }

    /**
     * The SDK config from the JSON asset tpf_sdk.config; empty when the asset is missing.
     */
    public static TPFSdkInfo getTPFConfig(Context context) {
        // Content that is not a JSON object also gives an empty bag, with only a printed stack
        // trace.
        return new TPFSdkInfo(getAssetPropContent(context, TPFDefine.TPF_SDK_CONFIG));
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }
}
