package com.telvonix.sdk.define;

/**
 * TPF SDK 事件
 */
public interface TPFEvent {

    /**
     * Constant names differ from the strings sent; for example, ORDER sends coin_order and
     * PROP_TRADE sends item_trade. Match on the value.
     */
    String APP_START = "app_start"; //启动
    String REGISTER = "register";   // 注册
    String LOGIN = "login";         // 登录
    String HEART = "heart";         // 心跳
    String ORDER = "coin_order";    // CP订单
    String PAY_SUC = "coin_pay";    // SDK支付回调
    String GAME_TASK = "game_quest";// 用户游戏任务
    String LOGIN_TRACK = "login_track"; // 登录轨迹
    String AD = "ad";                   // 广告事件
    String USER_EVENT = "user_event";   // 用户行为事件
    String COIN_TRADE = "coin_trade";   // 货币交易事件
    String PROP_TRADE = "item_trade";   // 道具交易事件

}
