/*
 * Holds one page of promoted-store results as received. There are only getters, so instances are
 * filled from outside, and every count and amount stays text for the caller to format.
 */
package com.lorvelia.tubroker;

import java.util.List;

/**
 * 我推广的店铺, 一页: rows 为本页店铺, total 为总数
 */
public class TPromoteStoreInfoBean {

    private int total;
    /**
     * Not initialized here, so it stays null unless it is populated.
     */
    private List<TPromoteStoreInfoItemBean> rows;

    public int getTotal() {
        return total;
    }

    public List<TPromoteStoreInfoItemBean> getRows() {
        return rows;
    }

    /**
     * 一家推广的店铺及其推广数据, 数值均为服务器给的文本
     */
    public static class TPromoteStoreInfoItemBean {
        private String shopId;
        private String shopName;
        private String shopLogoImgUrl;
        /** 领券人数 */
        private String getTicketsNum;
        /** 消费人数 */
        private String consumeNum;
        /** 消费金额 */
        private String consumeMoney;
        /** 预估佣金 */
        private String estimateBrokeMoney;
        /** 推广次数 */
        private String spreadNum;
        /** 单次推广领券人数 */
        private String getTicketNumPreSpread;

        /**
         * Every getter returns the stored text unchanged, or null when a value was absent.
         */
        public String getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public String getShopLogoImgUrl() {
            return shopLogoImgUrl;
        }

        public String getGetTicketsNum() {
            return getTicketsNum;
        }

        public String getConsumeNum() {
            return consumeNum;
        }

        public String getConsumeMoney() {
            return consumeMoney;
        }

        public String getEstimateBrokeMoney() {
            return estimateBrokeMoney;
        }

        public String getSpreadNum() {
            return spreadNum;
        }

        public String getGetTicketNumPreSpread() {
            return getTicketNumPreSpread;
        }
    }
}
