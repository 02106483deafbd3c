package com.telvonix.sdk.net;

/**
 * Both hooks do nothing by default, so a subclass overrides only the outcome it needs.
 */
public abstract class TPFHttpCallback
{
    /**
     * 描述: 当网络访问成功时调用.
     *
     * @param errorCode 错误码
     * @param info 错误信息描述
     * @param data 有效数据数据
     */
    public void onSuccess(int errorCode,String info, Object data)
    {

    }
    /**
     * 描述: 当网络访问失败时调用.
     *
     * @param errorCode 错误码
     * @param info 错误信息描述
     * @param data 额外数据
     */
    public void onFailure(int errorCode, String info, Object data)
    {

    }
}
