/*
 * Forwards game-info and event reports from Cocos script to TPFEventAgent through a singleton.
 * Every call runs synchronously on the caller's thread, with no support check.
 */
package com.telvonix.sdk.cocos.module;

import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.module.TPFEventAgent;

public class TPFCocosEvent {
    private final static String TAG = TPFCocosEvent.class.getSimpleName();

    // 静态实例
    private static TPFCocosEvent instance;

    // 获得单例
    public static TPFCocosEvent getInstance() {
        if (instance == null) {
            instance = new TPFCocosEvent();
        }
        return instance;
    }

    // 私有构造，防止通过其他地方获得对象
    private TPFCocosEvent() {

    }

    public void submitGameInfo(String strInfo) {
        TPFSdkInfo info = new TPFSdkInfo(strInfo);
        TPFEventAgent.onGameInfo(info);
    }

    /**
     * The three arguments are packed under fixed keys into a fresh TPFSdkInfo and reported as
     * user_event. The true return is unconditional.
     */
    public boolean customEventReport(String eventId, String eventType, String eventExtra) {
        TPFSdkInfo info = new TPFSdkInfo();
        info.put("eventId", eventId);
        info.put("eventType", eventType);
        info.put("eventExtra", eventExtra);
        TPFEventAgent.eventReport("user_event", info);
        return true;
    }

    /**
     * Unlike customEventReport, the whole string becomes the TPFSdkInfo unchanged and is reported
     * under coin_trade.
     */
    public boolean coinTradeEventReport(String strInfo) {
        TPFEventAgent.eventReport("coin_trade", new TPFSdkInfo(strInfo));
        return true;
    }

    public boolean propTradEvent(String strInfo) {
        TPFEventAgent.eventReport("item_trade", new TPFSdkInfo(strInfo));
        return true;
    }
}
