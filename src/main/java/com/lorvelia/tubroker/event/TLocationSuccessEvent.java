package com.lorvelia.tubroker.event;

/**
 * Function: 成功定位之后发送该信息
 * 谁需要位置信息，发送订阅，及时获取！
 */

public class TLocationSuccessEvent {
}
