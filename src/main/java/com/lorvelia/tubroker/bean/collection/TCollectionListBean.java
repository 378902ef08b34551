/*
 * Pairs a total count with a list of collected shop rows; rows may be null and total defaults to
 * 0.
 */
package com.lorvelia.tubroker.bean.collection;

import java.util.List;

public class TCollectionListBean {

    private int total;

    private List<TCollectionListItemBean> rows;

    public int getTotal() {
        return total;
    }

    public List<TCollectionListItemBean> getRows() {
        return rows;
    }
}
