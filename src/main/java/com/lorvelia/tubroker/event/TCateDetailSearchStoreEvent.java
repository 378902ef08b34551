/*
 * Event object carrying one store name, set in the constructor and read back through getStoreName.
 */
package com.lorvelia.tubroker.event;

/**
 * Function: 二级分类列表 重新查询下店铺！
 */

public class TCateDetailSearchStoreEvent {

    private String storeName;

    public TCateDetailSearchStoreEvent(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreName() {
        return storeName;
    }
}
