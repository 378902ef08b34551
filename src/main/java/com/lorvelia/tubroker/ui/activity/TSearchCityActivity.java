/*
 * Lets the user find a city by typing part of its name and pick it from a filtered list. The
 * search bar reports each query to onSearch, which asks the inner adapter to filter a city set
 * loaded once from TCityHelper. When nothing matches, onSearch shows a not-found message with the
 * query highlighted. Clearing the input hides that message and empties the results. Tapping a
 * result posts a city-selected event on the default EventBus and closes the activity.
 */
package com.lorvelia.tubroker.ui.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.bean.city.TCityBean;
import com.lorvelia.tubroker.event.TSelectCitySuccessCateDetailEvent;
import com.lorvelia.tubroker.event.TSelectCitySuccessDiscoverFragmentEvent;
import com.lorvelia.tubroker.event.TSelectCitySuccessEvent;
import com.lorvelia.tubroker.event.TSelectCitySuccessSearchStoreResultEvent;
import com.lorvelia.tubroker.ui.base.TBaseActivity;
import com.lorvelia.tubroker.ui.view.TSearchBar;
import com.lorvelia.tubroker.utils.TCityHelper;
import com.lorvelia.tubroker.utils.TConstant;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索城市
 */
public class TSearchCityActivity extends TBaseActivity implements TSearchBar.SearchBarListener {

