/*
 * Immutable event carrying a city name and a city id. Both are fixed in the constructor and are
 * read only through the getters.
 */
package com.lorvelia.tubroker.event;

/**
 * Function: 分类详情页选中城市之后发送该事件
 */
public class TSelectCitySuccessCateDetailEvent {

    private String cityName;
    private String cityId;

    public TSelectCitySuccessCateDetailEvent(String cityName, String cityId) {
        this.cityName = cityName;
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityId() {
        return cityId;
    }
}
