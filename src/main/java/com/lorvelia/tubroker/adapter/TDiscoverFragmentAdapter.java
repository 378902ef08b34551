/*
 * Feeds a RecyclerView with an optional banner carousel, an optional category grid, a title row
 * and a filter tab header that a SmoothStickyRecyclerView pins. After these come a loading row, an
 * empty row, or one row per recommended store plus a load-more footer. Callers push data through
 * setBannerData, setCateData and setStoreListData, and getItemViewType and getItemCount derive
 * each position from those sources via the get...Index helpers. Paging state lives in
 * mFooterStatus and is shown by updateFooterStatus; storing LOADING_MORE is what asks the
 * load-more listener for the next page. Clicks go to the listener interfaces below, and store rows
 * and category taps also report analytics events.
 */
package com.lorvelia.tubroker.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lorvelia.tburiedpoint.manager.TBuriedPointFactory;
import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.bean.discover.TBannerBean;
import com.lorvelia.tubroker.bean.discover.TCateBean;
import com.lorvelia.tubroker.bean.discover.TRecommendStoreItemBean;
import com.lorvelia.tubroker.bean.discover.TRecommendStoreListBean;
import com.lorvelia.tubroker.holder.TBaseHolder;
import com.lorvelia.tubroker.holder.TBaseStoreInfoHolder;
import com.lorvelia.tubroker.ui.view.SmoothStickyRecyclerView;
import com.lorvelia.tubroker.utils.RoundedCornersTransformation;
import com.lorvelia.tubroker.utils.TPTagUtils;
import com.lorvelia.tubroker.utils.TUnitUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TDiscoverFragmentAdapter extends RecyclerView.Adapter<TBaseHolder> {
    /**
     * View types: getItemViewType returns one of these eight for each position, and
     * onCreateViewHolder inflates one layout per type.
     */
    private static final int TYPE_BANNER = 1;
    private static final int TYPE_CATE = 2;
    private static final int TYPE_TITLE = 3;
    public static final int TYPE_STICKY_HEADER = 4;
    private static final int TYPE_NORMAL_ITEM = 5;
    private static final int TYPE_FOOTER = 6;
    private static final int TYPE_EMPTY = 7;
    private static final int TYPE_LOADING = 8;
    /**
     * Footer statuses held in mFooterStatus. updateFooterStatus shows NO_MORE_DATA and
     * LOAD_MORE_ERROR with their own panels and every other value through showLoadMore, where only
     * LOADING_MORE, PREPARE_TO_LOAD, RELEASE_TO_LOAD, LOAD_MORE_FINISHED and CLICK_TO_LOAD change
     * the tip.
     */
    public static final byte NO_MORE_DATA = 0X01;//到底了
    public static final byte LOAD_MORE_ERROR = 0X02;//加载失败
    public static final byte PREPARE_TO_LOAD = 0X04;//准备加载
    public static final byte RELEASE_TO_LOAD = 0X05;//释放加载
    public static final byte LOADING_MORE = 0X06;//正在加载中
    public static final byte CLICK_TO_LOAD = 0X07;       //点击加载更多
    public static final byte LOAD_MORE_FINISHED = 0X08;//加载完成

    private static final String TAG = "TDiscoverFragmentAdapter";
    private List<TBannerBean> mBannerList = new ArrayList<>();
    private List<TCateBean> mCateList = new ArrayList<>();
    /**
     * The indicator strip of the most recently bound banner row; onPageSelected restyles its
     * children, matching them to indicatorViews by index.
     */
    private LinearLayout indicator;
    private List<ImageView> indicatorViews = new ArrayList<>();
    /**
     * Banner count at the last bind, used as the modulus that wraps page positions onto indicator
     * indices.
     */
    private int bannerCount;
    /**
     * Page position last reported to onPageSelected. It is not reset when the banner is rebound,
     * so the first selection after new data unselects the index it wraps to under the new count: a
     * lastPosition of 4 with 3 banners resets indicator 1.
     */
    private int lastPosition;
    /**
     * Created once, on the first bind of a category row, and shared after that; it reads mCateList
     * directly, so swapping the list and notifying refreshes it.
     */
    private GridAdapter gridAdapter;
    /**
     * Captured from the parent of a holder being created, and only when that parent is a
     * SmoothStickyRecyclerView; until then resetStickyHeaderDistance does nothing.
     */
    private SmoothStickyRecyclerView recyclerView;
    /**
     * Indicator sizes in pixels: a selected indicator is 12dp wide and an unselected one 6dp, both
     * 2dp high with a 4dp gap on the left.
     */
    private int indicatorSelectedWidth = TUnitUtil.dp2Px(12);
    private int indicatorUnSelectedWidth = TUnitUtil.dp2Px(6);
    private int indicatorHeight = TUnitUtil.dp2Px(2);
    private int indicatorLeftMargin = TUnitUtil.dp2Px(4);
    private Context mContext;
    /**
     * Null means the store list has not arrived yet and a loading row shows; a bean whose row list
     * is empty shows the empty row instead.
     */
    private TRecommendStoreListBean recommendStoreListBean;
    /**
     * Starts at PREPARE_TO_LOAD. setStoreListData writes it directly, while updateFooterStatus
     * writes it only while a footer holder exists.
     */
    private int mFooterStatus = PREPARE_TO_LOAD;
    /**
     * The latest footer holder created; updateFooterStatus drives this one and returns without
     * storing anything while it is null.
     */
    private TFooterHolder mFooterHolder;
    private TEmptyHolder mEmptyHolder;
    private TLoadingHolder mLoadingHolder;
    private IOnItemClickedListener itemClickedListener;
    private IOnStickyHeaderClickedListener stickyHeaderClickedListener;
    private IOnBannerClickedListener itemBannerListener;
    private IOnCateClickedListener itemCateListener;
    private TBaseLoadMoreAdapter.OnLoadMoreListener mLoadMoreListener;
    private TStickyHeaderHolder stickyHeaderHolder;
    /**
     * Selected sort tab: 1 sales, 2 brokerage, 3 comprehension; the starting 0 means none, and
     * selectFilterTab ignores it.
     */
    private int lastSelectFilterTabIndex = 0;

    public TDiscoverFragmentAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public TBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is captured on the first creation that finds the field null;
        // resetStickyHeaderDistance needs it to hand the pinned header view to the list.
        if (recyclerView == null) {
            if (parent instanceof SmoothStickyRecyclerView) {
                recyclerView = (SmoothStickyRecyclerView) parent;
            }
        }
        switch (viewType) {
            case TYPE_NORMAL_ITEM: {
                return new TNormalItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_fragment_discover_store_info, parent, false));
            }
            case TYPE_STICKY_HEADER: {
                // Creating the header holder replaces the field that the tab methods and
                // updateAreaName use, and registers the new view as the pinned header right away.
                stickyHeaderHolder = new TStickyHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.discover_recycler_item_sticky_header, parent, false));
                resetStickyHeaderDistance();
                return stickyHeaderHolder;
            }
            case TYPE_BANNER: {
                return new TBannerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.discover_recycler_item_banner, parent, false));
            }
            case TYPE_CATE: {
                return new TCateHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.discover_recycler_item_cate, parent, false));
            }
            case TYPE_FOOTER: {
                // Kept so updateFooterStatus can change this footer's panels later without a
                // rebind.
                mFooterHolder = new TFooterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_custom_load_more_footer, parent, false));
                return mFooterHolder;
            }
            case TYPE_TITLE: {
                return new TTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.discover_recycler_item_title, parent, false));
            }
            case TYPE_EMPTY: {
                mEmptyHolder = new TEmptyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_discover_empty_view, parent, false));
                return mEmptyHolder;
            }
            case TYPE_LOADING: {
                mLoadingHolder = new TLoadingHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_view, parent, false));
                return mLoadingHolder;
            }
            default: {
                return null;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull TBaseHolder holder, int position) {
        // The type is recomputed from the position. Title, sticky header, empty and loading rows
        // need no binding, so they match no case here.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case TYPE_BANNER: {
                updateBannerView((TBannerHolder) holder);
                break;
            }
            case TYPE_CATE: {
                updateCateView((TCateHolder) holder);
                break;
            }
            case TYPE_NORMAL_ITEM: {
                updateNormalItem((TNormalItemHolder) holder, position);
                break;
            }
            case TYPE_FOOTER: {
                // Rebinding the footer reapplies the stored status. LOADING_MORE is left as it is
                // shown: its page was asked for when the status was set, so onLoadMore is not
                // called again.
                if (mFooterStatus != LOADING_MORE) {
                    updateFooterStatus(mFooterStatus);
                }
                break;
            }
        }
    }

    /**
     * Each row helper returns 0 or 1, the number of rows its section takes; their sums give the
     * section offsets used by getItemViewType, getItemCount and updateNormalItem.
     */
    private int getBannerIndex() {
        if (mBannerList == null) {
            return 0;
        }
        return mBannerList.size() > 0 ? 1 : 0;
    }

    private int getCateIndex() {
        if (mCateList == null) {
            return 0;
        }
        return mCateList.size() > 0 ? 1 : 0;
    }

    /**
     * The sticky header row and the title row are always present, one row each.
     */
    private int getStickyHeaderIndex() {
        return 1;
    }

    private int getTitleIndex() {
        return 1;
    }

    /**
     * One footer row, only when the store list has at least one row.
     */
    private int getFooterIndex() {
        return recommendStoreListBean == null || recommendStoreListBean.getRows() == null || recommendStoreListBean.getRows().size() <= 0 ? 0 : 1;
    }

    /**
     * One empty row, only when a bean has arrived with a non-null row list of size zero.
     */
    private int getEmptyIndex() {
        return recommendStoreListBean == null || recommendStoreListBean.getRows() == null || recommendStoreListBean.getRows().size() != 0 ? 0 : 1;
    }

    /**
     * One loading row while no bean has arrived; together with the two helpers above, at most one
     * of loading, empty and footer is counted.
     */
    private int getLoadingIndex() {
        return recommendStoreListBean == null ? 1 : 0;
    }

    private void updateNormalItem(TNormalItemHolder holder, final int position) {
        // Store rows start after the banner, category, title and header rows: with banners and
        // categories present, position 4 reads rows.get(0).
        final TRecommendStoreItemBean itemBean = recommendStoreListBean.getRows().get(position - (getBannerIndex() + getCateIndex() + getTitleIndex() + getStickyHeaderIndex()));
        holder.getTv_store_name().setText(itemBean.getShopName());
        holder.getTv_store_address().setText(itemBean.getShopAddress());
        holder.getTv_store_brokerage().setText("佣金:" + itemBean.getBrokerageRateStr());
        String ticketSum = itemBean.getTicketSum();
        String ticketText;
        // A ticket sum ending in ".0" loses its fraction, so "30.0" shows as "¥ 30", while "30.5"
        // keeps it.
        if (!TextUtils.isEmpty(ticketSum) && ticketSum.endsWith(".0")) {
            ticketText = ticketSum.substring(0, ticketSum.indexOf('.'));
        } else {
            ticketText = ticketSum;
        }
        holder.getTv_store_ticket().setText("¥ " + ticketText);
        Glide.with(mContext).load(itemBean.getShopLogoImgUrl()).placeholder(R.mipmap.default_placeholder_img).into(holder.getIv_icon());
        List<String> shopType = itemBean.getShopType();
        String mainBusiness = getShopMainBusiness(shopType);
        // When there are no shop types, mainBusiness is null, which clears what a recycled row
        // showed.
        holder.getTv_store_main_business().setText(mainBusiness);
        // Replaced on every bind. It captures the bind-time position, then subtracts the banner
        // and category rows counted at click time plus 2 for the title and sticky header, the same
        // offset used above, so the listener gets the store's index in getRows().
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickedListener != null) {
                    int bannerIndex = mBannerList.size() == 0 ? 0 : 1;
                    int cateBannerIndex = mCateList.size() == 0 ? 0 : 1;
                    itemClickedListener.onItemClicked(position - (bannerIndex + cateBannerIndex + 2));
                }
            }
        });
        List<String> shopTabList = itemBean.getShopTabList();
        // Always cleared, so a recycled row never keeps the previous store's tags.
        holder.getLl_store_welfare().removeAllViews();
        if (shopTabList != null && shopTabList.size() > 0) {
            inflateShopWelfareList(shopTabList, holder.getLl_store_welfare());
        }
        //数据曝光
        // A recycled row drops the listener of the store it showed before (kept in the view's
        // tag), so an attach reports only the store bound now.
        holder.itemView.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) holder.itemView.getTag());
        // Reports a "show" event each time this row's view is attached to the window, with a
        // one-entry "rsc" list holding the shop name (rtt), the shop id (rid) and the fixed type
        // "cmp"; detaching reports nothing.
        View.OnAttachStateChangeListener showListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                Map<String, Object> eventMap = new HashMap<>();
                List<Map<String, String>> rsc = new ArrayList<>();
                Map<String, String> map = new HashMap<>();
                map.put("rtt", itemBean.getShopName());
                map.put("rid", itemBean.getShopId());
                map.put("rty", "cmp");
                rsc.add(map);
                eventMap.put("rsc", rsc);
                TBuriedPointFactory.getInstance().onCustomEvent(mContext, "show", null, eventMap);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        };
        // The tag holds this listener so the next bind of the same view can remove it.
        holder.itemView.setTag(showListener);
        holder.itemView.addOnAttachStateChangeListener(showListener);
    }

    /**
     * Shows at most the first three tags, each inflated without a parent. Every tag after the
     * first gets wrap-content params with an 8dp left margin; the first is added with the
     * container's default params.
     */
    private void inflateShopWelfareList(List<String> shopTabList, LinearLayout linearLayout) {
        int min = Math.min(shopTabList.size(), 3);
        for (int i = 0; i < min; i++) {
            TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tv_store_item_welfare, null);
            if (i > 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = TUnitUtil.dp2Px(8);
                tv.setLayoutParams(params);
            }
            tv.setText(shopTabList.get(i));
            linearLayout.addView(tv);
        }
    }

    /**
     * Builds the main-business line from the first three shop types, each followed by a space:
     * ["A","B","C","D"] gives "主营:A B C ". Null or empty input returns null.
     */
    private String getShopMainBusiness(List<String> shopType) {
        if (shopType == null || shopType.size() == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("主营:");
        int min = Math.min(shopType.size(), 3);
        for (int i = 0; i < min; i++) {
            sb.append(shopType.get(i) + " ");
        }
        return sb.toString();
    }

    /**
     * Moves the tab highlight to index without calling the sticky header listener. The previous
     * tab is cleared first, so passing the current index leaves it selected, and index 0 just
     * clears the highlight. Needs the sticky header holder to exist.
     */
    public void updateFakeStickyHeaderView(int index) {
        selectFilterTab(lastSelectFilterTabIndex, false);
        selectFilterTab(index, true);
        lastSelectFilterTabIndex = index;
    }

    public int getStatus() {
        return mFooterStatus;
    }

    /**
     * Requests the next page unless one is already loading or none are left; storing LOADING_MORE
     * through updateFooterStatus is what calls onLoadMore. Before a footer holder exists the call
     * does nothing and the status stays as it was.
     */
    public void try2doLoadMore() {
        if (mFooterStatus == LOADING_MORE || mFooterStatus == NO_MORE_DATA) {
            return;
        }
        updateFooterStatus(LOADING_MORE);
    }

    /**
     * Writes the name into the header's area tab; the sticky header holder must already exist.
     */
    public void updateAreaName(String name) {
        stickyHeaderHolder.filter_area.setText(name);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Reports a "click" event whose "pg" value is the category name when the category has no id,
     * otherwise the tag TPTagUtils derives from the id.
     */
    private void configureBuryPoint(TCateBean cateBean) {
        Map<String, Object> eventMap = new HashMap<>();
        if (TextUtils.isEmpty(cateBean.getClassifyId())) {
            eventMap.put("pg", cateBean.getClassifyName());
        } else {
            eventMap.put("pg", TPTagUtils.getPTag(cateBean.getClassifyId()));
        }
        TBuriedPointFactory.getInstance().onCustomEvent(mContext, "click", null, eventMap);
    }

    /**
     * The first category bind creates the shared adapter and attaches it, with its click handler,
     * to this holder's grid; later binds only refresh it. A click reads mCateList at click time,
     * forwards the jump URL if a listener is set, and reports the analytics event either way.
     */
    private void updateCateView(TCateHolder holder) {
        if (gridAdapter == null) {
            gridAdapter = new GridAdapter();
            holder.gridView.setAdapter(gridAdapter);
            holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    TCateBean cateBean = mCateList.get(position);
                    if (itemCateListener != null) {
                        itemCateListener.onCateClicked(cateBean.getJumpUrl());
                    }
                    configureBuryPoint(cateBean);
                }
            });
        } else {
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Image URLs in banner order, handed to the banner as its models; fillBannerItem casts each
     * model back to String.
     */
    private List<String> getBannerUrls() {
        List<String> urlList = new ArrayList<>();
        for (TBannerBean bannerBean : mBannerList) {
            urlList.add(bannerBean.getImageUrl());
        }
        return urlList;
    }

    /**
     * Rebuilds the strip from scratch, one unselected 6dp by 2dp view per banner, so
     * indicatorViews and the strip's children line up by index. None is marked selected until
     * onPageSelected runs.
     */
    private void initBannerIndicator(LinearLayout indicator, int count) {
        indicatorViews.clear();
        indicator.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(indicatorUnSelectedWidth, indicatorHeight);
            params.leftMargin = indicatorLeftMargin;
            imageView.setImageResource(R.drawable.bg_banner_indicator_unselected);
            indicatorViews.add(imageView);
            indicator.addView(imageView, params);
        }
    }

    /**
     * Each bind rebuilds the indicators from mBannerList and points the shared indicator field at
     * this holder's strip. It then sets the banner's data, item adapter, click delegate and page
     * listener again. Auto play is on only with two or more banners.
     */
    private void updateBannerView(TBannerHolder holder) {
        BGABanner banner = holder.banner;
        indicator = holder.indicator;
        initBannerIndicator(indicator, mBannerList.size());
        bannerCount = mBannerList.size();
        if (bannerCount > 1) {
            banner.setAutoPlayAble(true);
        } else {
            banner.setAutoPlayAble(false);
        }
        banner.setData(R.layout.app_fragment_discover_banner, getBannerUrls(), null);
        banner.setAdapter(new BGABanner.Adapter<View, Object>() {
            @Override
            public void fillBannerItem(BGABanner banner, View itemView, @Nullable Object model, int position) {
                ImageView iv = itemView.findViewById(R.id.app_fragment_discover_banner_iv);
                // Each page image is center-cropped, then given rounded corners through
                // RoundedCornersTransformation, with the placeholder shown until it loads.
                Glide.with(itemView.getContext()).load((String) model)
                        .transform(new CenterCrop(mContext), new RoundedCornersTransformation(mContext, 4))
                        .placeholder(R.mipmap.default_placeholder_img).into(iv);
            }
        });
        banner.setDelegate(new BGABanner.Delegate<View, Object>() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
                if (itemBannerListener != null) {
                    // The page position indexes mBannerList directly, so a click reads the list as
                    // it is at click time.
                    itemBannerListener.onBannerClicked(mBannerList.get(position).getJumpUrl());
                }
            }
        });
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page positions are banner indexes (from 0), wrapped onto indicator indices.
                // Before the first selection lastPosition is 0, the first indicator.
                int previousIndex = lastPosition % bannerCount;
                int nextIndex = position % bannerCount;
                // Example with 3 banners: moving from position 2 to 0 gives previousIndex 2 and
                // nextIndex 0, so the last indicator shrinks back to 6dp and the first widens to
                // 12dp.
                ImageView previousPoint = indicatorViews.get(previousIndex);
                previousPoint.setImageResource(R.drawable.bg_banner_indicator_unselected);
                LinearLayout.LayoutParams previousPointLayoutParams = new LinearLayout.LayoutParams(indicatorUnSelectedWidth, indicatorHeight);
                previousPointLayoutParams.leftMargin = indicatorLeftMargin;
                LinearLayout.LayoutParams nextPointLayoutParams = new LinearLayout.LayoutParams(indicatorSelectedWidth, indicatorHeight);
                nextPointLayoutParams.leftMargin = indicatorLeftMargin;
                // Width comes from the layout params, not the drawable, so both indicators also
                // get fresh params; indicatorViews and the strip's children are the same views in
                // the same order.
                indicator.getChildAt(previousIndex).setLayoutParams(previousPointLayoutParams);
                indicator.getChildAt(nextIndex).setLayoutParams(nextPointLayoutParams);
                ImageView nextPoint = indicatorViews.get(nextIndex);
                nextPoint.setImageResource(R.drawable.bg_banner_indicator_selected);
                lastPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in this order and the first match wins. With banners and categories (offset
        // 4), position 4 is the loading row while no bean exists, or the empty row for a bean
        // without rows; otherwise rows fill positions 4 to 3+n and the footer sits at 4+n.
        // Positions before the offset fall to the header, title and category checks, then to the
        // banner.
        if (recommendStoreListBean == null && position == getBannerIndex() + getCateIndex() + getTitleIndex() + getStickyHeaderIndex()) {
            return TYPE_LOADING;
        } else if (recommendStoreListBean != null && recommendStoreListBean.getRows().size() == 0 && position == getBannerIndex() + getCateIndex() + getTitleIndex() + getStickyHeaderIndex()) {
            return TYPE_EMPTY;
        } else if (recommendStoreListBean != null && position >= getBannerIndex() + getCateIndex() + getTitleIndex() + getStickyHeaderIndex() && position < getBannerIndex() + getCateIndex() + getTitleIndex() + getStickyHeaderIndex() + recommendStoreListBean.getRows().size()) {
            return TYPE_NORMAL_ITEM;
        } else if (recommendStoreListBean != null && recommendStoreListBean.getRows().size() > 0 && position == getBannerIndex() + getCateIndex() + recommendStoreListBean.getRows().size() + getTitleIndex() + getStickyHeaderIndex()) {
            return TYPE_FOOTER;
        } else if (position == getBannerIndex() + getCateIndex() + getTitleIndex()) {
            return TYPE_STICKY_HEADER;
        } else if (position == getBannerIndex() + getCateIndex()) {
            return TYPE_TITLE;
        } else if (position == getBannerIndex()) {
            return TYPE_CATE;
        } else {
            return TYPE_BANNER;
        }
    }

    @Override
    public int getItemCount() {
        // Example: banners, categories and 10 stores give 1 + 1 + 1 (header) + 10 + 1 (footer) + 1
        // (title) = 15 rows. Before the store list arrives the same page has 5 rows, the last
        // being the loading row.
        int storeListRows = 0;
        if (recommendStoreListBean != null) {
            storeListRows = Math.max(recommendStoreListBean.getRows().size(), 0);
        }
        return getBannerIndex() + getCateIndex() + getStickyHeaderIndex() + storeListRows + getFooterIndex() + getTitleIndex() + getLoadingIndex() + getEmptyIndex();
    }

    public void setBannerData(List<TBannerBean> data) {
        // The caller's list is kept by reference and read again on every bind and click.
        mBannerList = data;
        notifyDataSetChanged();
        // Re-registers the sticky header view with the list; the header's position depends on how
        // many banner and category rows come before it.
        resetStickyHeaderDistance();
    }

    public void setStoreListData(TRecommendStoreListBean listBean) {
        this.recommendStoreListBean = listBean;
        // A null bean clears the store rows: the loading row shows again and the footer status
        // is left for the next data.
        notifyDataSetChanged();
        if (recommendStoreListBean == null) {
            return;
        }
        // When the loaded rows equal the bean's total the footer reports no more data, otherwise
        // it waits for a pull: 20 rows of 25 give PREPARE_TO_LOAD, 25 of 25 give NO_MORE_DATA. The
        // status is stored even without a footer holder and is applied when the footer is bound.
        if (this.recommendStoreListBean.getRows().size() == listBean.getTotal()) {
            mFooterStatus = NO_MORE_DATA;
        } else {
            mFooterStatus = PREPARE_TO_LOAD;
        }
        updateFooterStatus(mFooterStatus);
    }

    public void setCateData(List<TCateBean> mCateList) {
        this.mCateList = mCateList;
        notifyDataSetChanged();
        resetStickyHeaderDistance();
    }

    /**
     * Hands the current sticky header view to the list. It acts only once the recycler view has
     * been captured, and then expects the header holder to exist.
     */
    private void resetStickyHeaderDistance() {
        if (recyclerView != null) {
            recyclerView.setStickyHeaderView(stickyHeaderHolder.itemView);
        }
    }

    /**
     * Feeds the category grid straight from mCateList. getItem and getItemId both return the
     * position, and getView reuses convertView, rebinding the name and logo each time.
     */
    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mCateList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TCateBean cateBean = mCateList.get(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.app_item_fragment_discover_cate, parent, false);
            }
            TextView tv_cate = convertView.findViewById(R.id.app_item_fragment_discover_cate_tv);
            ImageView iv_cate = convertView.findViewById(R.id.app_item_fragment_discover_cate_iv);
            tv_cate.setText(cateBean.getClassifyName());
            Glide.with(mContext).load(cateBean.getLogUrl()).placeholder(R.mipmap.default_placeholder_img).into(iv_cate);
            return convertView;
        }
    }

    /**
     * Colours one tab as selected or normal: 1 sales, 2 brokerage, 3 comprehension. Any other
     * index, including 0, changes nothing.
     */
    private void selectFilterTab(int index, boolean select) {
        switch (index) {
            case 1:
                if (select) {
                    stickyHeaderHolder.filter_sales.setTextColor(mContext.getResources().getColor(R.color.discover_tab_filter_selected));
                } else {
                    stickyHeaderHolder.filter_sales.setTextColor(mContext.getResources().getColor(R.color.discover_tab_filter_normal));
                }
                break;
            case 2:
                if (select) {
                    stickyHeaderHolder.filter_brokerage.setTextColor(mContext.getResources().getColor(R.color.discover_tab_filter_selected));
                } else {
                    stickyHeaderHolder.filter_brokerage.setTextColor(mContext.getResources().getColor(R.color.discover_tab_filter_normal));
                }
                break;
            case 3:
                if (select) {
                    stickyHeaderHolder.filter_comprehension.setTextColor(mContext.getResources().getColor(R.color.discover_tab_filter_selected));
                } else {
                    stickyHeaderHolder.filter_comprehension.setTextColor(mContext.getResources().getColor(R.color.discover_tab_filter_normal));
                }
                break;
        }
    }

    /**
     * Stores a status and shows it on the latest footer holder. NO_MORE_DATA and LOAD_MORE_ERROR
     * get their own panels, and everything else goes to showLoadMore, which calls onLoadMore for
     * LOADING_MORE. With no footer holder the status is not stored.
     */
    public void updateFooterStatus(int footerStatus) {
        if (mFooterHolder == null) {
            return;
        }
        mFooterStatus = footerStatus;
        if (mFooterStatus == NO_MORE_DATA) {
            mFooterHolder.showLoadNoMoreData();
        } else if (mFooterStatus == LOAD_MORE_ERROR) {
            mFooterHolder.showLoadError();
        } else {
            mFooterHolder.showLoadMore(footerStatus);
        }

    }

    public void setItemClickedListener(IOnItemClickedListener listener) {
        this.itemClickedListener = listener;
    }

    public void setStickyHeaderClickedListener(IOnStickyHeaderClickedListener listener) {
        this.stickyHeaderClickedListener = listener;
    }

    public void setItemBannerListener(IOnBannerClickedListener listener) {
        this.itemBannerListener = listener;
    }

    public void setItemCateListener(IOnCateClickedListener listener) {
        this.itemCateListener = listener;
    }

    public void setLoadMoreListener(TBaseLoadMoreAdapter.OnLoadMoreListener loadMoreListener) {
        mLoadMoreListener = loadMoreListener;
    }

    public interface IOnItemClickedListener {
        void onItemClicked(int position);
    }

    public interface IOnStickyHeaderClickedListener {
        void onFilterAreaClicked();

        void onFilterSalesClicked();

        void onFilterBrokerageClicked();

        void onFilterComprehensionClicked();
    }

    public interface IOnBannerClickedListener {
        void onBannerClicked(String jumpUrl);
    }

    public interface IOnCateClickedListener {
        void onCateClicked(String jumpUrl);
    }

    /**
     * One footer layout with three panels, for load more, error and no more data; each show method
     * makes exactly one of them visible.
     */
    private class TFooterHolder extends TBaseHolder {
        View load_more, load_error, load_nomoredata, tv_reload, loadingMore;
        TextView tv_loadMore_tip;

        public TFooterHolder(View view) {
            super(view);
            load_more = view.findViewById(R.id.item_custom_load_more_footer_loadmore);
            load_error = view.findViewById(R.id.item_custom_load_more_footer_error);
            load_nomoredata = view.findViewById(R.id.item_custom_load_more_footer_nomoredata);
            tv_reload = load_error.findViewById(R.id.item_common_load_error_tv);
            loadingMore = load_more.findViewById(R.id.item_common_load_more_loading);
            tv_loadMore_tip = (TextView) load_more.findViewById(R.id.item_common_load_more_tip);
        }

        /**
         * Only LOADING_MORE calls the load-more listener. The other listed statuses hide the
         * spinner and set the tip text, and an unlisted value leaves the spinner and tip as they
         * were.
         */
        public void showLoadMore(int footerStatus) {
            load_more.setVisibility(View.VISIBLE);
            load_error.setVisibility(View.GONE);
            load_nomoredata.setVisibility(View.GONE);
            if (footerStatus == LOADING_MORE) {
                loadingMore.setVisibility(View.VISIBLE);
                tv_loadMore_tip.setVisibility(View.GONE);
                if (mLoadMoreListener != null) {
                    mLoadMoreListener.onLoadMore();
                }
            } else if (footerStatus == PREPARE_TO_LOAD) {
                loadingMore.setVisibility(View.GONE);
                tv_loadMore_tip.setVisibility(View.VISIBLE);
                tv_loadMore_tip.setText("上拉加载");
            } else if (footerStatus == RELEASE_TO_LOAD) {
                loadingMore.setVisibility(View.GONE);
                tv_loadMore_tip.setVisibility(View.VISIBLE);
                tv_loadMore_tip.setText("释放加载");
            } else if (footerStatus == LOAD_MORE_FINISHED) {
                loadingMore.setVisibility(View.GONE);
                tv_loadMore_tip.setVisibility(View.VISIBLE);
                tv_loadMore_tip.setText("加载完成");
            } else if (footerStatus == CLICK_TO_LOAD) {
                loadingMore.setVisibility(View.GONE);
                tv_loadMore_tip.setVisibility(View.VISIBLE);
                tv_loadMore_tip.setText("点击加载更多");
                // Tapping the tip starts a load only when a load-more listener is set.
                tv_loadMore_tip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mLoadMoreListener != null) {
                            // LOADING_MORE itself calls onLoadMore, once.
                            updateFooterStatus(LOADING_MORE);
                        }
                    }
                });
            }
        }

        public void showLoadNoMoreData() {
            load_nomoredata.setVisibility(View.VISIBLE);
            load_error.setVisibility(View.GONE);
            load_more.setVisibility(View.GONE);
        }

        public void showLoadError() {
            load_error.setVisibility(View.VISIBLE);
            load_nomoredata.setVisibility(View.GONE);
            load_more.setVisibility(View.GONE);
            // The reload view is looked up inside the error panel; without it the error panel
            // shows but offers no retry.
            if (tv_reload == null) {
                return;
            }
            tv_reload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLoadMoreListener != null) {
                        // Stores LOADING_MORE as the status; showing it calls onLoadMore, once.
                        updateFooterStatus(LOADING_MORE);
                    }
                }
            });
        }
    }

    private class TEmptyHolder extends TBaseHolder {

        public TEmptyHolder(View view) {
            super(view);
        }
    }

    private class TLoadingHolder extends TBaseHolder {

        public TLoadingHolder(View view) {
            super(view);
        }
    }

    private class TBannerHolder extends TBaseHolder {
        BGABanner banner;
        LinearLayout indicator;

        /**
         * Looks up the banner and its indicator strip once; updateBannerView binds both on every
         * bind.
         */
        public TBannerHolder(View view) {
            super(view);
            banner = (BGABanner) view.findViewById(R.id.discover_recycler_item_banner);
            indicator = (LinearLayout) view.findViewById(R.id.discover_recycler_item_banner_indicator);
        }
    }

    private class TCateHolder extends TBaseHolder {
        GridView gridView;

        public TCateHolder(View view) {
            super(view);
            gridView = (GridView) view.findViewById(R.id.discover_recycler_item_gridview);
        }
    }

    private class TTitleHolder extends TBaseHolder {

        public TTitleHolder(View view) {
            super(view);
        }
    }

    private class TNormalItemHolder extends TBaseStoreInfoHolder {
        public TNormalItemHolder(View view) {
            super(view);
        }
    }

    private class TStickyHeaderHolder extends TBaseHolder {
        TextView filter_area, filter_sales, filter_brokerage, filter_comprehension;

        /**
         * Finds the area tab and the three sort tabs and wires their clicks. The area tab only
         * forwards to the listener, while each sort tab also moves the highlight.
         */
        public TStickyHeaderHolder(View view) {
            super(view);
            filter_area = (TextView) view.findViewById(R.id.app_item_fragment_discover_tab_district);
            filter_sales = (TextView) view.findViewById(R.id.app_item_fragment_discover_tab_sales);
            filter_brokerage = (TextView) view.findViewById(R.id.app_item_fragment_discover_tab_brokerage);
            filter_comprehension = (TextView) view.findViewById(R.id.app_item_fragment_discover_tab_comprehension);
            filter_area.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (stickyHeaderClickedListener != null) {
                        stickyHeaderClickedListener.onFilterAreaClicked();
                    }
                }
            });

            filter_sales.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tab already selected does nothing and does not reach the
                    // listener. Otherwise this tab is highlighted, the previous one cleared, and
                    // the index stored before the listener runs.
                    if (lastSelectFilterTabIndex == 1) {
                        return;
                    }
                    selectFilterTab(1, true);
                    selectFilterTab(lastSelectFilterTabIndex, false);
                    lastSelectFilterTabIndex = 1;
                    if (stickyHeaderClickedListener != null) {
                        stickyHeaderClickedListener.onFilterSalesClicked();
                    }
                }
            });

            filter_brokerage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lastSelectFilterTabIndex == 2) {
                        return;
                    }
                    selectFilterTab(2, true);
                    selectFilterTab(lastSelectFilterTabIndex, false);
                    lastSelectFilterTabIndex = 2;
                    if (stickyHeaderClickedListener != null) {
                        stickyHeaderClickedListener.onFilterBrokerageClicked();
                    }
                }
            });

            filter_comprehension.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lastSelectFilterTabIndex == 3) {
                        return;
                    }
                    selectFilterTab(3, true);
                    selectFilterTab(lastSelectFilterTabIndex, false);
                    lastSelectFilterTabIndex = 3;
                    if (stickyHeaderClickedListener != null) {
                        stickyHeaderClickedListener.onFilterComprehensionClicked();
                    }
                }
            });
        }
    }
}
