package com.lorvelia.tubroker.event;

/**
 * Marker event with no fields. Only its type requests the switch to the index fragment.
 */
public class TJump2IndexFragmentEvent {

    /**
     * 跳转到 主tabactivity 里面的首页fragment
     */

}
