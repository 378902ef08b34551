/*
 * Data holder for the signed-in user, filled by Gson from saved JSON in TUserManager. Id, ticket
 * and name have no setters. Phone number and the coordinates, which are stored as strings, can be
 * changed.
 */
package com.lorvelia.tubroker.user;

/**
 * 登录用户: id 与 ticket 随请求发出 (HeaderInterceptor), 坐标由定位写入 (TLocationManagerAMImp).
 */
public class TUser {
    private String id;
    private String ticket;
    private String name;
    private String phoneNumber;
    private String latitude;
    private String longitude;

    public String getId() {
        return id;
    }

    public String getTicket() {
        return ticket;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
