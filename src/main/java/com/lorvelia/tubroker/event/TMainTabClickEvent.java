/*
 * Mutable event carrying a tab index. TMainActivity both posts it and handles it by switching to
 * that tab.
 */
package com.lorvelia.tubroker.event;

/**
 * Function: 主页标签点击/切换事件，tab 为主页标签序号
 */

public class TMainTabClickEvent {

    private int tab;

    public int getTab() {
        return tab;
    }

    public void setTab(int tab) {
        this.tab = tab;
    }
}
