/*
 * Flattens sections into one adapter list: each section takes one header position followed by its
 * items, so a section with n items uses n+1 positions. Subclasses supply the counts, view holders
 * and binding. This class maps a flat position to its section and to its offset within that
 * section, and dispatches creation and binding by header or item.
 */
package com.lorvelia.tubroker.ui.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 分组列表的 Adapter：每组一个头部加若干条目，与 StickyHeaderGridLayoutManager 配合使头部吸顶
 */
public abstract class StickyHeaderGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final int TYPE_HEADER = 0;
    static final int TYPE_ITEM = 1;

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public abstract int getSectionCount();

    public abstract int getSectionItemCount(int section);

    public abstract HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType);

    public abstract ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType);

    public abstract void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int section);

    public abstract void onBindItemViewHolder(ItemViewHolder viewHolder, int section, int position);

    public void notifyAllSectionsDataSetChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // Section counts are queried on every call; nothing is cached.
        for (int s = 0; s < getSectionCount(); s++) {
            count += 1 + getSectionItemCount(s);
        }
        return count;
    }

    /**
     * 位置所在的组
     */
    int getAdapterPositionSection(int position) {
        // Subtracts each section's size until position goes negative. With sections of 2 and 3
        // items, position 4 leaves 1 after section 0 (3 positions), then -3 after section 1,
        // giving section 1.
        for (int s = 0; s < getSectionCount(); s++) {
            position -= 1 + getSectionItemCount(s);
            if (position < 0) {
                return s;
            }
        }
        // Positions past the end give -1.
        return -1;
    }

    /**
     * 位置在组内的序号，头部为 -1
     */
    int getItemSectionOffset(int position) {
        for (int s = 0; s < getSectionCount(); s++) {
            int size = 1 + getSectionItemCount(s);
            if (position < size) {
                // Offset 0 in a section is the header, so it maps to -1. With the same sections,
                // position 4 gives 0, the first item of section 1.
                return position - 1;
            }
            position -= size;
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemSectionOffset(position) < 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both subclass factories receive type 0, because only header and item are told apart.
        return viewType == TYPE_HEADER ? onCreateHeaderViewHolder(parent, 0) : onCreateItemViewHolder(parent, 0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int section = getAdapterPositionSection(position);
        // Dispatch goes by the holder's class, and the in-section offset is computed again here
        // for items.
        if (holder instanceof HeaderViewHolder) {
            onBindHeaderViewHolder((HeaderViewHolder) holder, section);
        } else {
            onBindItemViewHolder((ItemViewHolder) holder, section, getItemSectionOffset(position));
        }
    }
}