    @BindView(R.id.app_activity_search_city_search_bar)
    TSearchBar searchBar;
    @BindView(R.id.app_activity_search_city_empty_view)
    View emptyView;
    @BindView(R.id.empty_text)
    TextView emptyView_tv;
    @BindView(R.id.app_activity_search_city_recyclerview)
    RecyclerView recyclerView;
    private CitySearchAdapter mAdapter;
    private Paint mPaint;
    private int mDividerHeight, mDividerLeftOffset;
    /**
     * -1 when the launching intent lacks the search_city_type extra, which matches no case in
     * sendSearchCitySuccessEvent.
     */
    private int sendSearchCityEventType = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_search_city;
    }

    @Override
    protected void onReloadViewClicked() {

    }

    @Override
    protected void onInitView() {
        // Converts 0.5dp and 15dp to pixels, and the cast truncates. At density 3.0, 0.5dp becomes
        // 1.5 and truncates to 1 px, while 15dp becomes 45 px.
        mDividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics());
        mDividerLeftOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        sendSearchCityEventType = getIntent().getIntExtra("search_city_type", -1);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(getResources().getColor(R.color.main_line_color));
        searchBar.setSearchBarListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
                int childCount = parent.getChildCount();
                Rect rect = new Rect();

                for (int i = 0; i < childCount; i++) {
                    View childAt = parent.getChildAt(i);
                    rect.left = childAt.getLeft() + mDividerLeftOffset;
                    rect.right = childAt.getRight();
                    rect.top = childAt.getBottom();
                    rect.bottom = rect.top + mDividerHeight;

                    c.drawRect(rect, mPaint);
                }
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }
        });
        mAdapter = new CitySearchAdapter(this);
        recyclerView.setAdapter(mAdapter);
    }

    private void sendSearchCitySuccessEvent(String cityName, String cityId) {
        // There is no default branch, so -1 or any unlisted type posts nothing.
        switch (sendSearchCityEventType) {
            case TConstant.intent.SEARCH_CITY_TYPE_DISCOVER:
                EventBus.getDefault().post(new TSelectCitySuccessDiscoverFragmentEvent(cityName, cityId));
                break;
//            分类资讯
            case TConstant.intent.SEARCH_CITY_TYPE_CATE_DETAIL:
                EventBus.getDefault().post(new TSelectCitySuccessCateDetailEvent(cityName, cityId));
                break;
            case TConstant.intent.SEARCH_CITY_TYPE_SEARCH_RESULT:
                EventBus.getDefault().post(new TSelectCitySuccessSearchStoreResultEvent(cityName, cityId));
                break;
        }
    }

    @Override
    public void onCancel() {
        finish();
    }

    @Override
    public void onSearch(String city, boolean isFinish) {
        // Hides the message before every search so that an old not-found message does not stay up
        // when the new query matches.
        emptyView.setVisibility(View.INVISIBLE);
        // Only a finished search closes the keyboard. Queries typed in between leave it open.
        if (isFinish) {
            hideSoftInput();
        }
        if (!mAdapter.doSearch(city)) {
            showEmptyView(city);
        }
    }

    private void showEmptyView(String city) {
        // Queries longer than six characters are cut to their first six plus "...". For example,
        // an eight-character query shows six characters and the ellipsis.
        if (city.length() > 6) {
            city = city.substring(0, 6) + "...";
        }
        final String temp = "抱歉，没有找到 " + city + " 相关的结果";
        SpannableString spanString = new SpannableString(temp);
        TextAppearanceSpan highlightSpan = new TextAppearanceSpan(this, R.style.T42_6);
        // The span starts right after the fixed prefix and covers the shortened query, so its end
        // uses the new city length and not the original one.
        spanString.setSpan(highlightSpan, "抱歉，没有找到 ".length(), "抱歉，没有找到 ".length() + city.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        emptyView_tv.setText(spanString);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    /**
     * 关闭软键盘
     */
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus is null when no view has focus. In that case there is no window token to
        // pass, and nothing is hidden.
        if (getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
    }

    /**
     * 打开软键盘
     *
     * @param mEditText 输入框
     */
    public void showSoftInput(EditText mEditText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, 0);
    }


    @Override
    public void onClearInput() {
        hideEmptyView();
        mAdapter.clearResult();
    }

    private class CitySearchAdapter extends RecyclerView.Adapter<CitySearchAdapter.ItemHolder> {

        /**
         * The HashSet drops duplicates as defined by the bean's equals and keeps no fixed order,
         * so results may come out in a different order than TCityHelper returned them.
         */
        private Set<TCityBean.TCityItemBean> mCities;
        private List<TCityBean.TCityItemBean> mResult;
        /**
         * The last query. onBindViewHolder uses it to place the highlight.
         */
        private String mKeyString;

        private CitySearchAdapter(Context context) {
            mCities = new HashSet<>();
            mResult = new ArrayList<>();

            mCities.addAll(TCityHelper.getCityList());
        }

        @Override
        public CitySearchAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_item_search_city_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemHolder itemHolder, final int position) {
            itemHolder.itemView.setTag(position);
            String temp = mResult.get(position).getName();
            SpannableString span = new SpannableString(temp);
            TextAppearanceSpan highlightSpan = new TextAppearanceSpan(TSearchCityActivity.this, R.style.T42_6);
            // Every item in mResult contains mKeyString because doSearch adds only such items, so
            // indexOf is never -1 here. The highlight covers the first occurrence: a key of length
            // 2 found at index 1 spans 1 to 3.
            span.setSpan(highlightSpan, temp.indexOf(mKeyString), temp.indexOf(mKeyString) + mKeyString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            itemHolder.cityName.setText(span);
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String cityName = mResult.get(position).getName();
                    String cityId = mResult.get(position).getId();
                    // Posts the chosen name and id to subscribers of TSelectCitySuccessEvent, then
                    // closes the search screen.
                    EventBus.getDefault().post(new TSelectCitySuccessEvent(cityName, cityId));
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mResult.size();
        }

        class ItemHolder extends RecyclerView.ViewHolder {
            private TextView cityName;

            private ItemHolder(View itemView) {
                super(itemView);
                cityName = (TextView) itemView.findViewById(R.id.app_item_search_city_item_tv);
            }
        }

        /**
         * Case-sensitive substring match. The list is redrawn either way; returns true when at
         * least one city matches.
         */
        private boolean doSearch(final String key) {
            mResult.clear();
            mKeyString = key;
            // An empty key is contained in every name, so an empty query lists every city.
            for (TCityBean.TCityItemBean item : mCities) {
                if (item.getName().contains(key)) {
                    mResult.add(item);
                }
            }

            notifyDataSetChanged();
            return mResult.size() > 0;
        }

        /**
         * Leaves mKeyString unchanged. With no items, onBindViewHolder does not run, so the old
         * key is never read.
         */
        private void clearResult() {
            mResult.clear();
            notifyDataSetChanged();
        }

    }

}
