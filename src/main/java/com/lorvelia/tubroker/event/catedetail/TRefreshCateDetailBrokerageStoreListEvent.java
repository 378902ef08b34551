/*
 * Subclass whose type marks the brokerage-descending refresh; it adds no state of its own.
 */
package com.lorvelia.tubroker.event.catedetail;

/**
 * Function: 刷新二级分类
 * <p>
 * 佣金 降序
 */

public class TRefreshCateDetailBrokerageStoreListEvent extends TCateDetailClickedBaseEvent {

    public TRefreshCateDetailBrokerageStoreListEvent() {
    }

    public TRefreshCateDetailBrokerageStoreListEvent(int filterType) {
        super(filterType);
    }
}
