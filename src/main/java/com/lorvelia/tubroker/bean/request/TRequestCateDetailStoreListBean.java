/*
 * Builds a paged store-list request whose nested shop search holds a city id, an area id, a list
 * of tree ids, a sort type and a shop name. Every value is fixed by the constructors and there are
 * no getters; the field names match the keys in the JSON sample above the class.
 */
package com.lorvelia.tubroker.bean.request;

import java.util.List;

//{"page":1,"size":20,"shopSearch":{"sortType":1,"treeId":[1091,1096,1115,1197,1120,1142,1099]}}
public class TRequestCateDetailStoreListBean {
    private int page;
    private int size;
    private  TRequestStoreListShopSearchBean shopSearch;

    public TRequestCateDetailStoreListBean(int page, int size, TRequestStoreListShopSearchBean shopSearch) {
        this.page = page;
        this.size = size;
        this.shopSearch = shopSearch;
    }

    public static class TRequestStoreListShopSearchBean{
        private String cityId;
        private String areaId;
        /**
         * Holds the caller's list reference as given, so later changes to that list show up here.
         */
        private List<Integer> treeId;
        private int sortType;
        private String shopName;

        public TRequestStoreListShopSearchBean(String cityId, String areaId, List<Integer> treeId, int sortType, String shopName) {
            this.cityId = cityId;
            this.areaId = areaId;
            this.treeId = treeId;
            this.sortType = sortType;
            this.shopName = shopName;
        }
    }
}
