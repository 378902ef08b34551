/*
 * Gathers the request parameter key names, the app name and the success status used when building
 * requests, with the numeric sort codes nested in SORT_TYPE.
 */
package com.lorvelia.tubroker.constants;

/**
 *
 * Function: 请求的常量
 */
public class RequestConstants {

    /**
     * Same value, 200, as ResponseConstants.STATUS_SUCCESS.
     */
    public static final int STATUS_OK = 200;
    public static final String STATUS = "status";
    public static final String APP_NAME = "tujingji";

    public static final String CITY_ID = "cityId";
    public static final String AREA_ID = "areaId";
    public static final String SORT = "sort";
    public static final String ARGS = "args";
    public static final String PAGE = "page";
    public static final String SIZE = "size";
    public static final String DISTRICT_ID = "districtId";
    public static final String SHOP_NAMME = "shopName";
    /**
     * STORE_NAME holds the same key string as SHOP_NAMME, so either constant writes the same
     * parameter name.
     */
    public static final String STORE_NAME = "shopName";
    public static final String COMMODITY_NAMME = "commodityName";
    public static final String SHOP_ID = "shopId";

    /**
     * 1-销量降序 2-有效客户奖金降序 0-默认排序 3-综合排序
     */
    public interface SORT_TYPE {

        /**
         * These codes are the values sent under the SORT key.
         */
        int DEFAULT = 0;
        int SALES = 1;
        int BROKERAGE = 2;
        int COMPREHENSION = 3;
    }

}
