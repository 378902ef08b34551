/*
 * Plain holder for a bank card's code, bank name and arrival time, all kept as strings with
 * matching getters and setters and no checks on their contents.
 */
package com.lorvelia.tubroker.bean.money;

public class TBankCard {
    private String wholeCode;
    private String bankName;
    private String arrivedTime;

    public String getWholeCode() {
        return wholeCode;
    }

    public void setWholeCode(String wholeCode) {
        this.wholeCode = wholeCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getArrivedTime() {
        return arrivedTime;
    }

    public void setArrivedTime(String arrivedTime) {
        this.arrivedTime = arrivedTime;
    }
}
