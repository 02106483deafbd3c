/*
 * Routes account actions from Cocos script to the SDK on the main thread through a singleton. Most
 * methods ask TPFUser whether the method is supported, post the call and return true once it is
 * queued, or return false otherwise. register, loginOfficial and verifyCode skip that check, go to
 * TPFLogin instead and always return true. queryAntiAddiction and realNameVerify return nothing
 * and decide on the main thread, via TPFSdk.isOfficial, whether TPFLogin or TPFUser handles the
 * request. No boolean here reports the outcome of the action itself.
 */
package com.telvonix.sdk.cocos.module;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.module.TPFUser;
import com.telvonix.sdk.net.login.TPFLogin;

public class TPFCocosUser {
    private final static String TAG = TPFCocosUser.class.getSimpleName();

    // 静态实例
    private static TPFCocosUser instance;

    // 获得单例
    public static TPFCocosUser getInstance() {
        // Created on the first request and shared by all later callers.
        if (instance == null) {
            instance = new TPFCocosUser();
        }
        return instance;
    }

    // 私有构造，防止通过其他地方获得对象
    private TPFCocosUser() {
    }

    /**
     * No support check: the call is always posted and true is returned. The TPFSdkInfo is built
     * inside the runnable, so the string is converted on the main thread rather than the caller's.
     */
    public boolean register(final String strInfo) {
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TPFLogin.getInstance().register(new TPFSdkInfo(strInfo));
            }
        });
        return true;
    }

    /**
     * Official account login goes through TPFLogin, not TPFUser.login. Like register, it is posted
     * unconditionally and always reports true.
     */
    public boolean loginOfficial(final String strInfo) {
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TPFLogin.getInstance().login(new TPFSdkInfo(strInfo));
            }
        });
        return true;
    }

    public boolean verifyCode(final String strInfo) {
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TPFLogin.getInstance().verifyCode(new TPFSdkInfo(strInfo));
            }
        });
        return true;
    }

    /**
     * Channel login via TPFUser takes no input, so only the METHOD_NAME_LOGIN support check
     * decides the return value.
     */
    public boolean login() {
        if (TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_LOGIN)) {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFUser.getInstance().login();
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Gated on the same METHOD_NAME_LOGIN check as login rather than a separate one, so either
     * both are available or neither is.
     */
    public boolean loginCallback(String strInfo) {
        if (TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_LOGIN)) {
            // Converted on the calling thread before posting, unlike in register and
            // loginOfficial.
            final TPFSdkInfo info = new TPFSdkInfo(strInfo);
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFUser.getInstance().loginCallback(info);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * The raw data string is forwarded without conversion to TPFSdkInfo.
     */
    public boolean loginCustom(final String data) {
        if (TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_LOGINCUSTOM)) {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFUser.getInstance().loginCustom(data);
                }
            });
            return true;
        }
        return false;
    }

    public boolean logout() {
        if (TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_LOGOUT)) {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFUser.getInstance().logout();
                }
            });
            return true;
        }
        return false;
    }

    public boolean showAccountCenter() {
        if (TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_SHOWACCOUNTCENTER)) {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFUser.getInstance().showAccountCenter();
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Always returns false and dispatches nothing, so scripts see it as unsupported whatever
     * TPFUser offers.
     */
    public boolean hideAccountCenter() {
        return false;
    }

    public boolean switchLogin() {
        if (TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_SWITCHLOGIN)) {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFUser.getInstance().switchLogin();
                }
            });
            return true;
        }
        return false;
    }

    /**
     * The extra data is converted to TPFSdkInfo before posting. If the method is unsupported, the
     * string is dropped without conversion.
     */
    public boolean submitExtraData(String strInfo) {
        if (TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_SUBMITEXTRADATA)) {
            final TPFSdkInfo data = new TPFSdkInfo(strInfo);
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFUser.getInstance().submitExtraData(data);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Returns true before TPFUser.exit has run on the main thread.
     */
    public boolean exit() {
        if (TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_EXIT)) {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFUser.getInstance().exit();
                }
            });
            return true;
        }
        return false;
    }

    /**
     * The gift code string is captured as final and passed to TPFUser unchanged.
     */
    public boolean postGiftCode(final String code) {
        if (TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_POSTGIFTCODE)) {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFUser.getInstance().postGiftCode(code);
                }
            });
            return true;
        }
        return false;
    }

    public boolean startVideoActivity() {
        if (TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_STARTVIDEOACTIVITY)) {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFUser.getInstance().startVideoActivity();
                }
            });
            return true;
        }
        return false;
    }

    public boolean startVideoShow() {
        if (TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_STARTVIDEOSHOW)) {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFUser.getInstance().startVideoShow();
                }
            });
            return true;
        }
        return false;
    }

    /**
     * No user data comes back through this return value; true only means the request was queued.
     */
    public boolean getUserInfo() {
        if (TPFUser.getInstance().isSupportMethod(TPFUser.METHOD_NAME_GETUSERINFO)) {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFUser.getInstance().getUserInfo();
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Returns nothing and has no support check. Both the conversion and the isOfficial test happen
     * inside the runnable, so the route is chosen when the main thread runs it. When isOfficial is
     * true the request goes to TPFLogin.checkRealName, otherwise to TPFUser.queryAntiAddiction.
     */
    public void queryAntiAddiction(final String info) {
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TPFSdkInfo data = new TPFSdkInfo(info);
                if (TPFSdk.getInstance().isOfficial()) {
                    TPFLogin.getInstance().checkRealName(data);
                } else {
                    TPFUser.getInstance().queryAntiAddiction(data);
                }
            }
        });
    }
    /**
     * Same routing as queryAntiAddiction, decided at run time on the main thread:
     * TPFLogin.realNameVerify when isOfficial is true, otherwise TPFUser.realNameVerify.
     */
    public void realNameVerify(final String info) {
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TPFSdkInfo data = new TPFSdkInfo(info);
                if (TPFSdk.getInstance().isOfficial()) {
                    TPFLogin.getInstance().realNameVerify(data);
                } else {
                    TPFUser.getInstance().realNameVerify(data);
                }
            }
        });
    }
}
