/*
 * Static gateway for SDK event reporting. init builds the TPFEventHandler for an Activity and
 * reads the tpf_event_report config. Every report, including login-step tracking and the repeating
 * heartbeat, is gated by the loop flag, which is true only when that config equals "1". Call init
 * before onGameInfo; eventReport and the heartbeat send nothing until init has enabled the flag.
 */
package com.telvonix.sdk.module;

import android.app.Activity;
import android.os.Handler;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.net.handler.TPFEventHandler;
import com.telvonix.sdk.net.login.TPFLogin;

/**
 * 事件代理入口，内部封装事件发送接口，其他模块使用TPFEventAgent进行事件数据的收集。
 */
public class TPFEventAgent {

    private static final long HEART_BEAT_INTERVAL = 60000L;
    /**
     * Created when the class loads, on that thread's Looper. The no-argument Handler constructor
     * throws if that thread has no Looper, and heartbeat runs happen on that thread.
     */
    private static final Handler mHandler = new Handler();

    private static boolean loop;
    private static TPFEventHandler sEventHandler;
    private static Runnable heartBeatTask = new Runnable() {
        @Override
        public void run() {
            // While loop is true, the task reports heart and reposts itself every 60000 ms; once
            // loop is false, it stops without rescheduling.
            if (loop) {
                sEventHandler.reportEvent("heart", null);
                mHandler.postDelayed(this, HEART_BEAT_INTERVAL);
            }
        }
    };

    /**
     * 初始化事件
     * @param context
     */
    public static void init(Activity context) {

        sEventHandler = new TPFEventHandler(context);
        String enableStatus = TPFSdk.getInstance().getTpfSdkConfigParam("tpf_event_report");
        // Any value other than "1", including a missing one, leaves reporting off, so the
        // app_start report below is dropped as well.
        loop = "1".equals(enableStatus) ? true : false;
        eventReport("app_start", null);
    }

    public static void onGameInfo(TPFSdkInfo sdkInfo) {

        if(sdkInfo != null) {

            sEventHandler.onGameInfo(sdkInfo);
        }
    }

    /**
     * 上报事件
     * @param eventType 事件类型
     * @param eventData 事件内容
     */
    public static void eventReport(String eventType, TPFSdkInfo eventData) {
        if (loop)
            sEventHandler.reportEvent(eventType, eventData);
    }

    /**
     * 处理心跳事件上报
     */
    public static void sendHeartBeat() {
        // Posts the task to run at once, and repeats follow from the task itself. Calling this
        // twice queues two chains; removeCallbacks in stopHeart clears every pending posting of
        // the task.
        mHandler.postDelayed(heartBeatTask, 0L);
    }

    /**
     * 停止心跳事件
     */
    public static void stopHeart() {

        mHandler.removeCallbacks(heartBeatTask);
    }

    /**
     * 上报登录关键步骤
     * @param loginStep 登录关键步骤
     * @param errorCode 上报数据代码
     */
    public static void loginTrack(int loginStep, long errorCode) {
        // Values are stored as strings: for example, loginTrack(1050, 4000L) sends loginStep
        // "1050" and statusCode "4000" together with the current TPFLogin.sLogId.
        TPFSdkInfo info = new TPFSdkInfo();
        info.put("logId", TPFLogin.sLogId);
        info.put("loginStep", Integer.toString(loginStep));
        info.put("statusCode", Long.toString(errorCode));
        eventReport("login_track", info);
    }

}
