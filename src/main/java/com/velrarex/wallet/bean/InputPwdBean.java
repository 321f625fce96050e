/*
 * Plain mutable state for a password prompt, with every field starting at zero.
 */
package com.velrarex.wallet.bean;

public class InputPwdBean {

    /**
     * 弹框类型
     */
    public int type;
    /**
     * 上次输密码的时间
     */
    public long lastInputTime;
    /**
     * 配错次数
     */
    public int errorTimes;
}
