/*
 * attach clears the recycled flag and then calls onCreate, so a released model can be attached
 * again. release marks it recycled and drops isRefreshing, which subclasses must null-check
 * afterwards.
 */
package com.lorvelia.app.mvvm;

import android.content.Context;

/**
 * 简单的 ViewModel: attach 时创建, release 后回收; isRefreshing 由界面设置
 */
public abstract class TSimpleViewModel {

    protected TLiveData<Boolean> isRefreshing;
    private boolean recycled;

    protected abstract void onCreate(Context context);

    public void attach(Context context) {
        recycled = false;
        onCreate(context);
    }

    public void setIsRefreshing(TLiveData<Boolean> isRefreshing) {
        this.isRefreshing = isRefreshing;
    }

    public boolean isRecycled() {
        return recycled;
    }

    public void release() {
        recycled = true;
        isRefreshing = null;
    }
}
