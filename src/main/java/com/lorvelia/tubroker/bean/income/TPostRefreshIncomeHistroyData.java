package com.lorvelia.tubroker.bean.income;

/**
 * 收入页时间段标签点击或下拉刷新时发送，type 为标签序号（0 今日 1 昨日 2 近7天 3 近30天）
 */
public class TPostRefreshIncomeHistroyData {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
