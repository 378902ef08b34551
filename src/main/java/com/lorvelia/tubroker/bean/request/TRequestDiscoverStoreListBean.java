/*
 * Paged store-list request whose nested search holds a city id, an area id and a sort type, all
 * fixed by the constructors with no accessors. City and area are strings while sort type is an
 * int, matching the value shapes in the sample comment above the fields.
 */
package com.lorvelia.tubroker.bean.request;

public class TRequestDiscoverStoreListBean {
    /**
     * page : 1
     * size : 5
     * shopSearch : {"cityId":"4","areaId":"4","sortType":5}
     */

    private int page;
    private int size;
    private TRequestStoreListShopSearchBean shopSearch;

    public TRequestDiscoverStoreListBean(int page, int size, TRequestStoreListShopSearchBean shopSearch) {
        this.page = page;
        this.size = size;
        this.shopSearch = shopSearch;
    }

    public static class TRequestStoreListShopSearchBean {
        /**
         * cityId : 4
         * areaId : 4
         * sortType : 5
         */

        private String cityId;
        private String areaId;
        private int sortType;

        public TRequestStoreListShopSearchBean(String cityId, String areaId, int sortType) {
            this.cityId = cityId;
            this.areaId = areaId;
            this.sortType = sortType;
        }
    }
}
