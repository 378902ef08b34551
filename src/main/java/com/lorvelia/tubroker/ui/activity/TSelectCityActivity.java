/*
 * Lets the user pick a city from a header row showing the located city, from a lettered city list
 * with sticky headers, or from a separate search screen, then reports the choice and closes. Every
 * selection path (header tap, list row, adapter callback, or a TSelectCitySuccessEvent from
 * search) goes through sendSelectedCitySuccessEvent and then finish(), and the launch extra
 * select_city_type decides which of three EventBus events is posted. onInitView adds the header
 * before the adapter is set, so the header sits at list position 0, and the city list is loaded
 * and sorted on a background AsyncTask before being handed to the adapter on the main thread. When
 * location permission or a stored city is missing, the header offers relocation, which asks for
 * permission and starts the location manager, whose callbacks update the header.
 */
package com.lorvelia.tubroker.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.lorvelia.tburiedpoint.manager.TBuriedPointFactory;
import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.adapter.TSelectCityAdapter;
import com.lorvelia.tubroker.bean.city.TCityBean;
import com.lorvelia.tubroker.event.TSelectCitySuccessCateDetailEvent;
import com.lorvelia.tubroker.event.TSelectCitySuccessDiscoverFragmentEvent;
import com.lorvelia.tubroker.event.TSelectCitySuccessEvent;
import com.lorvelia.tubroker.event.TSelectCitySuccessSearchStoreResultEvent;
import com.lorvelia.tubroker.map.TLocationManagerAMImp;
import com.lorvelia.tubroker.ui.base.TBaseActivity;
import com.lorvelia.tubroker.ui.view.IndexView;
import com.lorvelia.tubroker.utils.TCityHelper;
import com.lorvelia.tubroker.utils.TCityUtil;
import com.lorvelia.tubroker.utils.TConstant;
import com.lorvelia.tubroker.utils.TSpUtil;
import com.lorvelia.tubroker.utils.ToastUtil;
import com.lorvelia.tubroker.utils.permission.AskAgainCallback;
import com.lorvelia.tubroker.utils.permission.PermissionEnum;
import com.lorvelia.tubroker.utils.permission.PermissionManager;
import com.lorvelia.tubroker.utils.permission.PermissionUtils;
import com.lorvelia.tubroker.utils.permission.SmartCallback;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class TSelectCityActivity extends TBaseActivity implements TLocationManagerAMImp.OnLocationListener, TSelectCityAdapter.ICityAdapterListener {
    private static final String TAG = "TSelectCityActivity";
    private static final String PERMISSION_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
    /**
     * Static, so the value outlives each activity instance and is shared by all of them; it starts
     * as LOCATION_LOADING and is changed only by the two location callbacks below.
     */
    public static int mLocationState = TSelectCityActivity.LOCATION_LOADING;//10表示成功，11表示失败，12表示定位中
    private LayoutInflater mLayoutInflater;
    public static final int LOCATION_SUCCESS = 10;
    public static final int LOCATION_FAIL = 11;
    public static final int LOCATION_LOADING = 12;
    @BindView(R.id.app_activity_select_city_listview)
    StickyListHeadersListView stickListView;
    @BindView(R.id.app_activity_select_city_index_view)
    IndexView indexView;
    @BindView(R.id.app_activity_select_city_index_tv)
    TextView indexTip_tv;
    @BindView(R.id.app_activity_select_city_tv_search_city)
    TextView tv_search_city;
    private TextView tv_locate_city;
    private TextView tv_relocate;
    private View relocate_wrapper;
    private boolean saveSelectedCity = false;
    private boolean sendSelectedCityEvent = false;
    private int sendSelectedCityEventType = -1;
    private TSelectCityAdapter adapter;
    /**
     * Letters shown by the side index; touching a letter that has no matching city only updates
     * the tip text and does not scroll.
     */
    private String[] mLetters = {"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
    /**
     * Null until the background task in initData finishes; the adapter is built before this list
     * exists and receives it through setCityList in onPostExecute, and row clicks read it with
     * position - 1.
     */
    private List<TCityBean.TCityItemBean> mIndexedCityList;
    /**
     * Replaced by the background task; the index handlers treat entry i here as list row i + 1,
     * one row after the header.
     */
    private List<String> mIndexedCityStrList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_select_city;
    }

    @Override
    protected void onReloadViewClicked() {

    }

    @OnClick(R.id.app_activity_select_city_iv_close)
    public void onCloseClicked() {
        finish();
    }

    @OnClick(R.id.app_activity_select_city_ll_search)
    public void onSearchClicked() {
        startActivity(new Intent(this, TSearchCityActivity.class));
    }

    @Override
    protected void onInitView() {
        saveSelectedCity = getIntent().getBooleanExtra("saveSelectedCity", false);
        sendSelectedCityEvent = getIntent().getBooleanExtra("sendSelectedCityEvent", false);
        // A missing select_city_type leaves -1, which matches no case in
        // sendSelectedCitySuccessEvent, so a selection then only records the site name and closes
        // the screen.
        sendSelectedCityEventType = getIntent().getIntExtra("select_city_type", -1);
        mLayoutInflater = LayoutInflater.from(this);
        // Builds the header before initData sets the adapter; the header takes list position 0, so
        // city rows start at position 1.
        initHeaderView();
        indexView.setLettersAndIndex(mLetters);
        indexView.setOnTouchingLetterChangedListener(new IndexView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (mIndexedCityStrList.contains(s)) {
                    // The +1 skips the header row; for example, if the first entry for "B" is at
                    // index 3, list row 4 is selected.
                    stickListView.setSelection(mIndexedCityStrList.indexOf(s) + 1);       //索引列表中存在所选 position所属的城市,就跳转
                }
                indexTip_tv.setText(s);
            }

            @Override
            public void onTouchingLetterDown(String s) {
                if (mIndexedCityStrList.contains(s)) {
                    stickListView.setSelection(mIndexedCityStrList.indexOf(s) + 1);   //索引列表中存在所选 position所属的城市,就跳转
                }
                // The tip appears on press and is hidden again in onTouchingLetterUp; moving
                // between letters only changes its text.
                indexTip_tv.setVisibility(View.VISIBLE);
                indexTip_tv.setText(s);
            }

            @Override
            public void onTouchingLetterUp() {
                indexTip_tv.setVisibility(View.GONE);
            }
        });
        initData();
    }

    /**
     * Records the city name with the buried point factory first, then posts the event class picked
     * by select_city_type; an unrecognised type posts nothing. Each caller calls finish() right
     * after this returns.
     */
    private void sendSelectedCitySuccessEvent(String cityname, String cityid) {
        TBuriedPointFactory.getInstance().setUserSite(cityname);
        switch (sendSelectedCityEventType) {
            case TConstant.intent.SELECT_CITY_TYPE_DISCOVER:
                EventBus.getDefault().post(new TSelectCitySuccessDiscoverFragmentEvent(cityname, cityid));
                break;
            case TConstant.intent.SELECT_CITY_TYPE_CATE_DETAIL:
                EventBus.getDefault().post(new TSelectCitySuccessCateDetailEvent(cityname, cityid));
                break;
            case TConstant.intent.SELECT_CITY_TYPE_SEARCH_RESULT:
                EventBus.getDefault().post(new TSelectCitySuccessSearchStoreResultEvent(cityname, cityid));
                break;
            default:
                break;
        }
    }

    /**
     * The lint warning is suppressed for the anonymous AsyncTask below, which as an inner class
     * keeps a reference to this activity while it loads.
     */
    @SuppressLint("StaticFieldLeak")
    public void initData() {

          adapter = new TSelectCityAdapter(this, mIndexedCityList);
        adapter.setCityAdapterListener(this);
        stickListView.setAdapter(adapter);
        stickListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header view, whose own click listeners handle taps; city rows
                // start at 1, hence position - 1 below.
                if (position < 1){  //点击的是首行城市列表
                    return;
                }
                TCityBean.TCityItemBean cityBean = mIndexedCityList.get(position - 1);
                sendSelectedCitySuccessEvent(cityBean.getName(), cityBean.getId());
                finish();
            }
        });
        // Loading, pinyin indexing and sorting run off the main thread; the fields are written in
        // doInBackground and read in onPostExecute on the main thread.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                List<TCityBean> cityList = TCityHelper.getLatestCityList();
                // If pinyin conversion throws, the exception is only printed, and any assignments
                // that already finished stay in place; onPostExecute still runs and passes
                // whatever mIndexedCityList then holds.
                try {
                  mIndexedCityList = TCityUtil.getLatestIndexedCityList(cityList);
                  mIndexedCityList = TCityUtil.getSortedCityList(mIndexedCityList);
                  mIndexedCityStrList = TCityUtil.getIndexedCityList(mIndexedCityList);
                } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                    badHanyuPinyinOutputFormatCombination.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Runs on the main thread after doInBackground returns, which is where the adapter
                // and the list view may be updated.
                adapter.setCityList(mIndexedCityList);
                adapter.notifyDataSetChanged();
            }
        }.execute();
    }

   // -----------------------------------事件处理-------------------------------------------------------------

    //接收在城市浮层页面点击查询的城市，查询结果界面点击选择城市的信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTSelectCitySuccessEvent(TSelectCitySuccessEvent event) {
        // A city picked on the search screen arrives here through EventBus on the main thread; it
        // is re-posted as this screen's own event type, and this screen closes as well.
        sendSelectedCitySuccessEvent(event.getCityName(),event.getCityId());
        finish();
    }

    // -----------------------------------定位逻辑-------------------------------------------------------------

    private void initHeaderView() {
        // Inflated without a parent because it is attached to the list with addHeaderView rather
        // than to a container.
        View headerView = mLayoutInflater.inflate(R.layout.app_activity_select_city_header, null);
        tv_locate_city = (TextView) headerView.findViewById(R.id.app_activity_select_city_header_city_name);
        relocate_wrapper = headerView.findViewById(R.id.app_activity_select_city_header_relocate_wrapper);
        // The stored city is shown only when coarse location permission is granted and a located
        // city has been saved; otherwise the header shows the failure text and a relocate button.
        boolean isLocated = false;
        if (PermissionUtils.isGranted(this, PermissionEnum.ACCESS_COARSE_LOCATION)) {
            if (TSpUtil.getLatestLocatedCity() != null) {
                isLocated = true;
            }
        }
        if (!isLocated) {     //未定位到城市
            relocate_wrapper.setVisibility(View.VISIBLE);
            // tv_relocate is assigned only on this branch; onLocationError uses it, and that
            // callback can only follow startLocating, which is reached through this button.
            tv_relocate = (TextView) relocate_wrapper.findViewById(R.id.app_activity_select_city_header_tv_relocate);
            tv_relocate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestLocationPermission();
                }
            });
            tv_locate_city.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_location), null, null, null);

            tv_locate_city.setText("定位失败");
        } else {//已经定位到城市
            tv_locate_city.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_location), null, null, null);
            tv_locate_city.setText(TSpUtil.getLatestLocatedCity().getCity());
            tv_locate_city.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the stored city again at tap time, not the text shown, so the event
                    // carries both the name and the id.
                    sendSelectedCitySuccessEvent(TSpUtil.getLatestLocatedCity().getCity(),TSpUtil.getLatestLocatedCity().getCityId());
                    finish();
                }
            });
        }

        stickListView.addHeaderView(headerView);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        PermissionManager.handleResult(this, requestCode, permissions, grantResults);
    }

    private void requestLocationPermission() {
        Log.i(TAG, "requestLocationPermission");
        // Asks for coarse location with askAgain enabled; the ask-again callback only logs. Only a
        // full grant hides the relocate row and starts locating; a denial leaves the header as it
        // is.
        PermissionManager.Builder()
                .permission(PermissionEnum.ACCESS_COARSE_LOCATION)
                .askAgain(true)
                .askAgainCallback(new AskAgainCallback() {
                    @Override
                    public void showRequestPermission(final AskAgainCallback.UserResponse response) {
                        Log.i(TAG, "requestLocationPermission showRequestPermission");
                    }
                })
                .callback(new SmartCallback() {
                    @Override
                    public void result(final boolean allPermissionsGranted, final boolean somePermissionsDeniedForever) {
                        Log.i(TAG, " requestLocationPermission allPermissionsGranted:" + allPermissionsGranted + "  somePermissionsDeniedForever:" + somePermissionsDeniedForever);
                        if (allPermissionsGranted) {
                            relocate_wrapper.setVisibility(View.GONE);
                            startLocating();
                        }
                    }
                })
                .ask(this);
    }

    private void startLocating() {
        // The header reads as locating and ignores taps until a callback replaces its text.
        tv_locate_city.setText("定位中...");
        tv_locate_city.setClickable(false);
        TLocationManagerAMImp locationManagerAMImp = TLocationManagerAMImp.getInstance(this);
        // Registering this activity as the listener routes results to onLocationSuccess or
        // onLocationError below.
        locationManagerAMImp.setOnLocationListener(this);
        locationManagerAMImp.start();
    }


    //定位成功回调
    @Override
    public void onLocationSuccess(AMapLocation amapLocation) {
        // Records success in the shared static state and redraws the list.
        mLocationState = LOCATION_SUCCESS;
        adapter.notifyDataSetChanged();

        tv_locate_city.setText(amapLocation.getCity());
        tv_locate_city.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_location), null, null, null);
        relocate_wrapper.setVisibility(View.GONE);
        // setOnClickListener also makes the view clickable again after startLocating disabled it;
        // the tap reads the city from TSpUtil, not from amapLocation.
        tv_locate_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendSelectedCitySuccessEvent(TSpUtil.getLatestLocatedCity().getCity(), TSpUtil.getLatestLocatedCity().getCityId());
                finish();
            }
        });
    }

    @Override
    public void onLocationError(String errorInfo) {
        ToastUtil.showToast(errorInfo);
        Log.i(TAG, "onLocationError:" + errorInfo);
        // Shows the relocate row again with a retry label, so the user can restart the permission
        // and locating flow.
        mLocationState = LOCATION_FAIL;
        relocate_wrapper.setVisibility(View.VISIBLE);
        tv_locate_city.setText("定位失败");
        tv_relocate.setText("重新定位");
        tv_relocate.setClickable(true);
    }


    //选择了列表地理结果
    @Override
    public void onLocationCitySelected(String cityname, String cityid) {
        // Called by the adapter for its located-city entry; it follows the same post-then-close
        // path as a row click.
        Log.i(TAG, cityname);
        sendSelectedCitySuccessEvent(cityname,cityid );
        finish();
    }


    @Override
    public void onHotCitySelected(String cityname,String cityid) {
        // Same post-then-close path, called by the adapter for its hot-city entries.
        Log.i(TAG, cityname);
        sendSelectedCitySuccessEvent(cityname,cityid );
        finish();
    }
    //----------------------------------------Activity生命周期---------------------------------------------------------
    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again after returning from another screen; registering twice throws
        if (!EventBus.getDefault().isRegistered(TSelectCityActivity.this)) {
            EventBus.getDefault().register(TSelectCityActivity.this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registration lasts from the first onStart until destruction, so search-screen events
        // still arrive while this screen sits under TSearchCityActivity.
        EventBus.getDefault().unregister(TSelectCityActivity.this);
    }
}
