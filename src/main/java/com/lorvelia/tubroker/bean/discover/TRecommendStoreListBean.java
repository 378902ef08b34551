/*
 * Pairs a total count with recommended-store rows and declares two inner beans for share data. The
 * outer fields have getters only, and the inner beans are mutable get/set pairs.
 */
package com.lorvelia.tubroker.bean.discover;

import java.util.List;

public class TRecommendStoreListBean {

    private int total;

    private List<TRecommendStoreItemBean> rows;

    public int getTotal() {
        return total;
    }

    public List<TRecommendStoreItemBean> getRows() {
        return rows;
    }


    /**
     * A non-static inner class, so an instance needs an enclosing list, as in list.new
     * TRecommendStoreEarnBrokerUrlBean().
     */
    public class TRecommendStoreEarnBrokerUrlBean {

        private String imageUrl;
        /**
         * A String, unlike the boolean in TBaseStoreInfoBean.EarnBrokerUrl; Boolean.parseBoolean
         * yields true only for "true" ignoring case, and false for any other text or null.
         */
        private String isShareXCX;
        private String title;
        private String content;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getIsShareXCX() {
            return isShareXCX;
        }

        public void setIsShareXCX(String isShareXCX) {
            this.isShareXCX = isShareXCX;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * Also non-static; it mirrors TBaseStoreInfoBean.XcxInfo but lacks xcxOriginId.
     */
    public class TRecommendStoreEarnBrokerInfoBean {
        private String xcxUserName;

        private String xcxWebPageUrl;

        private String xcxPath;

        public String getXcxUserName() {
            return xcxUserName;
        }

        public void setXcxUserName(String xcxUserName) {
            this.xcxUserName = xcxUserName;
        }

        public String getXcxWebPageUrl() {
            return xcxWebPageUrl;
        }

        public void setXcxWebPageUrl(String xcxWebPageUrl) {
            this.xcxWebPageUrl = xcxWebPageUrl;
        }

        public String getXcxPath() {
            return xcxPath;
        }

        public void setXcxPath(String xcxPath) {
            this.xcxPath = xcxPath;
        }
    }

}
