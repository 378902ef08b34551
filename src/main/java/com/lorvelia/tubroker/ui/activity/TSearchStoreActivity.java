/*
 * Runs a store-search screen: blank text in et_store_name shows the saved search history, and
 * other text requests matching stores through the presenter, whose results return in
 * getSearchStoreListView. Picking a result, picking a history row, or pressing send or Enter leads
 * to try2FinishActivity, which hands the chosen name on according to finish_status and closes the
 * screen. History is a JSON list of TDimSearchBean kept through TSpUtil, newest first and capped
 * at five entries. save2Cache and delCache rewrite that list, and store_history_list mirrors it
 * for display. One inner adapter class serves both lists and reports taps and deletions by row
 * position.
 */
package com.lorvelia.tubroker.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.adapter.TBaseAdapter;
import com.lorvelia.tubroker.bean.TDimSearchBean;
import com.lorvelia.tubroker.event.TSearchStoreEvent;
import com.lorvelia.tubroker.holder.TBaseHolder;
import com.lorvelia.tubroker.model.TSearchStoreListModel;
import com.lorvelia.tubroker.present.contract.TSearchStoreListContract;
import com.lorvelia.tubroker.present.impl.TSearchStoreListPresenter;
import com.lorvelia.tubroker.ui.base.TBaseView;
import com.lorvelia.tubroker.utils.TListUtils;
import com.lorvelia.tubroker.utils.TSpUtil;
import com.lorvelia.tubroker.utils.ToastUtil;
import com.lorvelia.tubroker.utils.http.TParseJsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索店铺
 */
public class TSearchStoreActivity extends TRxBaseActivity<TSearchStoreListModel, TSearchStoreListPresenter> implements TSearchStoreListContract.SearchStoreListView {
    private static final String TAG = "TSearchStoreActivity";
    @BindView(R.id.discover_activity_search_store_header)
    View header;
    @BindView(R.id.discover_header_activity_search_store_cancel)
    View cancel;
    @BindView(R.id.discover_activity_search_store_recyclerview)
    RecyclerView recyclerView_store_list;    //搜索店铺关键词列表view
    @BindView(R.id.discover_activity_search_store_history_recyclerview)
    RecyclerView recyclerView_search_history;     //历史关键词列表
    @BindView(R.id.discover_activity_search_store_history_empty)
    View search_history_empty;
    @BindView(R.id.discover_header_activity_search_store_et)
    EditText et_store_name;
    private TSearchStoreAdapter searchHistoryAdapter, searchStoreListAdapter;
    @BindView(R.id.discover_activity_search_store_empty_view)
    View empty_view;
    private List<TDimSearchBean> mData;
    private List<TDimSearchBean> store_history_list;
    /**
     * Read from the "finish_status" extra and defaults to 0. A value of 1 posts an event, 2 opens
     * the result screen, and any other value just closes.
     */
    private int finish_status;    //根据此标记判断finish到哪个地方
    /**
     * True only while the loaded history list has at least one entry; the show and hide helpers
     * use it to choose between the history rows and their placeholder.
     */
    private boolean hasSearchHistory = false;
    /**
     * Millisecond timestamp taken when each search request is built and passed to the presenter
     * with it.
     */
    private long curSearchTag;
    /**
     * Prefill text from the "cur_store_name" extra; if getStringExtra yields null,
     * TextUtils.isEmpty treats it as empty.
     */
    private String cur_store_name = "";

    @OnClick(R.id.discover_header_activity_search_store_cancel)
    public void cancelSearchStore() {
        finish();
    }

    @Override
    protected TSearchStoreListPresenter getPresenter() {
        return new TSearchStoreListPresenter();
    }

    @Override
    protected TSearchStoreListModel getModel() {
        return new TSearchStoreListModel();
    }

