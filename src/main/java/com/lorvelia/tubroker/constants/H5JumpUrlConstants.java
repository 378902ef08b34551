/*
 * Holds the two fixed H5 page addresses, a goods list page and a goods detail page.
 */
package com.lorvelia.tubroker.constants;

/**
 * Function: H5的各种 地址
 */
public class H5JumpUrlConstants {

    public static final String SHOP_LIST_URL = "https://m.mall.example/o2o/#/goods-list";
    public static final String SHOP_DETAIL = "https://m.mall.example/o2o/#/goods-detail";

}
