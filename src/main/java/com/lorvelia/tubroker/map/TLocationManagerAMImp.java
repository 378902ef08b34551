/*
 * Gets a single device location through the AMap location client and spreads the result through
 * the app. start checks the network and starts the client. The client calls back
 * onLocationChanged, which stops it and reports success or an error to the one registered
 * listener. On success it also stores coordinates on the current user, matches the city against
 * the known city list, persists a match and posts a city event. getLocation returns the last
 * successful result held in memory, or null until the first success.
 */
package com.lorvelia.tubroker.map;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.lorvelia.tburiedpoint.manager.TBuriedPointFactory;
import com.lorvelia.tubroker.bean.TLocation;
import com.lorvelia.tubroker.bean.city.TCityBean;
import com.lorvelia.tubroker.event.TSelectCitySuccessDiscoverFragmentEvent;
import com.lorvelia.tubroker.user.TUserManager;
import com.lorvelia.tubroker.utils.TCityHelper;
import com.lorvelia.tubroker.utils.TSpUtil;
import com.lorvelia.tubroker.utils.ToolUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class TLocationManagerAMImp implements TLocationManager, AMapLocationListener {
    private static final String TAG = "TLocationManagerAMImp";
    /**
     * Lazily created shared instance; only the Context given on the first getInstance call is
     * kept, and later arguments are ignored.
     */
    private static TLocationManagerAMImp locationManagerImp;
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption;
    private TLocation tLocation;
    /**
     * Only one listener is held: setOnLocationListener replaces any earlier one, and while it is
     * null, results and errors are dropped.
     */
    private OnLocationListener mOnLocationListener;
    private Context mContext;

    private TLocationManagerAMImp(Context appContext) {
        mContext = appContext;
        mlocationClient = new AMapLocationClient(appContext);
        mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(this);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(2000);
        // One-shot mode asks for a single fix per start; onLocationChanged also stops the client
        // after each callback.
        mLocationOption.setOnceLocation(true);
        mlocationClient.setLocationOption(mLocationOption);
    }

    public static TLocationManagerAMImp getInstance(Context appContext) {
        if (locationManagerImp == null) {
            locationManagerImp = new TLocationManagerAMImp(appContext);
        }

        return locationManagerImp;
    }

    @Override
    public void initLocation(Context context) {

    }

    @Override
    public TLocation getLocation() {
        return tLocation;
    }

    @Override
    public void start() {
        // With no network the client is never started, so the listener gets the network error
        // instead of any location callback.
        if (ToolUtil.checkNetwork(mContext) != ToolUtil.NO_NETWORK) {
            mlocationClient.startLocation();
        } else {
            if (mOnLocationListener != null) {
                mOnLocationListener.onLocationError("定位失败，请检查网络设置");
            }
        }
    }

    @Override
    public void stop() {

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        Log.i(TAG, "onLocationChanged:" + (amapLocation != null ? amapLocation.toStr() : null));
        // The client is stopped before any checks, so even a null or failed result ends the
        // current request.
        mlocationClient.stopLocation();
        if (amapLocation == null) {
            return;
        }
        // Success saves the location before notifying the listener, so getLocation already returns
        // the new fix inside onLocationSuccess.
        if (amapLocation != null && amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            saveLocation(amapLocation);
            if (mOnLocationListener != null) {
                mOnLocationListener.onLocationSuccess(amapLocation);
            }
        } else if (amapLocation != null && amapLocation.getErrorCode() == 8) {
            if (mOnLocationListener != null) {
                mOnLocationListener.onLocationError("请允许本应用访问您当前的位置信息...");
            }
        } else {
            if (mOnLocationListener != null) {
                mOnLocationListener.onLocationError(amapLocation.getLocationDetail());
            }
        }

    }

    private void saveLocation(AMapLocation amapLocation) {
        TUserManager.getInstance().getUser().setLatitude(String.valueOf(amapLocation.getLatitude()));
        TUserManager.getInstance().getUser().setLongitude(String.valueOf(amapLocation.getLongitude()));
        tLocation = new TLocation();
        tLocation.setCity(amapLocation.getCity());
        List<TCityBean.TCityItemBean> cityList = TCityHelper.getCityList();
        // Names must match exactly, and the first match sets the city id and persists it. With no
        // match the in-memory location has a city name but no id, and nothing is written.
        for (TCityBean.TCityItemBean tCityItemBean : cityList) {
            if (tCityItemBean.getName().equals(amapLocation.getCity())) {
                tLocation.setCityId(tCityItemBean.getId());
                saveLocation2Sp(tLocation);
                break;
            }
        }
        //首页中的定位城市
        TLocation latestLocatedCity = TSpUtil.getLatestLocatedCity();
        if (latestLocatedCity != null) {
            EventBus.getDefault().post(new TSelectCitySuccessDiscoverFragmentEvent(latestLocatedCity.getCity(), latestLocatedCity.getCityId()));
        }
        TBuriedPointFactory.getInstance().setUserSite(amapLocation.getCity());

    }

    private void saveLocation2Sp(TLocation tLocation) {
        String json = new Gson().toJson(tLocation);
        TSpUtil.saveLatestLocatedCity(json);
    }

    public void setOnLocationListener(OnLocationListener onLocationListener) {
        this.mOnLocationListener = onLocationListener;
    }

    public interface OnLocationListener {
        void onLocationSuccess(AMapLocation mAMapLocation);

        void onLocationError(String errorMsg);
    }
}
