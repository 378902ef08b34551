/*
 * Read-only holder of three bound-card strings. With no setters or constructor, the values come
 * only from deserialization and are otherwise null.
 */
package com.lorvelia.tubroker.bean.income;

/**
 * 提现页用户已绑定的银行卡信息
 */
public class TCardMsg {
    private String bankName;//银行名称
    private String bankAccount;//银行卡号
    private String arrivedTime;//到账时间

    public String getBankName() {
        return bankName;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public String getArrivedTime() {
        return arrivedTime;
    }
}
