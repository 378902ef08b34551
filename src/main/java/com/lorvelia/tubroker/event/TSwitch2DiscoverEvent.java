package com.lorvelia.tubroker.event;

/**
 * Function: 切换到发现页面的事件
 */

public class TSwitch2DiscoverEvent {
}
