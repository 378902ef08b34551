/*
 * A page of order rows: a total count and a list of RowsBean entries, each row carrying shop,
 * payment and brokerage values through plain accessors. Only the rows implement Serializable, so a
 * single row can go through Java serialization but the holder cannot. setRows stores the list
 * reference itself, so later changes to that list show through getRows.
 */
package com.lorvelia.tubroker.bean;

import java.io.Serializable;
import java.util.List;

public class TOrderDetailAllBean {

    /**
     * Set independently of rows; nothing here ties it to rows.size().
     */
    private int total;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Implements Serializable without a serialVersionUID, so the JVM derives one from the class
     * shape and changing the fields changes it; the List field serializes only if the list
     * instance assigned is itself serializable.
     */
    public static class RowsBean implements Serializable {
        /**
         * orderId : 18574
         * orderNo : 255048
         * shopId : 50
         * brokerageStatus : 4
         * payAmount : 355.99
         * orderPayTime : 1524593027
         * expectedBrokerage : 18.9299
         * brokerageRateStr : 5.32%
         * failedReasonPicUrl : null
         * failedReasonInfo : null
         */

        private Integer orderId;
        /**
         * orderId and orderNo are Integer boxes, so they can be null where an int would read 0;
         * unboxing a null getOrderNo() into an int throws NullPointerException.
         */
        private Integer orderNo;
        private int shopId;
        private String shopName;
        private String shopLogoImgUrl;
        private String customerTelephone;
        private int brokerageStatus;
        /**
         * payAmount and expectedBrokerage are doubles, so the sample 355.99 is held only
         * approximately; format the values before display and do not compare them with ==.
         */
        private double payAmount;
        /**
         * Stored as a long and returned unchanged; this class does no unit conversion on it.
         */
        private long orderPayTime;
        private double expectedBrokerage;
        /**
         * brokerageRate and brokerageRateStr are separate strings with no code linking them; the
         * sample brokerageRateStr "5.32%" already carries its percent sign.
         */
        private String brokerageRate;
        private String brokerageRateStr;
        /**
         * The sample shows null here, so check for null before iterating the list.
         */
        private List<String> failedReasonPicUrl;
        private String failedReasonInfo;

        public Integer getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(Integer orderNo) {
            this.orderNo = orderNo;
        }

        public String getFailedReasonInfo() {
            return failedReasonInfo;
        }

        public void setFailedReasonInfo(String failedReasonInfo) {
            this.failedReasonInfo = failedReasonInfo;
        }

        public List<String> getFailedReasonPicUrl() {
            return failedReasonPicUrl;
        }

        public void setFailedReasonPicUrl(List<String> failedReasonPicUrl) {
            this.failedReasonPicUrl = failedReasonPicUrl;
        }

        public double getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(double payAmount) {
            this.payAmount = payAmount;
        }


        public String getShopLogoImgUrl() {
            return shopLogoImgUrl;
        }

        public void setShopLogoImgUrl(String shopLogoImgUrl) {
            this.shopLogoImgUrl = shopLogoImgUrl;
        }

        public Integer getOrderId() {
            return orderId;
        }

        public void setOrderId(Integer orderId) {
            this.orderId = orderId;
        }

        public int getBrokerageStatus() {
            return brokerageStatus;
        }

        public void setBrokerageStatus(int brokerageStatus) {
            this.brokerageStatus = brokerageStatus;
        }

        public String getCustomerTelephone() {
            return customerTelephone;
        }

        public void setCustomerTelephone(String customerTelephone) {
            this.customerTelephone = customerTelephone;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public long getOrderPayTime() {
            return orderPayTime;
        }

        public void setOrderPayTime(long orderPayTime) {
            this.orderPayTime = orderPayTime;
        }

        public int getShopId() {
            return shopId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public double getExpectedBrokerage() {
            return expectedBrokerage;
        }

        public void setExpectedBrokerage(double expectedBrokerage) {
            this.expectedBrokerage = expectedBrokerage;
        }

        public String getBrokerageRate() {
            return brokerageRate;
        }

        public String getBrokerageRateStr() {
            return brokerageRateStr;
        }

        public void setBrokerageRateStr(String brokerageRateStr) {
            this.brokerageRateStr = brokerageRateStr;
        }

        public void setBrokerageRate(String brokerageRate) {
            this.brokerageRate = brokerageRate;
        }
    }
}
