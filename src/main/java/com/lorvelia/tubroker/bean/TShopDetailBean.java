/*
 * Shop detail tree with top-level figures (distance, monthly sales, classification, star level), a
 * ShopBasicInfoBean holding contact, location, brokerage and media data, a list of customer
 * impression tags and a list of commodities. Every nested class is a mutable holder whose
 * accessors store and return values and list references as given, with no validation or copying.
 * EarnBrokerUrlBean and its XcxInfoBean hold share content, and TWxShare2ProgramBean reuses that
 * XcxInfoBean type for its own xcxInfo field.
 */
package com.lorvelia.tubroker.bean;

import java.util.List;

public class TShopDetailBean {

    /**
     * Held as a double with no unit stated in this class; getDistance returns it unchanged, so any
     * rounding or unit label is left to the caller.
     */
    private double distance;
    /**
     * Kept apart from ShopBasicInfoBean.monthSalesCount; the two monthly figures are stored
     * separately, and nothing keeps them in step.
     */
    private int saleNumPerMonth;
    /**
     * Numeric classification id paired with its text in shopClassifyStr; the two are set
     * independently, so a setter call on one leaves the other unchanged.
     */
    private int shopClassifyId;
    private String shopClassifyStr;
    /**
     * Stored as a double, so a fractional rating such as 4.5 keeps its fraction; it reads 0.0 if
     * never set.
     */
    private double starLevel;
    /**
     * Null until set, and getShopBasicInfo returns the field directly, so callers must check it
     * before reading any nested value.
     */
    private ShopBasicInfoBean shopBasicInfo;
    /**
     * Both lists default to null rather than empty, so a loop over getCustomerImpressionVO or
     * getCommodityList without a null check throws NullPointerException.
     */
    private List<CustomerImpressionVOBean> customerImpressionVO;
    private List<CommodityListBean> commodityList;

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getSaleNumPerMonth() {
        return saleNumPerMonth;
    }

    public void setSaleNumPerMonth(int saleNumPerMonth) {
        this.saleNumPerMonth = saleNumPerMonth;
    }

    public int getShopClassifyId() {
        return shopClassifyId;
    }

    public void setShopClassifyId(int shopClassifyId) {
        this.shopClassifyId = shopClassifyId;
    }

    public String getShopClassifyStr() {
        return shopClassifyStr;
    }

    public void setShopClassifyStr(String shopClassifyStr) {
        this.shopClassifyStr = shopClassifyStr;
    }

    public double getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(double starLevel) {
        this.starLevel = starLevel;
    }

    public ShopBasicInfoBean getShopBasicInfo() {
        return shopBasicInfo;
    }

    public void setShopBasicInfo(ShopBasicInfoBean shopBasicInfo) {
        this.shopBasicInfo = shopBasicInfo;
    }

    public List<CustomerImpressionVOBean> getCustomerImpressionVO() {
        return customerImpressionVO;
    }

    public void setCustomerImpressionVO(List<CustomerImpressionVOBean> customerImpressionVO) {
        this.customerImpressionVO = customerImpressionVO;
    }

    public List<CommodityListBean> getCommodityList() {
        return commodityList;
    }

    public void setCommodityList(List<CommodityListBean> commodityList) {
        this.commodityList = commodityList;
    }

    /**
     * Core shop data. Its brokerage values come in forms the class never reconciles: brokerageRate
     * and brokerageRateOld as doubles, brokerageRateStr as text and brokerageUpdateTime as an int.
     */
    public static class ShopBasicInfoBean {

