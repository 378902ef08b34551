/*
 * Holds one group of income records: a heading string and the list of records under it. Each
 * InnerBean carries an amount, the balance left after it, a type code and a day label. Everything
 * is set through plain setters, so all fields stay null or zero until assigned.
 */
package com.lorvelia.tubroker.bean;

import java.util.List;

/**
 * 收入明细的一个分组：year 为月份标题（yyyy-MM），innerBeans 为该月的记录
 */
public class TIncomeDetailsBean {
    private String year;
    private List<InnerBean> innerBeans;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public List<InnerBean> getInnerBeans() {
        return innerBeans;
    }

    public void setInnerBeans(List<InnerBean> innerBeans) {
        this.innerBeans = innerBeans;
    }

    /**
     * One record inside the group. Its numeric fields default to 0, and date defaults to null,
     * until a setter runs.
     */
    public static class InnerBean {
        private double broker;//金额
        private double surplus;//剩余金额
        private int type;//1 佣金 2 提现
        private String date;//日，如 05日

        public double getBroker() {
            return broker;
        }

        public void setBroker(double broker) {
            this.broker = broker;
        }

        public double getSurplus() {
            return surplus;
        }

        public void setSurplus(double surplus) {
            this.surplus = surplus;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
