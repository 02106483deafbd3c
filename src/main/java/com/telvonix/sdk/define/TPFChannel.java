package com.telvonix.sdk.define;

/**
 * 渠道号定义
 */
public interface TPFChannel {

    /**
     * Ids do not follow declaration order, so look up each value rather than inferring it from
     * position.
     */
    int OFFICIAL = 2; // 官方渠道
    int HUAWEI = 13; // 华为
    int VIVO = 12; // vivo
    int OPPO = 11; // oppo
    int JIUYOU_UC = 14; // 九游
    int _4399 = 26; // 4399
    int YYB = 23; // 应用宝
    int BILIBILI = 30; // Bilibili
    int NUBIA = 29; // 努比亚
    int XIAOMI = 16; //小米
    int _360 = 17; // 360
    int BAIDU = 18; // 百度
    int MEIZU = 19; // 魅族
    int LENOVO = 20; // 联想
    int COOLPAD = 21; // 酷派
    int JINLI = 22; // 金立
    int TAPTAP = 101;
    int HAOYOU = 102;
}
