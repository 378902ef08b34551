package com.lorvelia.tubroker.ui.base;

import android.content.Context;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter base: holds the view and model attached by TRxBaseActivity/TRxBaseFragment and the
 * subscriptions of its requests, which are cancelled when the view is detached.
 */
public abstract class TBasePresenter<V, M> implements TPresenter<V, M> {
    public Context mContext;
    protected V mView;
    protected M mModel;
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mSubscriptions.clear();
        mView = null;
    }

    @Override
    public void attachModel(M model) {
        mModel = model;
    }

    @Override
    public void detachModel() {
        mModel = null;
    }

    protected void addSubscribe(Subscription subscription) {
        mSubscriptions.add(subscription);
    }
}
