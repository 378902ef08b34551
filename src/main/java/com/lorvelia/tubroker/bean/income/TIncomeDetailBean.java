/*
 * One page of income records: total gives the overall count, and rows holds only this page.
 */
package com.lorvelia.tubroker.bean.income;

import java.util.List;

/**
 * 收入明细（分页），rows 为佣金和提现记录，按时间倒序
 */
public class TIncomeDetailBean {
    private int total;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * The date is in seconds, so multiply by 1000 for millisecond APIs: 1500000000 becomes
     * 1500000000000L.
     */
    public static class RowsBean {
        private long date;//时间，单位秒
        private double amount;//金额
        private double cashSurplus;//剩余金额
        private int type;//1 佣金 2 提现

        public long getDate() {
            return date;
        }

        public double getAmount() {
            return amount;
        }

        public double getCashSurplus() {
            return cashSurplus;
        }

        public int getType() {
            return type;
        }
    }
}
