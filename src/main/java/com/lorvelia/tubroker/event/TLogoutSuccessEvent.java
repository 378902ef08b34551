package com.lorvelia.tubroker.event;

/**
 * Function: 登出成功的消息
 */

public class TLogoutSuccessEvent {
}
