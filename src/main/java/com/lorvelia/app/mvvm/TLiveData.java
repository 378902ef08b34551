/*
 * Delivers a value to onChange only while the owner is alive: a finishing Activity or a Fragment
 * that is not added drops the value. Any other TLifeView, or null, always receives it.
 */
package com.lorvelia.app.mvvm;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * 绑定到一个 TLifeView 的数据: setValue 在主线程调用, 界面仍存活时回调 onChange
 */
public abstract class TLiveData<T> {

    private final TLifeView lifeView;

    public TLiveData(TLifeView lifeView) {
        this.lifeView = lifeView;
    }

    public abstract void onChange(T data);

    public void setValue(T data) {
        if (lifeView instanceof Activity && ((Activity) lifeView).isFinishing()) {
            return;
        }
        if (lifeView instanceof Fragment && !((Fragment) lifeView).isAdded()) {
            return;
        }
        onChange(data);
    }
}
