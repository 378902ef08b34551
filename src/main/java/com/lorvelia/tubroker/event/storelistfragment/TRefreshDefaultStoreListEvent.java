package com.lorvelia.tubroker.event.storelistfragment;

/**
 * Function: 刷新发现页默认推荐列表
 */
public class TRefreshDefaultStoreListEvent {
}
