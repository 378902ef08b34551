/*
 * Subclass whose type marks the default-sort refresh; it adds no state and forwards any filter
 * type.
 */
package com.lorvelia.tubroker.event.catedetail;

/**
 * Function: 刷新二级分类
 * <p>
 * 默认排序
 */

public class TRefreshCateDetailDefaultStoreListEvent extends TCateDetailClickedBaseEvent {

    public TRefreshCateDetailDefaultStoreListEvent() {
    }

    public TRefreshCateDetailDefaultStoreListEvent(int filterType) {
        super(filterType);
    }
}
