package com.lorvelia.tubroker.bean;

/**
 * 订阅店铺动态的一行; 目前页面只用它占位, 不读字段
 */
public class TSubscribeShopStatusBean {
}
