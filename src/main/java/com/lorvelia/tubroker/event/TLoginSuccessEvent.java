package com.lorvelia.tubroker.event;

/**
 * Function: 登录成功的消息
 */

public class TLoginSuccessEvent {
}
