package com.telvonix.sdk.module;

import com.telvonix.sdk.TPFFacade;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.facade.IAnalytics;

/**
 * SDK数据统计模块（SDK数据统计相关功能）
 */
public class TPFAnalytics {

    private static final String TAG = TPFAnalytics.class.getSimpleName();
    private static TPFAnalytics instance;

    private IAnalytics facadeAnalytics;


    public static String METHOD_NAME_STARTLEVEL = "startLevel";
    public static String METHOD_NAME_FAILLEVEL = "failLevel";
    public static String METHOD_NAME_FINISHLEVEL = "finishLevel";
    public static String METHOD_NAME_STARTTASK = "startTask";
    public static String METHOD_NAME_FAILTASK = "failTask";
    public static String METHOD_NAME_FINISHTASK = "finishTask";
    public static String METHOD_NAME_PAY = "pay";
    public static String METHOD_NAME_PAYEX = "payEx";
    public static String METHOD_NAME_BUY = "buy";
    public static String METHOD_NAME_USE = "use";
    public static String METHOD_NAME_BONUS = "bonus";
    public static String METHOD_NAME_LOGIN = "login";
    public static String METHOD_NAME_LOGOUT = "logout";
    public static String METHOD_NAME_LEVELUP = "levelup";
    public static String METHOD_NAME_SETUSER = "setUser";
    public static String METHOD_NAME_SETSERVER = "setServer";
    public static String METHOD_NAME_REGISTER = "register";
    public static String METHOD_NAME_LOGIN_V2 = "loginV2";
    public static String METHOD_NAME_PAY_V2 = "payV2";
    public static String METHOD_NAME_CUSTOM_EVENT = "customEvent";

    /**
     * Lazily created singleton using double-checked locking.
     */
    public static TPFAnalytics getInstance(){

        if(instance == null){

            synchronized (TPFAnalytics.class) {
                if(instance == null) {
                    instance = new TPFAnalytics();
                }
            }
        }
        return instance;
    }

    private TPFAnalytics(){

    }

    /**
     * 初始化接口
     */
    public void init(){

        // Facade id 5 selects the analytics implementation; until init succeeds, every call
        // returns false.
        this.facadeAnalytics = (IAnalytics) TPFFacade.getInstance().initFacade(IAnalytics.FACADE_TYPE);
    }

    private boolean check(){

        return this.facadeAnalytics != null;
    }


    /**
     * 检查渠道是否支持相应的接口
     * @param method
     * @return 返回true，支持此接口
     */
    public boolean isSupportMethod(String method){

        // Every public call goes through this, so an unsupported or missing facade quietly yields
        // false instead of an exception.
        return !check() ? false : facadeAnalytics.isSupportMethod(method);
    }

    /**
     * 开始关卡（如果关卡有分支，可拼接入关卡名称）
     * @param levelName 关卡名称
     * @return 接口是否成功调用
     */
    public boolean startLevel(String levelName) {
        return !isSupportMethod(METHOD_NAME_STARTLEVEL) ? false : facadeAnalytics.startLevel(levelName);
    }

    /**
     * 关卡失败（关卡开始后由于某些不可抗力，关卡被中断调用）
     * @param fLevel 关卡名称
     * @return 接口是否成功调用
     */
    public boolean failLevel(String fLevel) {
        return !isSupportMethod(METHOD_NAME_FAILLEVEL) ? false : facadeAnalytics.failLevel(fLevel);
    }

    /**
     * 关卡完成（关卡结束后调用）
     * @param fLevel 关卡名称
     * @return 接口是否成功调用
     */
    public boolean finishLevel(String fLevel) {
        return !isSupportMethod(METHOD_NAME_FINISHLEVEL) ? false : facadeAnalytics.finishLevel(fLevel);
    }

    /**
     * 开始任务，用来记录任务进度
     * @param taskId 任务标志
     * @param taskDetail 任务详细描述
     * @return 接口是否成功调用
     */
    public boolean startTask(String taskId, String taskDetail) {
        return !isSupportMethod(METHOD_NAME_STARTTASK) ? false : facadeAnalytics.startTask(taskId, taskDetail);
    }

    /**
     * 任务失败，用来记录任务进度
     * @param taskId 任务标志
     * @return 接口是否成功调用
     */
    public boolean failTask(String taskId) {
        return !isSupportMethod(METHOD_NAME_FAILTASK) ? false : facadeAnalytics.failTask(taskId);
    }

    /**
     * 完成任务，用来记录任务进度
     * @param taskId,任务标识，与startTask()时保持一致
     * @return 接口是否成功调用
     */
    public boolean finishTask(String taskId) {
        return !isSupportMethod(METHOD_NAME_FINISHTASK) ? false : facadeAnalytics.finishTask(taskId);
    }

    /**
     * 充值支付（现实货币充值、应用币发放）
     * @param cash 充值的真实货币金额
     * @param coin 充值获得的应用币数量
     * @return 接口是否成功调用
     */
    public boolean pay(double cash, int coin) {
        // cash is the real currency amount and coin the in-app currency granted.
        return !isSupportMethod(METHOD_NAME_PAY) ? false : facadeAnalytics.pay(cash, coin);
    }

