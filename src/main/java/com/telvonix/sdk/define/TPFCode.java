/*
 * Integer result codes for SDK callbacks, compared by value, so each constant must stay unique. 0
 * is success and -1 to -4 are generic failures. Small positives 1 to 41 and 47 to 52 cover
 * per-feature outcomes, usually a success followed by its failure. Values from 10010 up cover
 * account, ad, verification and minor-payment results. No constant uses 42 to 46, and the blocks
 * are not listed in numeric order, so check the whole class before picking a new value.
 */
package com.telvonix.sdk.define;

/**
 * 回调编码定义
 * 0:成功 其他：错误
 */
public class TPFCode {
    // 渠道方返回值 （说明：参考normal方式微信和支付宝统一码0、msg，0表示成功，msg为提示信息）
    public static final int TPFCODE_SUCCESS = 0;
    /**
     * Generic failure. Feature-specific failures such as TPFCODE_INIT_FAIL (2) or TPFCODE_PAY_FAIL
     * (11) are positive and kept separate.
     */
    public static final int TPFCODE_FAIL = -1;
    public static final int TPFCODE_NO_NETWORK = -2;    // 无网络
    public static final int TPFCODE_PARAM_NOT_COMPLETE = -3;    // 参数不完整
    public static final int TPFCODE_PARAM_ERROR = -4;           // 参数错误

    // 初始化
    public static final int TPFCODE_INIT_SUCCESS = 1; // 初始化成功
    /**
     * Init results take 1 to 3, and login and logout results take 4 to 9.
     */
    public static final int TPFCODE_INIT_FAIL = 2;
    public static final int TPFCODE_UNINIT = 3; // 初始化未完成

    // 登录
    public static final int TPFCODE_LOGIN_SUCCESS = 4;  // 登录成功
    public static final int TPFCODE_LOGIN_FAIL = 5;
    public static final int TPFCODE_LOGIN_TIMEOUT = 6;
    public static final int TPFCODE_LOGIN_CANCEL = 7;
    public static final int TPFCODE_LOGOUT_SUCCESS = 8;
    public static final int TPFCODE_LOGOUT_FAIL = 9;

    // 支付
    public static final int TPFCODE_PAY_SUCCESS = 10;   // 支付成功
    public static final int TPFCODE_PAY_FAIL = 11;

    public static final int TPFCODE_SHARE_SUCCESS = 12;
    public static final int TPFCODE_SHARE_FAILED = 13;

    public static final int TPFCODE_PUSH_SUCCESS = 14;
    public static final int TPFCODE_PUSH_FAILED = 15;

    public static final int TPFCODE_REAL_NAME_REG_SUC = 16; // 实名注册成功
    public static final int TPFCODE_REAL_NAME_REG_FAILED = 17;

    public static final int TPFCODE_UPDATE_SUCCESS = 18;
    public static final int TPFCODE_UPDATE_FAILED = 19;

    public static final int TPFCODE_POST_GIFT_SUC = 20;
    public static final int TPFCODE_POST_GIFT_FAILED = 21;

    public static final int TPFCODE_ADDICTION_ANTI_RESULT = 22;

    // 推送相关
    public static final int TPFCODE_TAG_ADD_SUC = 23;
    public static final int TPFCODE_TAG_ADD_FAIL = 24;
    public static final int TPFCODE_TAG_DEL_SUC = 25;
    public static final int TPFCODE_TAG_DEL_FAIL = 26;
    public static final int TPFCODE_ALIAS_ADD_SUC = 27;
    public static final int TPFCODE_ALIAS_ADD_FAIL = 28;
    public static final int TPFCODE_ALIAS_REMOVE_SUC = 29;
    public static final int TPFCODE_ALIAS_REMOVE_FAIL = 30;

    public static final int TPFCODE_PUSH_MSG_RECIEVED = 31;         // 消息接收回调
    public static final int TPFCODE_PUSH_ENABLED = 32;              // 推送开关状态回调

    public static final int TPFCODE_EXIT_SUCCESS = 33;
    public static final int TPFCODE_EXIT_CANCEL = 34;
    /**
     * This is numbered among the exit codes although it is a pay result, so pay outcomes span 10,
     * 11 and 35.
     */
    public static final int TPFCODE_PAY_REPEAT = 35;
    public static final int TPFCODE_EXIT_FAILED = 36;

