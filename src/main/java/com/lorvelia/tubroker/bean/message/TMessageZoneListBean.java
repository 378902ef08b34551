package com.lorvelia.tubroker.bean.message;

/**
 * 消息专区列表的一项; 订阅店铺动态页只数条数, 不读字段
 */
public class TMessageZoneListBean {
}
