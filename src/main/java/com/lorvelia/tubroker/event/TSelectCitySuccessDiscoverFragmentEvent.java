/*
 * Immutable event holding a chosen city's name and id. The constructor sets both once, and
 * receivers read them back through the two getters.
 */
package com.lorvelia.tubroker.event;

/**
 * Function: 发现页选中城市之后发送该事件
 */
public class TSelectCitySuccessDiscoverFragmentEvent {

    private String cityName;
    private String cityId;

    public TSelectCitySuccessDiscoverFragmentEvent(String cityName, String cityId) {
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
