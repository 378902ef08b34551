/*
 * Feeds a sticky-header list of cities: each row shows a city name, and adjacent rows whose index
 * strings are equal share one header showing that index. getHeaderId groups rows by the hash of
 * the index, and getHeaderView inflates a new header that shows the same index text. getView
 * reuses a recycled row only when its tag holds a holder that is not a HotCityViewHolder;
 * otherwise it inflates a new row and attaches a new holder. Binding goes through getItemViewType,
 * which returns the normal-city type for every position, so the holder factory and the binder both
 * take that branch.
 */
package com.lorvelia.tubroker.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.bean.city.TCityBean.TCityItemBean;
import com.lorvelia.tubroker.ui.activity.TSelectCityActivity;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 城市列表，按索引分组显示头部。
 */
public class TSelectCityAdapter extends BaseAdapter implements
		StickyListHeadersAdapter {
		private LayoutInflater mLayoutInflater;
		/**
		 * Starts empty so getCount returns 0 before any list is supplied; the constructor and
		 * setCityList store the caller's list itself, not a copy.
		 */
		private List<TCityItemBean> mCities = new ArrayList<>();
		private ICityAdapterListener mICityAdapterListener;
		private static final int VIEW_TYPE_NORMAL_CITY = 1;

		/**
		 * A null list keeps the empty default, so the adapter still reports zero rows.
		 */
		public TSelectCityAdapter(TSelectCityActivity activity,List<TCityItemBean> list) {
				mLayoutInflater = LayoutInflater.from(activity);
				if (list != null) {
						mCities = list;
				}

		}

		/**
		 * Only swaps the reference; nothing here notifies the list view, so callers call
		 * notifyDataSetChanged to redraw.
		 */
		public void setCityList(List<TCityItemBean> list) {
				this.mCities = list;
		}


		@Override
		public View getHeaderView(int position, View convertView, ViewGroup parent) {
				// A new header view is inflated on every call and convertView is not reused.
				View headerView =mLayoutInflater.inflate(R.layout.app_activity_select_city_itemheader,null);
				TextView lblIndexTag =
						(TextView) headerView.findViewById(R.id.app_activity_select_city_itemheader_name);
				lblIndexTag.setText(mCities.get(position).getIndex());
				return headerView;
		}

		@Override
		public long getHeaderId(int position) {
				TCityItemBean city = mCities.get(position);
				// Equal index strings give equal hashes, so two rows indexed "A" get the same id
				// and sit under one header; a null entry gets -1.
				return city == null ? -1L : city.getIndex().hashCode();
		}

		@Override
		public long getItemId(int position) {
				return position;
		}

		@Override
		public int getViewTypeCount() {
				return 2;
		}

		@Override
		public int getItemViewType(int position) {
				// Every position reports this one type, so createViewHolder and setViewHolder
				// always take their normal-city branch.
				return VIEW_TYPE_NORMAL_CITY;
		}

		@Override
		public int getCount() {
				return mCities.size();
		}

		@Override
		public Object getItem(int position) {
				return mCities.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
				BaseViewHolder holder;
				if (convertView == null) {
						convertView = createView(mLayoutInflater, parent, position);
						holder = createViewHolder(convertView, parent, position);
						convertView.setTag(holder);
				} else {
						holder = (BaseViewHolder) convertView.getTag();
						// A recycled row is rebuilt when its tag is null or a HotCityViewHolder,
						// since only a NormalCityViewHolder has the name field that setViewHolder
						// fills.
						if (holder instanceof HotCityViewHolder || holder == null) {
								convertView = createView(mLayoutInflater, parent, position);
								holder = createViewHolder(convertView, parent, position);
								convertView.setTag(holder);
						}
				}
				setViewHolder(holder, mCities.get(position), position);
				return convertView;
		}
		private View createView(LayoutInflater inflater, ViewGroup parent, int position) {
				// With attachToRoot false the row takes layout params from the parent but is not
				// added to it; the list view adds it itself.
				return inflater.inflate(R.layout.app_activity_select_city_item_city, parent, false);
		}
		/**
		 * 设置具体数据
		 */
		private void setViewHolder(BaseViewHolder viewHolder, final TCityItemBean city, final int position) {
				final int cityViewType = getItemViewType(position);
				switch (cityViewType) {
						case VIEW_TYPE_NORMAL_CITY:
								// A holder of any other class is left unbound instead of failing
								// on the cast.
								if (viewHolder instanceof NormalCityViewHolder) {
										NormalCityViewHolder holder = ((NormalCityViewHolder) viewHolder);
										holder.txtName.setText(city.getName());
								}
								break;
				}
		}

		/**
		 * 初始化空holder
		 */
		private BaseViewHolder createViewHolder(View view, ViewGroup parent, final int position) {
				// Stays null for a view type the switch does not handle, and getView then stores
				// that null as the row's tag.
				BaseViewHolder baseViewHolder = null;
				final int cityViewType = getItemViewType(position);
				switch (cityViewType) {
						case VIEW_TYPE_NORMAL_CITY:
								NormalCityViewHolder holder = new NormalCityViewHolder(view);
								baseViewHolder = holder;
								break;
				}
				return baseViewHolder;
		}

		/**
		 * 基础viewholder
		 */
		static class BaseViewHolder {
				private View itemView;

				public BaseViewHolder(View itemView) {
						this.itemView = itemView;
				}
		}

		/**
		 * 正常城市
		 */
		static class NormalCityViewHolder extends BaseViewHolder {
				TextView txtName;

				public NormalCityViewHolder(View view) {
						super(view);
						txtName = (TextView) view.findViewById(R.id.cityname);
				}
		}

		/**
		 * hotcity
		 */
		static class HotCityViewHolder extends BaseViewHolder {
				public FlexboxLayout layout;

				public HotCityViewHolder(View view) {
						super(view);
						layout = (FlexboxLayout) view.findViewById(R.id.layout_hot_city);
				}
		}




		/**
		 * 设置Tag选中效果
		 */
		private void setTagSelected(TextView v) {
				if (v != null) {
						// A null view is ignored; otherwise the text switches to a fixed selected
						// colour.
						v.setTextColor(Color.parseColor("#24C77E"));
				}
		}
		/**
		 * 选择city后回调函数
		 */
		public interface ICityAdapterListener {
				/**
				 * Both selection callbacks receive the chosen city's name and id.
				 */
				void onLocationCitySelected(String cityName, String cityId);

				void onHotCitySelected(String cityName, String cityId);
		}

		/**
		 * 设置城市选择回调接口
		 */
		public void setCityAdapterListener(ICityAdapterListener listener) {
				this.mICityAdapterListener = listener;
		}

}
