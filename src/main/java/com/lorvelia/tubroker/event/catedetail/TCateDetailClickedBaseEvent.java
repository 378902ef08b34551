/*
 * Base event holding one integer filter type, which each subclass passes up through super.
 */
package com.lorvelia.tubroker.event.catedetail;

/**
 * Function: 二级分类筛选tab点击后 刷新店铺列表的事件基类
 */

public class TCateDetailClickedBaseEvent {

    /*
    * 分销中，sort=0 默认排序，sort=1 销量降序，sort=2 佣金降序,sort=3 综合排序*/

    private int filter_type;

    /**
     * Leaves filter_type at 0, the default-sort code.
     */
    public TCateDetailClickedBaseEvent() {
    }

    public TCateDetailClickedBaseEvent(int filter_type) {
        this.filter_type = filter_type;
    }

    public int getFilter_type() {
        return filter_type;
    }
}
