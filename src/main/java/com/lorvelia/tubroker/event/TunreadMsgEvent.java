package com.lorvelia.tubroker.event;

/**
 *
 * Function: 未读消息数目变化的事件
 */

public class TunreadMsgEvent {
}
