/*
 * Event object carrying the new search store name, set only in the constructor and returned
 * unchanged.
 */
package com.lorvelia.tubroker.event.search_store_result;

/**
 * Function: 搜索店铺名称改变的时候
 */

public class TSearchStoreNameChangedEvent {

    private String searchStoreName;

    public TSearchStoreNameChangedEvent(String searchStoreName) {
        this.searchStoreName = searchStoreName;
    }

    public String getSearchStoreName() {
        return searchStoreName;
    }
}
