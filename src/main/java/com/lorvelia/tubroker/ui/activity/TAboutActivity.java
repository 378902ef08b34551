/*
 * The about screen shows the app's version name, prefixed with "V ", under a title bar with a back
 * button. It sends no requests, so the model, presenter and view factories return null.
 */
package com.lorvelia.tubroker.ui.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.ui.base.TBaseModel;
import com.lorvelia.tubroker.ui.base.TBasePresenter;
import com.lorvelia.tubroker.ui.base.TBaseView;
import com.lorvelia.tubroker.utils.TApkUtils;

public class TAboutActivity extends TRxBaseActivity {
    @BindView(R.id.me_activity_about_tv_version_name)
    TextView tv_version_name;
    @Override
    protected void onInitView() {
        initTitleBar(true,"关于兔经纪");
        // If TApkUtils.getVerName() returns 1.2.0, the label reads "V 1.2.0".
        tv_version_name.setText("V "+ TApkUtils.getVerName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.me_activity_about;
    }

    @Override
    protected TBaseModel getModel() {
        return null;
    }

    @Override
    protected TBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected TBaseView getViewImpl() {
        return null;
    }

    /**
     * This is left empty because the screen has no request to retry.
     */
    @Override
    protected void onReloadViewClicked() {

    }
}
