/*
 * Describes one shop for display: its identity, name, logo, area and city, business text, tag
 * lists, a share target, and ticket and commission strings. No setters exist here, so nothing in
 * this class changes a field after construction. The nested EarnBrokerUrl and XcxInfo form a chain
 * from the shop to its share details.
 */
package com.lorvelia.tubroker.bean.base;

import java.util.List;

public class TBaseStoreInfoBean {

    public TBaseStoreInfoBean.EarnBrokerUrl getEarnBrokerUrl() {
        return earnBrokerUrl;
    }

    private String shopId;


    private String shopName;

    private String shopLogoImgUrl;


    private String areaId;

    // 主营业务
    private String mainBusiness;

    // 地址
    private String address;

    private List<String> shopTabList;

    // 店铺风格
    private List<String> shopType;

    private EarnBrokerUrl earnBrokerUrl;

    /**
     * Starts as the string "0", so getTicketSum returns "0" rather than null when no other value
     * was assigned.
     */
    private String ticketSum = "0";

    // 返现金额提示
    private String brokerageRateStr;

    // 配置城市ID
    private String cityId;

    public String getAreaId() {
        return areaId;
    }

    public String getMainBusiness() {
        return mainBusiness;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopLogoImgUrl() {
        return shopLogoImgUrl;
    }

    public String getCityId() {
        return cityId;
    }

    /**
     * Returns the same address field as getAddress, so the two always agree.
     */
    public String getShopAddress() {
        return address;
    }

    public String getShopId() {
        return shopId;
    }

    public List<String> getShopTabList() {
        return shopTabList;
    }

    public List<String> getShopType() {
        return shopType;
    }

    public String getAddress() {
        return address;
    }

    public String getTicketSum() {
        return ticketSum;
    }

    public String getBrokerageRateStr() {
        return brokerageRateStr;
    }

    /**
     * Static nested, so it can be created without a shop instance; a null xcxInfo makes
     * getXcxInfo().getXcxPath() throw NullPointerException.
     */
    public static class EarnBrokerUrl {
        private String title;
        private boolean isShareXCX;
        private XcxInfo xcxInfo;

        public XcxInfo getXcxInfo() {
            return xcxInfo;
        }

        public String getTitle() {
            return title;
        }

        public boolean isShareXCX() {
            return isShareXCX;
        }
    }

    public static class XcxInfo {
        private String xcxUserName;

        private String xcxWebPageUrl;

        private String xcxOriginId;

        private String xcxPath;


        public String getXcxUserName() {
            return xcxUserName;
        }

        public String getXcxWebPageUrl() {
            return xcxWebPageUrl;
        }

        public String getXcxOriginId() {
            return xcxOriginId;
        }

        public String getXcxPath() {
            return xcxPath;
        }
    }
}
