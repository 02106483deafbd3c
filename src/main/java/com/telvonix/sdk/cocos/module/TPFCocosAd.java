/*
 * Lets game script trigger ad operations on the TPFAd module. Each method first asks TPFAd whether
 * the named method is supported. If it is not, the method returns false and does nothing. If it
 * is, the method queues the TPFAd call on the main thread through TPFSdk and returns true straight
 * away. A true result means only that the call was scheduled; the outcome arrives later through
 * the listener's EVENT_TYPE_AD callback.
 */
package com.telvonix.sdk.cocos.module;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.module.TPFAd;

public class TPFCocosAd {

    private static TPFCocosAd instance = null;
    private static final String TAG = TPFCocosAd.class.getSimpleName();

    /**
     * The singleton is created lazily on the first call without synchronization, so the first
     * calls should all come from one thread.
     */
    public static TPFCocosAd getInstance(){
        if(instance == null){
            instance = new TPFCocosAd();
        }
        return instance;
    }

    private TPFCocosAd(){

    }

    /**
     * The parameters are final so that the Runnable can capture them. The same type and extra
     * values are handed to TPFAd unchanged when the main thread runs the task.
     */
    public boolean loadAd(final int type, final String extra) {
        boolean res = true;
        if(!TPFAd.getInstance().isSupportMethod(TPFAd.METHOD_NAME_LOAD_AD)){
            res = false;
        }
        else {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFAd.getInstance().loadAd(type, extra);
                }
            });
        }
        return res;
    }

    public boolean showAd(final int type, final String extra) {
        boolean res = true;
        if(!TPFAd.getInstance().isSupportMethod(TPFAd.METHOD_NAME_SHOW_AD)){
            res = false;
        }
        else {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFAd.getInstance().showAd(type, extra);
                }
            });
        }
        return res;
    }

    public boolean clickAd(final String extra) {
        boolean res = true;
        // clickAd is gated on the show-ad method name, so it is available exactly when showAd is.
        if(!TPFAd.getInstance().isSupportMethod(TPFAd.METHOD_NAME_SHOW_AD)){
            res = false;
        }
        else {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFAd.getInstance().clickAd(extra);
                }
            });
        }
        return res;
    }

    public boolean closeAd(final int type, final String extra) {
        boolean res = true;
        if(!TPFAd.getInstance().isSupportMethod(TPFAd.METHOD_NAME_CLOSE_AD)){
            res = false;
        }
        else {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFAd.getInstance().closeAd(type, extra);
                }
            });
        }
        return res;
    }

    /**
     * Like the other methods, this returns before destroyAd actually runs, so the caller cannot
     * tell from the return value whether destruction has happened yet.
     */
    public boolean destroyAd(final int type, final String extra) {
        boolean res = true;
        if(!TPFAd.getInstance().isSupportMethod(TPFAd.METHOD_NAME_DESTROY_AD)){
            res = false;
        }
        else {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFAd.getInstance().destroyAd(type, extra);
                }
            });
        }
        return res;
    }

}
