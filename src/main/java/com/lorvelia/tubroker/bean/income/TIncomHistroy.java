/*
 * Holds income statistics: click, coupon and pay counts as Integer and an estimated amount as
 * BigDecimal, each a plain get/set pair.
 */
package com.lorvelia.tubroker.bean.income;

import java.math.BigDecimal;

public class TIncomHistroy {

    /**
     * Boxed Integers may be null, and unboxing a null, as in int n = getClickNum(), throws
     * NullPointerException.
     */
    private Integer clickNum;
    private Integer getCouponsNum;
    private BigDecimal estimateMoney;
    private Integer payNum;

    public Integer getClickNum() {
        return clickNum;
    }

    public void setClickNum(Integer clickNum) {
        this.clickNum = clickNum;
    }

    public Integer getGetCouponsNum() {
        return getCouponsNum;
    }

    public void setGetCouponsNum(Integer getCouponsNum) {
        this.getCouponsNum = getCouponsNum;
    }


    public Integer getPayNum() {
        return payNum;
    }

    public void setPayNum(Integer payNum) {
        this.payNum = payNum;
    }

    public BigDecimal getEstimateMoney() {
        return estimateMoney;
    }

    public void setEstimateMoney(BigDecimal estimateMoney) {
        this.estimateMoney = estimateMoney;
    }


}