        private String shopLogoImgUrl;
        private String shopName;
        /**
         * shopId is an int, while cityId and areaId below are longs, so a value from those fields
         * cannot be assigned here without an explicit cast.
         */
        private int shopId;
        private String shopPhoneNum;
        /**
         * Longitude and latitude are separate doubles with separate setters; both default to 0.0,
         * so an unset pair reads as 0,0 rather than as missing.
         */
        private double longitude;
        private double brokerageRate;
        /**
         * Held as an int, so no value above Integer.MAX_VALUE, 2147483647, can be stored here.
         */
        private int brokerageUpdateTime;
        private String brokerageRateStr;
        private double brokerageRateOld;
        private double latitude;
        /**
         * Status code kept as a bare int with no named constants in this class; 0 is also what an
         * unset field reads.
         */
        private int popularizeStatus;
        private int monthSalesCount;
        /**
         * A double, so decimal totals are approximate, just as 0.1 + 0.2 gives
         * 0.30000000000000004; round the value before display.
         */
        private double ticketSum;
        private long cityId;
        /**
         * shopPhoneId is an int kept apart from the shopPhoneNum string, and nothing in the class
         * links the two.
         */
        private int shopPhoneId;
        /**
         * businessTime and address are free-form strings; nothing here parses or validates them.
         */
        private String businessTime;
        private String address;
        private long areaId;
        /**
         * Nested share payload that is null until set, so getEarnBrokerUrl().getTitle() throws
         * NullPointerException when it was never assigned.
         */
        private EarnBrokerUrlBean earnBrokerUrl;
        /**
         * These five lists default to null, not to empty lists, and their setters store the
         * caller's list itself, so later changes to that list show through the getters.
         */
        private List<Integer> goodsTreeIds;
        private List<String> shopMasterVideoUrl;
        private List<String> shopMasterImgUrl;
        private List<String> shopType;
        private List<String> shopTabList;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getShopPhoneNum() {
            return shopPhoneNum;
        }