    @Override
    protected void onReloadViewClicked() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.discover_activity_search_store;
    }

    @Override
    protected TBaseView getViewImpl() {
        return this;
    }

    @Override
    protected void onInitView() {
        Intent intent = getIntent();
        if (intent != null) {
            cur_store_name = intent.getStringExtra("cur_store_name");
            finish_status = getIntent().getIntExtra("finish_status", 0);
        }

        //店铺搜索结果列表
        searchStoreListAdapter = new TSearchStoreAdapter(null, new OnSearchStoreItemClickListener() {
            @Override
            public void onItemDeleted(int pos) {
                // After a result arrives, mData is the same list object the adapter shows, so
                // removing from it drops the row once notified. Positions past the end are
                // ignored.
                if (TListUtils.isNotEmpty(mData)) {
                    if (pos < mData.size()) {
                        mData.remove(pos);
                        searchStoreListAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onItemClicked(int pos) {

                if (mData != null) {
                    String dim_name = mData.get(pos).getDimName();
                    // Saving before finishing puts the chosen store at the top of history next
                    // time, unless an equal entry is already stored.
                    save2Cache(mData.get(pos));
                    try2FinishActivity(dim_name);
                }
            }
        });
        recyclerView_store_list.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_store_list.setAdapter(searchStoreListAdapter);
        // The prefill is applied before the TextWatcher is attached, so it sends no search, and
        // the screen still opens on the history view.
        if (!TextUtils.isEmpty(cur_store_name)) {
            et_store_name.setText(cur_store_name);
            et_store_name.setSelection(cur_store_name.length());
        }
        et_store_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes text of only spaces count as empty, which brings back the history
                // instead of sending a search.
                String searchStoreName = s.toString().trim();
                if (TextUtils.isEmpty(searchStoreName)) {
                    showStoreHistoryView();
                } else {
                    // Each non-blank edit sends a new request; the list is shown at once and later
                    // filled or swapped for the empty view when the result arrives.
                    fetchStoreList(searchStoreName);
                    showStoreListView();
                }
            }
        });
        et_store_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Triggers on the IME send action, or on any editor event that carries the Enter
                // key code.
                if (actionId == EditorInfo.IME_ACTION_SEND || null != event && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    Log.i(TAG, "---KEYCODE_ENTER---");
                    try2SearchStore();
                }
                // Returning false lets the editor's default handling of the action continue.
                return false;
            }
        });
        initSearchHistory();
    }

    private void try2SearchStore() {
        Log.i(TAG, "---try2SearchStore---");
        // Emptiness is checked on the trimmed text, but the saved and forwarded name is the
        // untrimmed text, so surrounding spaces are kept.
        if (TextUtils.isEmpty(et_store_name.getText().toString().trim())) {
            ToastUtil.showToast("请输入有效的店铺名");
        } else {
            TDimSearchBean dimSearchBean = new TDimSearchBean();
            dimSearchBean.setDimName(et_store_name.getText().toString());
            save2Cache(dimSearchBean);
            try2FinishActivity(et_store_name.getText().toString());
        }
    }

    private void showStoreHistoryView() {
        // Shows either the history rows or the no-history placeholder, never both, and then hides
        // the result list and its empty view.
        if (hasSearchHistory) {
            recyclerView_search_history.setVisibility(View.VISIBLE);
            search_history_empty.setVisibility(View.GONE);
        } else {
            recyclerView_search_history.setVisibility(View.GONE);
            search_history_empty.setVisibility(View.VISIBLE);
        }
        hideStoreListView();
    }

    private void hideStoreHistoryView() {
        if (hasSearchHistory) {
            recyclerView_search_history.setVisibility(View.GONE);
            search_history_empty.setVisibility(View.GONE);
        } else {
            recyclerView_search_history.setVisibility(View.GONE);
            search_history_empty.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves empty_view untouched; the result callback decides between the list and the empty
     * view.
     */
    private void showStoreListView() {
        recyclerView_store_list.setVisibility(View.VISIBLE);
        search_history_empty.setVisibility(View.GONE);
        hideStoreHistoryView();
    }

    private void hideStoreListView() {
        recyclerView_store_list.setVisibility(View.GONE);
        empty_view.setVisibility(View.GONE);
    }

    private void initSearchHistory() {
        // The stored value is a JSON array of TDimSearchBean. A blank value or an empty array
        // leaves hasSearchHistory false, and no history adapter is created.
        String history = TSpUtil.getSearchStoreHistory();
        if (!TextUtils.isEmpty(history)) {
            store_history_list = new Gson().fromJson(history, new TypeToken<List<TDimSearchBean>>() {
            }.getType());
            if (store_history_list != null && store_history_list.size() > 0) {
                hasSearchHistory = true;
                initSearchHistoryAdapter();
            } else {
                hasSearchHistory = false;
            }
        } else {
            hasSearchHistory = false;
        }
        showStoreHistoryView();
    }

    private void initSearchHistoryAdapter() {
        // The adapter holds store_history_list itself, so removing from that list changes the rows
        // after notifyDataSetChanged().
        searchHistoryAdapter = new TSearchStoreAdapter(store_history_list, new OnSearchStoreItemClickListener() {
            @Override
            public void onItemDeleted(int pos) {
                if (TListUtils.isNotEmpty(store_history_list)) {

                    if (pos < store_history_list.size()) {
                        store_history_list.remove(pos);
                    }
                }
                // delCache removes the same index from the stored JSON, which keeps storage in
                // step only while the stored order matches store_history_list.
                searchHistoryAdapter.notifyDataSetChanged();
                delCache(pos);
                // When the last row goes, the flag flips so that the placeholder replaces the
                // empty list.
                if (store_history_list.size() == 0) {
                    hasSearchHistory = false;
                    showStoreHistoryView();
                }
            }

            @Override
            public void onItemClicked(int pos) {

                // A history pick forwards the name without saving it again, so the history order
                // stays unchanged.
                if (store_history_list != null) {
                    String dim_name = store_history_list.get(pos).getDimName();
                    try2FinishActivity(dim_name);
                }
            }
        });
        recyclerView_search_history.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_search_history.setAdapter(searchHistoryAdapter);
    }

    /**
     * Re-reads and rewrites the stored JSON instead of serialising store_history_list, removing
     * the entry at the same index.
     */
    private void delCache(int pos) {
        Gson gson = new Gson();
        String history = TSpUtil.getSearchStoreHistory();
        if (!TextUtils.isEmpty(history)) {
            List<TDimSearchBean> store_history_list = gson.fromJson(history, new TypeToken<List<TDimSearchBean>>() {
            }.getType());
            store_history_list.remove(pos);
            TSpUtil.saveSearchStoreHistory(gson.toJson(store_history_list));
        }
    }

    private void save2Cache(TDimSearchBean dimSearchBean) {
        Gson gson = new Gson();
        String history = TSpUtil.getSearchStoreHistory();
        List<TDimSearchBean> store_history_list;
        if (!TextUtils.isEmpty(history)) {
            store_history_list = gson.fromJson(history, new TypeToken<List<TDimSearchBean>>() {
            }.getType());
            // The duplicate check uses TDimSearchBean's equals through List.contains; an entry
            // already present is not moved to the front.
            if (!store_history_list.contains(dimSearchBean)) {
                // Keeps at most five entries. For example, with [A,B,C,D,E] stored, saving F drops
                // E and inserts F first, giving [F,A,B,C,D].
                if (store_history_list.size() >= 5) {
                    store_history_list.remove(store_history_list.size() - 1);
                }
                store_history_list.add(0, dimSearchBean);
                TSpUtil.saveSearchStoreHistory(gson.toJson(store_history_list));
            }
        } else {
            // With nothing stored yet, history starts as a one-element list.
            store_history_list = new ArrayList<>();
            store_history_list.add(dimSearchBean);
            TSpUtil.saveSearchStoreHistory(gson.toJson(store_history_list));
        }
    }

    public void fetchStoreList(String keyWord) {
        Log.i(TAG, "---fetchStoreList---");
        curSearchTag = System.currentTimeMillis();
        Map<String, Object> params = new HashMap<>();
        params.put("dimName", keyWord);
        // cityId comes from the last selected city kept by TSpUtil, and areaId is always sent
        // empty.
        params.put("cityId", TSpUtil.getLatestSelectedCity().getCityId());
        params.put("areaId", "");
        String param = TParseJsonUtil.parseBean2Json(params);
        mPresenter.getSearchStoreListPresenter(param, curSearchTag);
    }

    @Override
    public void getSearchStoreListView(List<TDimSearchBean> list) {
        // After the first result, the adapter's list and mData are the same object, so both clears
        // empty one list before the incoming list replaces it.
        searchStoreListAdapter.clearData();
        if (mData != null)
            mData.clear();
        // A null or empty result shows the empty view and leaves the adapter with zero rows.
        if (list == null || list.size() == 0) {
            showEmptyView();
            return;
        }
        showContentView();
        mData = list;
        searchStoreListAdapter.setData(mData);
        searchStoreListAdapter.notifyDataSetChanged();
    }

    private void showEmptyView() {
        if (empty_view.getVisibility() == View.GONE) {
            empty_view.setVisibility(View.VISIBLE);
        }
        if (recyclerView_store_list.getVisibility() == View.VISIBLE) {
            recyclerView_store_list.setVisibility(View.GONE);
        }
    }

    private void showContentView() {
        // The history views are hidden too, so the results are the only content shown.
        hideStoreHistoryView();
        if (empty_view.getVisibility() == View.VISIBLE) {
            empty_view.setVisibility(View.GONE);
        }
        if (recyclerView_store_list.getVisibility() == View.GONE) {
            recyclerView_store_list.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getSearchStoreListError(String errorMsg) {
        Log.i(TAG, "getSearchStoreListError:" + errorMsg);
    }

    @Override
    public void showErrorWithStatus(String msg) {
        Log.i(TAG, "showErrorWithStatus:" + msg);
    }

    /**
     * Positions are row indexes into whichever list the reporting adapter holds.
     */
    public interface OnSearchStoreItemClickListener {
        void onItemClicked(int pos);

        void onItemDeleted(int pos);
    }

    /**
     * Always finishes. With finish_status 2 and name "abc", it starts TSearchStoreResultActivity
     * with extra "store_name"="abc" first; with 1, it posts TSearchStoreEvent("abc").
     */
    private void try2FinishActivity(String name) {
        if (finish_status == 1) {
            EventBus.getDefault().post(new TSearchStoreEvent(name));
        } else if (finish_status == 2) {
            Intent intent = new Intent(this, TSearchStoreResultActivity.class);
            intent.putExtra("store_name", name);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Looks up the name text and the delete button once for each inflated row.
     */
    private class TSearchStoreHolder extends TBaseHolder {
        TextView tv_store_name;
        View iv_del;

        public TSearchStoreHolder(View itemView) {
            super(itemView);
            tv_store_name = (TextView) itemView.findViewById(R.id.discover_recy_item_search_store_tv_name);
            iv_del = itemView.findViewById(R.id.discover_recy_item_search_store_iv_del);
        }
    }

    /**
     * Its list may be null, which counts as zero rows.
     */
    private class TSearchStoreAdapter extends TBaseAdapter {

        private List<TDimSearchBean> mData;
        private OnSearchStoreItemClickListener mListener;

        public TSearchStoreAdapter(List list, OnSearchStoreItemClickListener listener) {
            mData = list;
            mListener = listener;
        }

        @Override
        public TBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TSearchStoreHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.discover_recy_item_search_store, parent, false));
        }

        @Override
        public void onBindViewHolder(TBaseHolder holder, final int position) {
            TSearchStoreHolder storeHolder = (TSearchStoreHolder) holder;
            storeHolder.tv_store_name.setText(mData.get(position).getDimName());
            storeHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mListener != null) {
                        mListener.onItemClicked(position);
                    }
                }
            });
            storeHolder.iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemDeleted(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData == null ? 0 : mData.size();
        }

        /**
         * Empties the held list in place, so the caller's list object is emptied as well.
         */
        public void clearData() {
            if (mData != null) {
                mData.clear();
                notifyDataSetChanged();
            }
        }

        /**
         * Replaces the reference without notifying, so the caller must call notifyDataSetChanged.
         */
        public void setData(List<TDimSearchBean> list) {
            mData = list;
        }
    }
}
