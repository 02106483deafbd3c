/*
 * Maps integer facade types to class names read from the asset tpf_facade.config, and builds
 * instances of those classes by reflection. loadFacadeConfig fills the map from each interface
 * element and must run before initFacade; with an empty map every type is unsupported. initFacade
 * looks up the class for a type and calls its constructor that takes an Activity, passing the
 * context held by TPFSdk.
 */
package com.telvonix.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.util.Xml;

import com.telvonix.sdk.util.TPFUtil;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Constructor;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TPFFacade {

    private static TPFFacade instance;

    private static final String TAG = TPFFacade.class.getSimpleName();

    /**
     * Keyed by facade type; a repeated type in the config replaces the earlier class name.
     */
    private final SparseArray<String> mapFacade = new SparseArray<>();

    /**
     * 初始化
     */
    public static TPFFacade getInstance() {
        // Creates the single instance on first use, checking again inside the class lock before
        // creating it.
        if (instance == null) {
            synchronized (TPFFacade.class) {
                if (instance == null) {
                    instance = new TPFFacade();
                }
            }
        }
        return instance;
    }

    private TPFFacade() {
    }

    private boolean isSupportFacade(int type) {
        if (mapFacade.indexOfKey(type) >= 0) {
            return true;
        }
        return false;
    }

    private String getFacadeName(int type) {
        if (isSupportFacade(type)) {
            return mapFacade.get(type);
        }
        return null;
    }

    void loadFacadeConfig(Context context) {
        // A missing asset leaves the map unchanged and is only logged.
        String content = TPFUtil.getAssetPropContent(context, "tpf_facade.config");
        if (content == null) {
            Log.e(TAG, "load xml error:tpf_facade.config");
            return;
        }
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(new StringReader(content));
            int type = parser.getEventType();
            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                    case XmlPullParser.START_TAG:
                        String tag = parser.getName();
                        if ("interface".equals(tag)) {
                            // Attributes are read by position, not by name: the first is the class
                            // name and the second the numeric type, so an element with attributes
                            // "x.Y" then "7" maps 7 to x.Y. A non-numeric type throws
                            // NumberFormatException, which the catches below do not cover.
                            String key = parser.getAttributeValue(0);
                            int typeKey = Integer.parseInt(parser.getAttributeValue(1));
                            mapFacade.put(typeKey, key);
                            Log.d(TAG, "support facade: type:" + typeKey + "; name:" + key);
                        }
                        break;
                }
                type = parser.next();
            }
        } catch (XmlPullParserException e) {
            // On a parse error, the entries read before it stay in the map.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Object initFacade(int type) {
        String className;
        Class<?> objClass;
        try {
            if (isSupportFacade(type)) {
                className = getFacadeName(type);
                objClass = Class.forName(className);
            } else {
                Log.e(TAG, "dont support facade:" + type);
                return null;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        Object instance = null;
        try {
            // Needs a declared constructor taking exactly an Activity, and passes TPFSdk's
            // getContext value; any failure is logged and yields null.
            Constructor<?> constructor = objClass.getDeclaredConstructor(Activity.class);
            instance = constructor.newInstance(TPFSdk.getInstance().getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;


    }


}
