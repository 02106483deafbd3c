/*
 * Resolves resource ids from their names at run time in the app's own package, and reads the
 * screen width in pixels from the display metrics.
 */
package com.telvonix.sdk.util;

import android.content.Context;

/**
 * Looks up the app's resources by name, so SDK code needs no R class.
 */
public class TPFRes {

    public static int getStyleIdByName(Context context, String name) {
        return getIdByName(context, name, "style");
    }

    public static int getLayoutIdByName(Context context, String name) {
        return getIdByName(context, name, "layout");
    }

    public static int getResIdByName(Context context, String name) {
        return getIdByName(context, name, "id");
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private static int getIdByName(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource of that name and type exists, so callers must
        // check for 0.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
