/*
 * Paged store-list request whose nested search adds a shop name to city id, area id and sort type,
 * all set only through the constructors. The field names follow the keys in the sample comment,
 * where city and area are quoted strings and sortType is a number.
 */
package com.lorvelia.tubroker.bean.request;

public class TRequestSearchStoreListBean {
    /**
     * page : 1
     * size : 5
     * shopSearch : {"cityId":"4","areaId":"4","shopName":"2","sortType":5}
     */

    private int page;
    private int size;
    private TRequestStoreListShopSearchBean shopSearch;

    public TRequestSearchStoreListBean(int page, int size, TRequestStoreListShopSearchBean shopSearch) {
        this.page = page;
        this.size = size;
        this.shopSearch = shopSearch;
    }

    public static class TRequestStoreListShopSearchBean {
        /**
         * cityId : 4
         * areaId : 4
         * shopName : 2
         * sortType : 5
         */

        private String cityId;
        private String areaId;
        private int sortType;
        private String shopName;

        /**
         * The parameter order puts sortType before shopName, so swapping the last two arguments
         * will not compile.
         */
        public TRequestStoreListShopSearchBean(String cityId, String areaId, int sortType, String shopName) {
            this.cityId = cityId;
            this.areaId = areaId;
            this.sortType = sortType;
            this.shopName = shopName;
        }
    }
}
