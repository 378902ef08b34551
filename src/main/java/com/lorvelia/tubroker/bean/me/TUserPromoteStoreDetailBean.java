/*
 * Holds a total and a list of promotion detail rows. Each row gives a shop, amounts as strings, a
 * type, a name, a phone string, a time and a status. All fields have getters only.
 */
package com.lorvelia.tubroker.bean.me;

import java.util.List;

public class TUserPromoteStoreDetailBean {

    private List<TUserPromoteStoreDetailItemBean> rows;

    private int total;

    /**
     * Returns the same rows list as getRows, not a copy.
     */
    public List<TUserPromoteStoreDetailItemBean> getSpreadDetailVO() {
        return rows;
    }

    public int getTotal() {
        return total;
    }

    public List<TUserPromoteStoreDetailItemBean> getRows() {
        return rows;
    }

    public static class TUserPromoteStoreDetailItemBean {

        private String shopId;
        private String payMoney;
        private String type;
        private String weChatName;
        private String estimateBrokeMoney;
        private String getTicketPhoneNum;
        /**
         * A long, and status an int; both default to 0 when never assigned, while the String
         * fields default to null.
         */
        private long getTicketTime;
        private int status;

        public String getPayMoney() {
            return payMoney;
        }

        public String getWeChatName() {
            return weChatName;
        }

        public String getShopId() {
            return shopId;
        }

        public String getType() {
            return type;
        }

        public String getEstimateBrokeMoney() {
            return estimateBrokeMoney;
        }

        public String getGetTicketPhoneNum() {
            return getTicketPhoneNum;
        }

        public long getGetTicketTime() {
            return getTicketTime;
        }

        public int getStatus() {
            return status;
        }
    }
}
