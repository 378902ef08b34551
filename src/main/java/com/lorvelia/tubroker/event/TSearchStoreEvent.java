/*
 * Event object carrying the store name to search for, fixed by its constructor.
 */
package com.lorvelia.tubroker.event;

/**
 * Function: 搜索店铺事件
 */

public class TSearchStoreEvent {

    private String storeName;

    public TSearchStoreEvent( String storeName) {
        this.storeName = storeName;
    }

    public String getStoreName() {
        return storeName;
    }
}
