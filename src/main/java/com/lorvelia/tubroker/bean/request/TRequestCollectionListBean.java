/*
 * Carries a page number and page size, both set once by the constructor.
 */
package com.lorvelia.tubroker.bean.request;

public class TRequestCollectionListBean {
    private int page;
    private int size;

    public TRequestCollectionListBean(int page, int size) {
        this.page = page;
        this.size = size;
    }
}