    // 下载相关
    public static final int TPFCODE_DOWNLOAD_ERROR = 37;            // 文件下载错误
    public static final int TPFCODE_DOWNLOAD_FILE_MD5_ERROR = 38;   // 文件MD5错误
    public static final int TPFCODE_DOWNLOAD_FILE_COPY_ERROR = 39;  // 复制下载文件错误

    // 权限相关
    public static final int TPFCODE_PERMISSION_GRANTED = 40;        // 权限已获取
    public static final int TPFCODE_PERMISSION_DENIED = 41;         // 权限未获取

    // ---- 广告 ----
    public static final int TPFCODE_AD_READY = 10030;               // 广告准备就绪
    public static final int TPFCODE_AD_SHOW = 10031;                // 广告被展示
    public static final int TPFCODE_AD_CLICK = 10032;               // 广告被点击
    public static final int TPFCODE_AD_COMPLETE = 10033;            // 广告被播放完毕
    public static final int TPFCODE_AD_REWARD = 10034;              // 广告被播放完毕，奖励验证回调通知
    public static final int TPFCODE_AD_CLOSE = 10035;               // 广告被关闭
    public static final int TPFCODE_AD_ERROR = 10036;               // 广告播放出错
    public static final int TPFCODE_AD_FAILED = 10037;              // 广告播放出错
    public static final int TPFCODE_AD_CLOSE_FAILED = 10038;        // 广告关闭失败

    // 注册
    public static final int TPFCODE_REGISTER_SUCCESS = 10010;
    public static final int TPFCODE_REGISTER_FAIL = 10011;

    // 验证码
    public static final int TPFCODE_VERIFY_CODE_SUCCESS = 10020;
    public static final int TPFCODE_VERIFY_CODE_FAIL = 10021;

    // 密码相关
    public static final int TPFCODE_PWD_CHANGE_SUCCESS = 10040;   // 重置密码
    public static final int TPFCODE_PWD_CHANGE_FAIL = 10041;

    // 绑定相关
    public static final int TPFCODE_BIND_ACCOUNT_SUCCESS_ = 10050;
    public static final int TPFCODE_BIND_ACCOUNT_FAIL = 10051;
    public static final int TPFCODE_BIND_ACCOUNT_BINDED = 10052;
    public static final int TPFCODE_BIND_ACCOUNT_NOT_BIND = 10053;
    public static final int TPFCODE_BIND_ACCOUNT_QUERY_FAIL = 10054;

    // 实名认证
    public static final int TPFCODE_REAL_NAME_SUCCESS = 10060;
    public static final int TPFCODE_REAL_NAME_FAIL = 10061;

    public static final int TPFCODE_CHECK_VERIFY_SUCCESS = 10062;  // 校验验证码
    public static final int TPFCODE_CHECK_VERIFY_FAIL = 10063;
    public static final int TPFCODE_REAL_NAME_UNABLE = 10064;       // 游客不能实名需要注册\绑定再实名认证


    public static final int TPFCODE_GET_USER_INFO_SUCCESS = 10070;  // 获取用户信息成功
    public static final int TPFCODE_GET_USER_INFO_FAIL = 10071;     // 获取用户信息失败

    /**
     * These continue the small range after 41, skipping 42 to 46, even though the codes around
     * them have five digits.
     */
    public static final int TPFCODE_PREPAY_SUCCESS = 47;            // 预支付成功
    public static final int TPFCODE_PREPAY_FAIL = 48;               // 预支付失败
    public static final int TPFCODE_ORDER_QUERY_SUCCESS = 49;       // 凭证查询成功
    public static final int TPFCODE_ORDER_QUERY_FAIL = 50;          // 凭证查询失败
    public static final int TPFCODE_ORDER_CONFIRM_SUCCESS = 51;     // 订单确认
    public static final int TPFCODE_ORDER_CONFIRM_FAIL = 52;        // 订单确认失败


    // 未成年相关
    public static final int TPFCODE_PAY_CANCEL = 10082;         // 用户关闭支付界面，未付款
    public static final int TPFCODE_PAY_UNDER_8 = 10083;        // 8岁以下儿童，不能购买
    public static final int TPFCODE_PAY_UNDER_16 = 10084;       // 8-16岁儿童
    public static final int TPFCODE_PAY_UNDER_18 = 10085;       // 16-18岁儿童
    public static final int TPFCODE_PAY_UNDER_200 = 10086;      // 超过额度 不能支付
    public static final int TPFCODE_PAY_UNDER_400 = 10087;      // 超过额度 不能支付
    public static final int TPFCODE_PAY_UNKNOWN = 10088;        // 不明情况无法支付

}
