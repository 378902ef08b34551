/*
 * Holds a city name and a city id. Both are plain read-write strings and stay null until set.
 */
package com.lorvelia.tubroker.bean;

/**
 * Function: 城市位置（最近选中/定位到的城市），以JSON存在TSpUtil中
 */
public class TLocation {
    private String city;
    private String cityId;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}
