/*
 * Subclass whose type marks the comprehensive-sort refresh; it adds no state and forwards any
 * filter type.
 */
package com.lorvelia.tubroker.event.catedetail;

/**
 * Function: 刷新二级分类
 * <p>
 * 综合排序
 */

public class TRefreshCateDetailComprehensionStoreListEvent extends TCateDetailClickedBaseEvent {

    public TRefreshCateDetailComprehensionStoreListEvent() {
    }

    public TRefreshCateDetailComprehensionStoreListEvent(int filterType) {
        super(filterType);
    }
}