        public void setShopPhoneNum(String shopPhoneNum) {
            this.shopPhoneNum = shopPhoneNum;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getBusinessTime() {
            return businessTime;
        }

        public void setBusinessTime(String businessTime) {
            this.businessTime = businessTime;
        }

        public long getCityId() {
            return cityId;
        }

        public void setCityId(long cityId) {
            this.cityId = cityId;
        }

        public int getShopPhoneId() {
            return shopPhoneId;
        }

        public void setShopPhoneId(int shopPhoneId) {
            this.shopPhoneId = shopPhoneId;
        }

        public long getAreaId() {
            return areaId;
        }

        public void setAreaId(long areaId) {
            this.areaId = areaId;
        }

        public double getBrokerageRateOld() {
            return brokerageRateOld;
        }

        public void setBrokerageRateOld(double brokerageRateOld) {
            this.brokerageRateOld = brokerageRateOld;
        }

        public String getShopLogoImgUrl() {
            return shopLogoImgUrl;
        }

        public void setShopLogoImgUrl(String shopLogoImgUrl) {
            this.shopLogoImgUrl = shopLogoImgUrl;
        }

        public int getBrokerageUpdateTime() {
            return brokerageUpdateTime;
        }

        public void setBrokerageUpdateTime(int brokerageUpdateTime) {
            this.brokerageUpdateTime = brokerageUpdateTime;
        }

        public String getBrokerageRateStr() {
            return brokerageRateStr;
        }

        public void setBrokerageRateStr(String brokerageRateStr) {
            this.brokerageRateStr = brokerageRateStr;
        }

        public int getShopId() {
            return shopId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public double getBrokerageRate() {
            return brokerageRate;
        }

        public void setBrokerageRate(double brokerageRate) {
            this.brokerageRate = brokerageRate;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public List<Integer> getGoodsTreeIds() {
            return goodsTreeIds;
        }

        public void setGoodsTreeIds(List<Integer> goodsTreeIds) {
            this.goodsTreeIds = goodsTreeIds;
        }

        public List<String> getShopMasterVideoUrl() {
            return shopMasterVideoUrl;
        }

        public void setShopMasterVideoUrl(List<String> shopMasterVideoUrl) {
            this.shopMasterVideoUrl = shopMasterVideoUrl;
        }

        public List<String> getShopMasterImgUrl() {
            return shopMasterImgUrl;
        }

        public void setShopMasterImgUrl(List<String> shopMasterImgUrl) {
            this.shopMasterImgUrl = shopMasterImgUrl;
        }

        public List<String> getShopType() {
            return shopType;
        }

        public void setShopType(List<String> shopType) {
            this.shopType = shopType;
        }

        public int getPopularizeStatus() {
            return popularizeStatus;
        }

        public void setPopularizeStatus(int popularizeStatus) {
            this.popularizeStatus = popularizeStatus;
        }

        public List<String> getShopTabList() {
            return shopTabList;
        }

        public void setShopTabList(List<String> shopTabList) {
            this.shopTabList = shopTabList;
        }

        public int getMonthSalesCount() {
            return monthSalesCount;
        }

        public void setMonthSalesCount(int monthSalesCount) {
            this.monthSalesCount = monthSalesCount;
        }

        public double getTicketSum() {
            return ticketSum;
        }

        public void setTicketSum(double ticketSum) {
            this.ticketSum = ticketSum;
        }

        public EarnBrokerUrlBean getEarnBrokerUrl() {
            return earnBrokerUrl;
        }

        public void setEarnBrokerUrl(EarnBrokerUrlBean earnBrokerUrl) {
            this.earnBrokerUrl = earnBrokerUrl;
        }

        /**
         * Share content for a shop: text, image URL, title, the boolean isShareXCX and an
         * XcxInfoBean with the share target.
         */
        public static class EarnBrokerUrlBean {

            private String content;
            private String imageUrl;
            /**
             * Because the field name already starts with "is", its accessors are isIsShareXCX and
             * setIsShareXCX; renaming the field or getter changes the bean property name that
             * tools derive from them.
             */
            private boolean isShareXCX;
            private String title;
            private XcxInfoBean xcxInfo;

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

            public XcxInfoBean getXcxInfo() {
                return xcxInfo;
            }

            public void setXcxInfo(XcxInfoBean xcxInfo) {
                this.xcxInfo = xcxInfo;
            }

            /**
             * Four string targets for the share (an origin id, a path, a user name and a web page
             * URL), each null until set and stored without checks.
             */
            public static class XcxInfoBean {

                private String xcxOriginId;
                private String xcxPath;
                private String xcxUserName;
                private String xcxWebPageUrl;

                public String getXcxOriginId() {
                    return xcxOriginId;
                }

                public void setXcxOriginId(String xcxOriginId) {
                    this.xcxOriginId = xcxOriginId;
                }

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
    }

    /**
     * One impression tag, made of a tagId, its title text and a count; the sample gives count 2
     * for tagId 1.
     */
    public static class CustomerImpressionVOBean {
        /**
         * count : 2
         * tagId : 1
         * title : 商品非常棒，超出预期
         */

        private int count;
        private int tagId;
        private String title;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getTagId() {
            return tagId;
        }

        public void setTagId(int tagId) {
            this.tagId = tagId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * One commodity row. marketPrice and retailPrice are separate doubles, both 269.0 in the
     * sample, so any gap between them must be worked out by the caller.
     */
    public static class CommodityListBean {
        /**
         * brandName : 测试品牌
         * marketPrice : 269.0
         * goodsStatus : 0
         * hotStatus : 1
         * id : 23833
         * shopId : 272
         * primaryClassification : 防护
         * goodsName : 活山水
         * retailPrice : 269.0
         * secondaryClassification : 防护膜(工程用)
         * skuId : 492154
         */

        private String brandName;
        private double marketPrice;
        /**
         * goodsStatus and hotStatus are bare int codes with no constants here; an unset value
         * reads 0, the same as a 0 that was actually set.
         */
        private int goodsStatus;
        private int hotStatus;
        /**
         * id is the commodity's int id, while skuId is kept as a String, so comparing or joining
         * the two needs a conversion first.
         */
        private int id;
        private int shopId;
        /**
         * Two classification levels as free text, for example a secondary name that contains
         * parentheses; no id here links them to TCateSecondClassifyBean.
         */
        private String primaryClassification;
        private String goodsName;
        private double retailPrice;
        private String secondaryClassification;
        /**
         * goodsImgUrl has no sample value above and, like the other strings, is null when never
         * set.
         */
        private String goodsImgUrl;
        private String skuId;

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public double getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(double marketPrice) {
            this.marketPrice = marketPrice;
        }

        public int getGoodsStatus() {
            return goodsStatus;
        }

        public void setGoodsStatus(int goodsStatus) {
            this.goodsStatus = goodsStatus;
        }

        public int getHotStatus() {
            return hotStatus;
        }

        public void setHotStatus(int hotStatus) {
            this.hotStatus = hotStatus;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getShopId() {
            return shopId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public String getPrimaryClassification() {
            return primaryClassification;
        }

        public void setPrimaryClassification(String primaryClassification) {
            this.primaryClassification = primaryClassification;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public double getRetailPrice() {
            return retailPrice;
        }

        public void setRetailPrice(double retailPrice) {
            this.retailPrice = retailPrice;
        }

        public String getSecondaryClassification() {
            return secondaryClassification;
        }

        public void setSecondaryClassification(String secondaryClassification) {
            this.secondaryClassification = secondaryClassification;
        }

        public String getGoodsImgUrl() {
            return goodsImgUrl;
        }

        public void setGoodsImgUrl(String goodsImgUrl) {
            this.goodsImgUrl = goodsImgUrl;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }
    }
}
