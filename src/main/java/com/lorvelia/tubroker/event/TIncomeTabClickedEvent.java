package com.lorvelia.tubroker.event;

/**
 * Marker event with no fields. Only its type tells subscribers to refresh.
 */
public class TIncomeTabClickedEvent
{
    /**
     * 双击了 收入tab。这个tab已经在屏幕上表现为选中
     * 需要刷新下数据！
     */

}
