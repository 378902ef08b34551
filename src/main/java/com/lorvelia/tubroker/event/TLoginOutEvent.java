/*
 * Empty marker type with no fields; its type alone carries the logout signal.
 */
package com.lorvelia.tubroker.event;

public class TLoginOutEvent {

    /**
     * 登出事件
     */
}
