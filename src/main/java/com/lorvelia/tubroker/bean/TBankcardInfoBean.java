/*
 * Read-only holder of three bank card strings; with no setters or constructor arguments, each
 * stays null unless assigned from outside this class.
 */
package com.lorvelia.tubroker.bean;

public class TBankcardInfoBean {

    /**
     * bankName : 招商银行
     * arrivedTime : 当天到帐
     * wholeCode : 非切实代码
     */

    private String arrivedTime;
    private String bankName;
    private String wholeCode;

    public String getArrivedTime() {
        return arrivedTime;
    }

    public String getBankName() {
        return bankName;
    }

    public String getWholeCode() {
        return wholeCode;
    }
}
