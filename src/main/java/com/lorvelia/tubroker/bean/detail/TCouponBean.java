/*
 * Carries one coupon template's data as mutable get/set pairs: titles and text, counts, status
 * codes, an award value and three pairs of times. The setters do no checks. Int and long fields
 * default to 0, and strings default to null.
 */
package com.lorvelia.tubroker.bean.detail;

public class TCouponBean {

    private String endDayStr;

    /**
     * The field name itself begins with get, so its accessors are getGetTicketNum and
     * setGetTicketNum.
     */
    private int getTicketNum;

    /**
     * Stored as a raw int code; nothing here limits its range.
     */
    private int timeLimitType;

    private String remark;

    /**
     * Held as a double, so decimal amounts are stored in binary floating point, unlike the
     * BigDecimal amounts in the income beans.
     */
    private double templateAwardValue;

    private int insideOutsideStatus;

    private String title;

    private String faceValueDescription;

    private int templateStatus;

    /**
     * Separate from endTime: getGetEndTime returns this field while getEndTime returns endTime, so
     * the two names must not be swapped.
     */
    private long getEndTime;

    private String couponTemplateBranchNo;

    /**
     * totalNum and getTicketNum are independent ints; nothing here ties one to the other or keeps
     * getTicketNum at or below totalNum.
     */
    private int totalNum;

    private int upDownStatus;

    private int templateAwardType;

    private long startTime;

    private long endTime;

    /**
     * Likewise distinct from startTime: getStartTime() reads startTime, and this field is reached
     * only through getGetStartTime.
     */
    private long getStartTime;

    private int id;

    /**
     * An int here, while TBaseStoreInfoBean keeps shopId as a String, so comparing the two needs a
     * conversion such as String.valueOf.
     */
    private int shopId;

    public String getEndDayStr() {
        return endDayStr;
    }

    public void setEndDayStr(String endDayStr) {
        this.endDayStr = endDayStr;
    }

    public int getGetTicketNum() {
        return getTicketNum;
    }

    public void setGetTicketNum(int getTicketNum) {
        this.getTicketNum = getTicketNum;
    }

    public int getTimeLimitType() {
        return timeLimitType;
    }

    public void setTimeLimitType(int timeLimitType) {
        this.timeLimitType = timeLimitType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getTemplateAwardValue() {
        return templateAwardValue;
    }

    public void setTemplateAwardValue(double templateAwardValue) {
        this.templateAwardValue = templateAwardValue;
    }

    public int getInsideOutsideStatus() {
        return insideOutsideStatus;
    }

    public void setInsideOutsideStatus(int insideOutsideStatus) {
        this.insideOutsideStatus = insideOutsideStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFaceValueDescription() {
        return faceValueDescription;
    }

    public void setFaceValueDescription(String faceValueDescription) {
        this.faceValueDescription = faceValueDescription;
    }

    public int getTemplateStatus() {
        return templateStatus;
    }

    public void setTemplateStatus(int templateStatus) {
        this.templateStatus = templateStatus;
    }

    public long getGetEndTime() {
        return getEndTime;
    }

    public void setGetEndTime(long getEndTime) {
        this.getEndTime = getEndTime;
    }

    public String getCouponTemplateBranchNo() {
        return couponTemplateBranchNo;
    }

    public void setCouponTemplateBranchNo(String couponTemplateBranchNo) {
        this.couponTemplateBranchNo = couponTemplateBranchNo;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getUpDownStatus() {
        return upDownStatus;
    }

    public void setUpDownStatus(int upDownStatus) {
        this.upDownStatus = upDownStatus;
    }

    public int getTemplateAwardType() {
        return templateAwardType;
    }

    public void setTemplateAwardType(int templateAwardType) {
        this.templateAwardType = templateAwardType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getGetStartTime() {
        return getStartTime;
    }

    public void setGetStartTime(long getStartTime) {
        this.getStartTime = getStartTime;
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
}
