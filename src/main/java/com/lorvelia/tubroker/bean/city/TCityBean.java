/*
 * Holds one group of cities read from data. Each item has an id and a name that have no setters,
 * plus an index that only setIndex fills in.
 */
package com.lorvelia.tubroker.bean.city;

import java.util.List;

/**
 * Function: 城市列表 assets/latest_city.txt 中的一组城市
 */
public class TCityBean {
    private List<TCityItemBean> children;

    public List<TCityItemBean> getChildren() {
        return children;
    }

    /**
     * The index stays null after parsing until something calls setIndex on the item.
     */
    public static class TCityItemBean {
        private String id;
        private String name;
        // 拼音索引，读入后由 TCityUtil 填写
        private String index;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }
    }
}
