/*
 * Stand-in for the UC game SDK, the UC channel's sign-in and billing service (not served by any
 * registry). It keeps the SDK's state (initialised, signed in) and answers each call with the
 * event the real SDK sends, delivered on the main thread to the registered receivers' private
 * @Subscribe(event = N) methods: 1/2 init ok/failed, 4 login ok (a new session id), 13/14 logout
 * ok/failed, 15 exit ok, 7 order created, 8 user left the pay screen. Billing answers unpaid
 * (event 8) unless a test has called setPayCompletes(true).
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class UCGameSdk {

    private static UCGameSdk instance;

    private final List<SDKEventReceiver> receivers = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean initialised;
    private String sid;
    private boolean payCompletes;

    public static synchronized UCGameSdk defaultSdk() {
        if (instance == null) {
            instance = new UCGameSdk();
        }
        return instance;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    /** A test's own call: the next pay screens end with a created order (event 7). */
    public void setPayCompletes(boolean payCompletes) {
        this.payCompletes = payCompletes;
    }

    public void initSdk(Activity activity, SDKParams params) {
        Object gameParams = params.get("gameParams");
        if (activity == null || !(gameParams instanceof ParamInfo) || ((ParamInfo) gameParams).getGameId() <= 0) {
            send(2, "init failed: invalid gameParams");
            return;
        }
        initialised = true;
        send(1);
    }

    public void login(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        check(activity);
        sid = UUID.randomUUID().toString();
        send(4, sid);
    }

    public void logout(Activity activity, SDKParams params) {
        if (sid == null) {
            send(14, "not logged in");
        } else {
            sid = null;
            send(13, "logout success");
        }
    }

    public void exit(Activity activity, SDKParams params) {
        send(15, "exit");
    }

    public void pay(Activity activity, SDKParams params) {
        OrderInfo order = new OrderInfo((String) params.get("cpOrderId"), (String) params.get("amount"));
        send(payCompletes ? 7 : 8, order);
    }

    public void submitRoleData(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        check(activity);
    }

    private void check(Activity activity) throws AliNotInitException, AliLackActivityException {
        if (!initialised) {
            throw new AliNotInitException("sdk not init");
        }
        if (activity == null) {
            throw new AliLackActivityException("activity is null");
        }
    }

    private void send(final int event, final Object... args) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (SDKEventReceiver receiver : receivers) {
                    for (Method method : receiver.getClass().getDeclaredMethods()) {
                        Subscribe subscribe = method.getAnnotation(Subscribe.class);
                        if (subscribe != null && subscribe.event() == event
                                && method.getParameterTypes().length == args.length) {
                            try {
                                method.setAccessible(true);
                                method.invoke(receiver, args);
                            } catch (ReflectiveOperationException e) {
                                throw new IllegalStateException(e);
                            }
                        }
                    }
                }
            }
        });
    }
}
