/*
 * Shared constants. Lowercase string keys are looked up in the SDK config; PayReceiver, for
 * example, reads TPF_BRO_PAY_TYPE through TPFSdkInfo.contains and getInt. Integer codes cover pay
 * methods, registration modes, verify-code scenes, facade types and ad types. These integer sets
 * reuse small values, so 1 can mean phone registration, the register scene, the user facade or a
 * splash ad, and the surrounding call decides which. Config file names sit alongside the keys.
 */
package com.telvonix.sdk.define;

public class TPFDefine {
    //渠道号
    public static final String TPF_APP_ID = "tpf_app_id"; // APPID
    public static final String TPF_APP_KEY = "tpf_app_key"; // APPSECRET 计算签名的密钥
    public static final String TPF_CHANNEL_ID = "tpf_channel_id"; // 渠道号
    public static final String TPF_SUB_CHANNEL_ID = "tpf_sub_channel_id";
    public static final String TPF_CP = "tpf_cp";   //CP 标识
    public static final String TPF_SINGLE_URL = "tpf_single_url"; //单机网址
    public static final String TPF_APP_NAME = "tpf_app_name";
    public static final String TPF_PACKAGE_SUFFIX = "tpf_package_suffix";
    public static final String TPF_IS_SINGLE = "tpf_is_single";
    public static final String TPF_PT_KEY = "tpf_pt_key";
    public static final String TPF_SPLASH_IMG = "tpf_splash_img"; //闪屏图片信息
    public static final String TPF_SPLASH_XML = "tpf_splash"; //闪屏xml
    public static final String TPF_SPLASH_LAYOUT = "tpf_splash_layout";
    public static final String TPF_FACADE_CONFIG = "tpf_facade.config";
    public static final String TPF_PF_ID = "tpf_pf_id";
    public static final String TPF_PK_ID = "tpf_pk_id";

    //登录信息
    public static final String TPF_LOGIN = "tpf_login";//登录链接
    public static final String TPF_LOGIN_APPKEY = "tpf_login_app_key";//登录密钥

    //支付
    public static final String TPF_PAY_ID = "tpf_pay_id";    //支付渠道
    /**
     * Apart from Apple, the hundreds digit gives the route (1 normal, 2 API, 3 official) and the
     * units digit gives the provider (1 Alipay, 2 WeChat, 3 UnionPay), so 202 is API WeChat.
     */
    public static final int TPF_PAY_METHOD_APPLE = 1; // 苹果支付
    public static final int TPF_PAY_METHOD_NORMAL = 100; // 一般支付
    public static final int TPF_PAY_METHOD_NORMAL_ALI = 101; // 一般支付宝
    public static final int TPF_PAY_METHOD_NORMAL_WECHAT = 102; // 一般微信
    public static final int TPF_PAY_METHOD_NORMAL_UNIONPAY = 103; // 一般银联
    public static final int TPF_PAY_METHOD_API_ALI = 201; // API支付宝
    public static final int TPF_PAY_METHOD_API_WECHAT = 202; // API微信
    public static final int TPF_PAY_METHOD_API_UNIONPAY = 203; // API银联
    public static final int TPF_PAY_METHOD_OFFICIAL_ALI = 301; // 官方支付宝
    public static final int TPF_PAY_METHOD_OFFICIAL_WECHAT = 302; // 官方微信
    public static final int TPF_PAY_METHOD_OFFICIAL_UNIONPAY = 303; // 官方银联
    /**
     * These string codes number the providers the other way round, Alipay "2" and WeChat "1", so
     * they must not be matched against the units digit of the method codes above.
     */
    public static final String PAY_ALIPAY = "2";
    public static final String PAY_WECHAT = "1";

    //注册方式
    public static final int TPF_REGISTER_ACCOUNT = 0;   // 账号
    public static final int TPF_REGISTER_PHONE = 1;     // 手机
    public static final int TPF_REGISTER_EMAIL = 2;     // 邮箱
    public static final int TPF_REGISTER_VISITOR = 3;     // 游客

    //验证码使用场景
    public static final int TPF_VERIFY_CODE_LOGIN = 0;   // 登录
    public static final int TPF_VERIFY_CODE_REGISTER = 1;   // 注册
    public static final int TPF_VERIFY_CODE_BIND_ACCOUNT = 2;       // 绑定
    public static final int TPF_VERIFY_CODE_MODIFY_PWD = 3;         // 修改密码
    public static final int TPF_VERIFY_CODE_FORGET_PWD = 4;         // 忘记密码


