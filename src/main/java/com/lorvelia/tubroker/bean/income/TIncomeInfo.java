/*
 * Holds three money totals as BigDecimal through plain get/set pairs, and any of them may be null.
 */
package com.lorvelia.tubroker.bean.income;

import java.math.BigDecimal;

public class TIncomeInfo {

    /**
     * Compare these with compareTo, not equals: new BigDecimal("2.0").equals(new
     * BigDecimal("2.00")) is false because the scales differ, while compareTo returns 0.
     */
    private BigDecimal historySumMoney;
    private BigDecimal canPresentedMoney;
    private BigDecimal waitToAccountMoney;

    public BigDecimal getCanPresentedMoney() {
        return canPresentedMoney;
    }

    public void setCanPresentedMoney(BigDecimal canPresentedMoney) {
        this.canPresentedMoney = canPresentedMoney;
    }

    public BigDecimal getWaitToAccountMoney() {
        return waitToAccountMoney;
    }

    public void setWaitToAccountMoney(BigDecimal waitToAccountMoney) {
        this.waitToAccountMoney = waitToAccountMoney;
    }

    public BigDecimal getHistorySumMoney() {
        return historySumMoney;
    }

    public void setHistorySumMoney(BigDecimal historySumMoney) {
        this.historySumMoney = historySumMoney;
    }

}
