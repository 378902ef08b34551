package com.lorvelia.tubroker.event;

/**
 *
 * Function: 取消事件订阅
 */

public class TCancelSubscribtionEvent {
}
