/*
 * Presenter contract with paired attach and detach calls for view and model.
 */
package com.lorvelia.tubroker.ui.base;

public interface TPresenter<BaseView, BaseModel> {
  void attachView(BaseView baseView);
  void detachView();
  void attachModel(BaseModel baseModel);
  void detachModel();


}
