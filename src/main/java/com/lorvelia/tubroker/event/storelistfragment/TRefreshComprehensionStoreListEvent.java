package com.lorvelia.tubroker.event.storelistfragment;

/**
 * Function: 刷新店铺列表，综合排序
 */

public class TRefreshComprehensionStoreListEvent {

/*
* 分销中，sort=0 默认排序，sort=1 销量降序，sort=2 佣金降序,sort=3 综合排序*/

}
