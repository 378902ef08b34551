package com.lorvelia.tubroker.bean.request;

public class TRequestStoreListWithNameBean {
    /**
     * page : 1
     * size : 5
     * shopSearch : {"cityId":"4","areaId":"4","sortType":5}
     */

    private int page;
    private int size;
    private TRequestStoreListShopSearchBean shopSearch;

    public TRequestStoreListWithNameBean(int page, int size, TRequestStoreListShopSearchBean shopSearch) {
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

        private int cityId;
        private int areaId;
        private int sortType;
        /**
         * classifyId and shopName are not in the example above but are always set by the
         * constructor.
         */
        private int classifyId;
        private String shopName;

        /**
         * shopName comes first, before the int ids. Here cityId and areaId are ints, unlike the
         * string ids in the sibling request beans.
         */
        public TRequestStoreListShopSearchBean(String shopName, int cityId, int areaId, int sortType, int classifyId) {
            this.cityId = cityId;
            this.areaId = areaId;
            this.sortType = sortType;
            this.classifyId = classifyId;
            this.shopName = shopName;
        }
    }
}
