/*
 * Subclass whose type marks the sales-descending refresh; it adds no state and forwards any filter
 * type.
 */
package com.lorvelia.tubroker.event.catedetail;

/**
 * Function: 刷新二级分类
 * <p>
 * 描述: 销量 降序
 */

public class TRefreshCateDetailSalesStoreListEvent extends TCateDetailClickedBaseEvent {

    public TRefreshCateDetailSalesStoreListEvent() {
    }

    public TRefreshCateDetailSalesStoreListEvent(int filterType) {
        super(filterType);
    }
}
