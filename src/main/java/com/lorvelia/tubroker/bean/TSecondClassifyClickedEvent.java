/*
 * Immutable event carrying one click position, set by the constructor and exposed only through a
 * getter.
 */
package com.lorvelia.tubroker.bean;

/**
 * 发送过去的二级分类点击后的position(EventBus方式)
 */

public class TSecondClassifyClickedEvent {

    public TSecondClassifyClickedEvent(int position) {
        this.position = position;
    }

    private int position;

    public int getPosition() {
        return position;
    }
}
