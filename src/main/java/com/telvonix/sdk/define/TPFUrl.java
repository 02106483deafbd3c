/*
 * Holds network endpoints as static strings: hosts in the nested Host class, one complete
 * reporting URL, and relative paths in the nested Path class. The Host values and DATA_REPORT are
 * not final, so any code can reassign them at runtime, while every Path value is a final constant.
 */
package com.telvonix.sdk.define;

public class TPFUrl {
    
    public static class Host {
        public static String TPF_LOGIN_AUTH = "https://login.example/tpf-login";
        public static String TPF_LOGIN = "https://official.example";
        public static String TPF_PAY = "https://pay.example";
    }

    /**
     * Carries its own scheme, port and path instead of pairing a Host with a Path.
     */
    public static String DATA_REPORT = "https://data.example:35002/bigdata/record/gameEvent";

    public static class Path {

        public static final String LOGIN = "/official/authentication/login";

        public static final String REGISTER = "/official/register/register";

        public static final String EMAIL_REGISTER = "/official/register/email";

        public static final String MOBILE_REGISTER = "/official/register/phone";

        public static final String GUEST_REGISTER = "/official/register/tourist";

        public static final String FORGET_PWD = "/official/additional/forget_pass";

        public static final String CHECK_USER_BIND = "/official/additional/q_info_bt";

        public static final String GUEST_BIND_ACCOUNT = "/official/additional/binding/tourist/phone";

        public static final String CHECK_REAL_NAME = "/official/additional/q_identity";

        /**
         * Unlike most neighbours, this path, CHECK_REAL_NAME_NEW and CHANNEL_AUTH do not start
         * with /official.
         */
        public static final String REAL_NAME_VERIFY = "/register/identityVerification";

        public static final String CHECK_REAL_NAME_NEW = "/channel/identityS";

        public static final String CHANNEL_AUTH = "/auth/channelAuth";

        public static final String BIND_VERIFY_CODE = "/official/auxiliary/fetch_phone/bind";

        public static final String CHANGE_VERIFY_CODE = "/official/auxiliary/fetch_phone/change";

        public static final String FORGET_VERIFY_CODE = "/official/auxiliary/fetch_phone/forget_pass";

        public static final String LOGIN_VERIFY_CODE = "/official/auxiliary/fetch_phone/login";

        public static final String REGISTER_VERIFY_CODE = "/official/auxiliary/fetch_phone/register";

        //支付相关
        public static final String CONFIRM_ORDER = "/confirm_order";

        public static final String PRE_PAY = "/pre_buy_request";

        public static final String QUERY_ORDER = "/query_order";

        public static final String QUERY_ORDER_LIST = "/query_order_list";

        public static final String QUERY_MIDAS = "/yyb_query";

    }
}
