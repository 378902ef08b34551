/*
 * Share data model with text, image URL, title, a share flag and target info, matching
 * TShopDetailBean.ShopBasicInfoBean.EarnBrokerUrlBean field for field. Its xcxInfo field is typed
 * as that nested XcxInfoBean rather than this class's own XcxInfoBean, so a shop's target object
 * can be assigned here directly.
 */
package com.lorvelia.tubroker.bean;

/**
 * 微信分享的数据模型
 */

public class TWxShare2ProgramBean {

    private String content;
    private String imageUrl;
    private boolean isShareXCX;
    private String title;
    private TShopDetailBean.ShopBasicInfoBean.EarnBrokerUrlBean.XcxInfoBean xcxInfo;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isIsShareXCX() {
        return isShareXCX;
    }

    public void setIsShareXCX(boolean isShareXCX) {
        this.isShareXCX = isShareXCX;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public TShopDetailBean.ShopBasicInfoBean.EarnBrokerUrlBean.XcxInfoBean getXcxInfo() {
        return xcxInfo;
    }

    public void setXcxInfo(TShopDetailBean.ShopBasicInfoBean.EarnBrokerUrlBean.XcxInfoBean xcxInfo) {
        this.xcxInfo = xcxInfo;
    }

    /**
     * Three-field type without xcxOriginId; it is a distinct class, so its instances cannot be
     * passed to setXcxInfo.
     */
    public static class XcxInfoBean {

        private String xcxPath;
        private String xcxUserName;
        private String xcxWebPageUrl;

        public String getXcxPath() {
            return xcxPath;
        }

        public void setXcxPath(String xcxPath) {
            this.xcxPath = xcxPath;
        }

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
    }
}
