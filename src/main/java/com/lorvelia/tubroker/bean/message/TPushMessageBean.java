/*
 * Holds one page of pushed messages as a list of rows plus a total count, each row being a plain
 * get/set record of one message and the shop it came from. The class does no work itself: callers
 * fill and read it only through its accessors, and the rows list is stored and returned as the
 * same reference that was passed in.
 */
package com.lorvelia.tubroker.bean.message;

import java.util.List;

public class TPushMessageBean {
    /**
     * Stays null until setRows is called; getRows hands back the exact list that was set, not a
     * copy.
     */
    private List<RowsBRean> rows;
    /**
     * Kept separately from rows, and nothing here ties it to rows.size().
     */
    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RowsBRean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBRean> rows) {
        this.rows = rows;
    }

    /**
     * One pushed message record; the id, shop and type fields are boxed, so they read null when
     * never set.
     */
    public static class RowsBRean {
        private Integer id;
        private Integer shopId;
        private String shopName;
        private String shopLogImgUrl;
        private String pushedMsg;
        private Byte msgSubType;
        private Byte msgType;
        private Byte readType;
        /**
         * A primitive long, unlike the boxed fields, so it reads 0 rather than null when never
         * set.
         */
        private long triggerTime;
        private String jumpUrl;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getShopId() {
            return shopId;
        }

        public void setShopId(Integer shopId) {
            this.shopId = shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getShopLogImgUrl() {
            return shopLogImgUrl;
        }

        public void setShopLogImgUrl(String shopLogImgUrl) {
            this.shopLogImgUrl = shopLogImgUrl;
        }

        public String getPushedMsg() {
            return pushedMsg;
        }

        public void setPushedMsg(String pushedMsg) {
            this.pushedMsg = pushedMsg;
        }

        public Byte getMsgSubType() {
            return msgSubType;
        }

        public void setMsgSubType(Byte msgSubType) {
            this.msgSubType = msgSubType;
        }

        public Byte getMsgType() {
            return msgType;
        }

        public void setMsgType(Byte msgType) {
            this.msgType = msgType;
        }

        public Byte getReadType() {
            return readType;
        }

        public void setReadType(Byte readType) {
            this.readType = readType;
        }

        public long getTriggerTime() {
            return triggerTime;
        }

        public void setTriggerTime(long triggerTime) {
            this.triggerTime = triggerTime;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }
    }
}
