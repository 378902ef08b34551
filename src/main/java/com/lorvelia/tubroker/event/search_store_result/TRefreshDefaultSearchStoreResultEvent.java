package com.lorvelia.tubroker.event.search_store_result;

/**
 * Function: 刷新搜索店铺，默认排序
 */

public class TRefreshDefaultSearchStoreResultEvent {
}
