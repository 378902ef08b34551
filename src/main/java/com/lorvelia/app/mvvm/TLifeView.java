package com.lorvelia.app.mvvm;

/**
 * 有生命周期的界面(Activity / Fragment), TLiveData 只在它存活时回调
 */
public interface TLifeView {
    // Activity 自带; Fragment (TStoreListBaseFragment) 自己实现
    boolean isFinishing();
}
