package com.lorvelia.tubroker.event;

/**
 * Function: 提现成功回调
 */

public class TWithDrawSucess {
}