    public static final String TPF_CHECKACCOUNT_URL = "tpf_checkaccount_url"; //防沉迷


    //行为日志
    public static final String TPF_EVENT_REPORT = "tpf_event_report";
    public static final String TPF_EVENT_REPORT_APPKEY = "tpf_event_report_app_key";

    public static final String TPF_IS_CHECKACCOUNT = "tpf_is_checkaccount";  //是否开启防沉迷


    /** 退出相关 */
    public static final String TPF_USE_EXIT = "tpf_use_exit";
    public static final String TPF_DO_EXIT = "tpf_do_exit";

    /**
     * 接口参数使用广播结构
     */
    public static final String TPF_BRO_RECEIVER_ACTION = "tpf_bro_receiver_action";     // TPFReceiver 广播监听接收 action
    public static final String TPF_BRO_PACKAGE_NAME = "tpf_bro_package_name";           // TPFReceiver 广播监听接收 packagename
    /**
     * PayReceiver treats a missing key, or any value other than 0, 1 or 2, as 0.
     */
    public static final String TPF_BRO_PAY_TYPE = "tpf_bro_pay_type";                   // 广播支付处理方式：0 直接执行，1 跳转支付页面，2 转为支付参数调用pay


    public static final String TPF_CONFIG_APP_KEY = "tpf_config_app_key";
    public static final String TPF_CONFIG_APP_SECRET = "tpf_config_app_secret";

    public static final String TPF_LOGIN_AREA_ID = "tpf_login_area_id";
    public static final String TPF_LOGIN_AREA_KEY = "tpf_login_area_key";

    // 保存广播结构
    public static final String TPF_USE_RECEIVER = "tpf_use_receiver";

    public static final String TPF_GAME_ACTIVITY = "{Tpf_App_Activity}";

    public static final String TPF_MAIN_ACTIVITY = "tpf_main_activity";


    public static final String TPF_SDK_APPLICATION_PROXY_CONFIG = "TPF_PROXY_APPLICATION_NAME";
    public static final String TPF_GAME_APPLICATION_PROXY_CONFIG = "TPF_GAME_APPLICATION_NAME";
    /**
     * Both this value and TPF_FACADE_CONFIG end in .config, unlike the plain keys above them.
     */
    public static final String TPF_SDK_CONFIG = "tpf_sdk.config"; // assets根目录配置文件

    // app_id
    public static final int GDZZ_APP_ID = 1000001;
    public static final int PDJS_APP_ID = 1000002;
    public static final int YQQS_APP_ID = 1000003;
    public static final int DJE_APP_ID = 1000000;


    //每个facade对应的type_id
    public static final int FACADE_TYPE_USER = 1;//用户
    public static final int FACADE_TYPE_PAY = 2;//支付
    public static final int FACADE_TYPE_PUSH = 3;//推送
    public static final int FACADE_TYPE_SHARE = 4;//分享
    public static final int FACADE_TYPE_ANALYTICS = 5;//统计
    public static final int FACADE_TYPE_DROIDPLUGIN = 6;//Facade插件包
    public static final int FACADE_TYPE_PLUGINPAY = 7;//插件支付
    public static final int FACADE_TYPE_AD = 8;//广告
    public static final int FACADE_TYPE_PLUGINDOWNLOAD = 9;//插件下载
    public static final int FACADE_TYPE_PLUGINSCAN = 10;//插件扫描
    public static final int FACADE_TYPE_TPF_PLUGIN_MGR = 11;//TPF插件管理器
    public static final int FACADE_TYPE_ANALYTICS_EXTRA = 12;//统计

    /**
     * Ad types start at 1, and there is no type with value 0.
     */
    public static final int TPF_AD_TYPE_SPLASH = 1;                    // 开屏广告
    public static final int TPF_AD_TYPE_BANNER = 2;                    // banner广告
    public static final int TPF_AD_TYPE_INTERSTITIAL = 3;              // 插屏广告
    public static final int TPF_AD_TYPE_NATIVE = 4;                    // 原生模板广告
    public static final int TPF_AD_TYPE_VIDEO = 5;                     // 视频广告

}
