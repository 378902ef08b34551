/*
 * Loads the second-level categories and the districts for the category detail screen. Both calls
 * pass the caller's JSON to the model untouched and hand the resulting list or error message to
 * the view. They run independently, so either may finish first.
 */
package com.lorvelia.tubroker.present.impl;

import com.lorvelia.tubroker.base.BaseArraySubscriber;
import com.lorvelia.tubroker.bean.TCateSecondClassifyBean;
import com.lorvelia.tubroker.bean.TDistrictBean;
import com.lorvelia.tubroker.present.contract.TCateDetailActivityContract;

import java.util.List;

public class TCateDetailPresenter extends TCateDetailActivityContract.CateDetailPresenter {
    @Override
    public void getSecondClassifyPresenter(String json) {
        // The subscription is registered through the base presenter's addSubscribe rather than
        // kept in a field.
        addSubscribe(mModel.getSecondClassifyModel(json).subscribe(new BaseArraySubscriber<TCateSecondClassifyBean>() {
            @Override
            protected void onResultFailed(String message) {
                mView.getSecondClassifyError(message);
            }

            @Override
            public void onResultSuccess(List<TCateSecondClassifyBean> result) {
                mView.getSecondClassifyView(result);
            }

        }));
    }

    @Override
    public void getDistrictPresenter(String json) {
        addSubscribe(mModel.getDistrictModel(json).subscribe(new BaseArraySubscriber<TDistrictBean>() {
            @Override
            protected void onResultFailed(String message) {
                mView.getDistrictError(message);
            }

            @Override
            public void onResultSuccess(List<TDistrictBean> result) {
                mView.getDistrictView(result);
            }


        }));
    }
}
