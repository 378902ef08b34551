/*
 * Holds a single read-only string from a verification answer.
 */
package com.lorvelia.tubroker.bean.money;

/**
 * 校验短信验证码结果，certificate 为设置支付密码时带上的授权码
 */
public class TCheckVerifyBean {
    private String certificate;

    public String getCertificate() {
        return certificate;
    }
}