    /**
     * 充值购买（使用现实货币充值购买道具）
     * @param item 道具名称
     * @param itemNumber 道具数量
     * @param price 道具单价(对应游戏币)
     * @return 接口是否成功调用
     */
    public boolean payEx(double cash, String item, int itemNumber, double price) {
        return !isSupportMethod(METHOD_NAME_PAYEX) ? false : facadeAnalytics.payEx(cash, item, itemNumber, price);
    }

    /**
     * 应用币购买道具
     * @param item 道具名称
     * @param count 购买数量
     * @param price 道具单价（对应游戏币）
     * @return 接口是否成功调用
     */
    public boolean buy(String item, int count, double price){
        return !isSupportMethod(METHOD_NAME_BUY) ? false : facadeAnalytics.buy(item,count,price);
    }

    /**
     * 应用币花费（用应用币兑换荣耀币等）
     * @param item 道具名称
     * @param number 消耗应用币数量
     * @param price 应用币兑换比例（应用币兑换数据货币的比例）
     * @return 接口是否成功调用
     */
    public boolean use(String item, int number, double price) {
        return !isSupportMethod(METHOD_NAME_USE) ? false : facadeAnalytics.use(item, number, price);
    }

    /**
     * 应用币奖励
     * @param item 道具名称
     * @param number 奖励数量
     * @param price 道具单价（对应游戏币）
     * @param trigger 奖励触发来源
     * @return 接口是否成功调用
     */
    public boolean bonus(String item, int number, double price,int trigger) {
        return !isSupportMethod(METHOD_NAME_BONUS) ? false : facadeAnalytics.bonus(item, number, price, trigger);
    }

    /**
     * 游戏用户账号登录（调用时机：登录账号，切换账号成功后）
     * @param accountId 游戏用户id
     * @return 接口是否成功调用
     */
    public boolean login(String accountId) {
        return !isSupportMethod(METHOD_NAME_LOGIN) ? false : facadeAnalytics.login(accountId);
    }

    /**
     * 游戏用户账号登出（调用时机：切换账号，logout登出账号后）
     * @return 接口是否成功调用
     */
    public boolean logout() {
        return !isSupportMethod(METHOD_NAME_LOGOUT) ? false : facadeAnalytics.logout();
    }

    /**
     * 记录用户升级事件（调用时机：角色等级有变化）
     * @param level 角色等级
     * @return 接口是否成功调用
     */
    public boolean levelup(int level) {
        return !isSupportMethod(METHOD_NAME_LEVELUP) ? false : facadeAnalytics.levelup(level);
    }

    /**
     * 设置用户信息（调用时机：用户的相关信息发生变化）
     * @param userId 用户账号ID
     * @param userType 用户类型
     * @param userSex 用户性别
     * @param userAge 用户年龄
     * @param userName 用户名称
     * @return 接口是否成功调用
     */
    public boolean setUser(String userId, int userType, int userSex, int userAge, String userName){
        return !isSupportMethod(METHOD_NAME_SETUSER) ? false : facadeAnalytics.setUser(userId, userType, userSex, userAge, userName);
    }

    /**
     * 设置用户所在服务器（调用时机：用户主动切换服务器调用,游戏服务端初始化时调用该接口）
     * @param serverId 服务器ID
     * @return 接口是否成功调用
     */
    public boolean setServer(String serverId) {
        return !isSupportMethod(METHOD_NAME_SETSERVER) ? false : facadeAnalytics.setServer(serverId);
    }

    /**
     * 注册游戏账号
     * @param extra 注册数据包，如uid，accountId对应关系等
     * @return 接口是否成功调用
     */
    public boolean register(TPFSdkInfo extra) {
        // Called by TPFDefaultSdkListener after a register result with code 10010.
        return !isSupportMethod(METHOD_NAME_REGISTER) ? false : facadeAnalytics.register(extra);
    }

    /**
     * 登录游戏账号时回传数据
     * @param extra 登录时需要回传的数据包
     * @return 接口是否成功调用
     */
    public boolean loginV2(TPFSdkInfo extra) {
        return !isSupportMethod(METHOD_NAME_LOGIN_V2) ? false : facadeAnalytics.loginV2(extra);
    }

    /**
     * 游戏下单时回传数据
     * @param tpfSdkInfo 游戏订单的数据
     * @return 接口是否成功调用
     */
    public boolean payV2(TPFSdkInfo tpfSdkInfo){
        // Called by TPFDefaultSdkListener after a pay result with code 10.
        return isSupportMethod(METHOD_NAME_PAY_V2) ? facadeAnalytics.payV2(tpfSdkInfo) : false;
    }

    /**
     * 自定义标准接口
     * @param tpfSdkInfo 回传的数据
     * @return 接口是否成功调用
     */
    public boolean customEvent(TPFSdkInfo tpfSdkInfo){
        return isSupportMethod(METHOD_NAME_CUSTOM_EVENT) ? facadeAnalytics.customEvent(tpfSdkInfo) : false;
    }

}
