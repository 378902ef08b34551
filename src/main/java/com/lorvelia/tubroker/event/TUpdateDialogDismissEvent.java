package com.lorvelia.tubroker.event;

/**
 * Function: 更新对话框关闭的事件
 */

public class TUpdateDialogDismissEvent {
}
