/*
 * Pairs a tag name with a mapped city name in two private string fields.
 */
package com.lorvelia.tubroker.bean;

/**
 * 切换城市时候参考的城市映射表
 */

public class TSelectCityMappingItem {
    private String tagName;// 标签名称
    private String mappingTag;// 映射标签的城市名称
}
