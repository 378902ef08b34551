/*
 * Groups the view, model and presenter types of the store detail screen; all three are empty and
 * add nothing to their base types.
 */
package com.lorvelia.tubroker.ui.activity.store;

import com.lorvelia.tubroker.ui.base.TBaseModel;
import com.lorvelia.tubroker.ui.base.TBasePresenter;
import com.lorvelia.tubroker.ui.base.TBaseView;

public class TStoreDetailContract {

    interface TView<T> extends TBaseView {

    }

    interface TModel<T> extends TBaseModel {

    }

    public class TPresenterBase extends TBasePresenter<TView, TModel> {

    }

}
