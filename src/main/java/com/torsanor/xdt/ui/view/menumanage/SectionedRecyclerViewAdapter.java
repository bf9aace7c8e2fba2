/*
 * Adapter base that flattens sections into one list: subclasses report the section count, item
 * counts and footers, setupIndices turns these into per-position lookup tables, and the
 * RecyclerView callbacks read those tables to pick a view type and to pass the section and
 * in-section position to the subclass's create and bind methods. The tables are built on first use
 * and rebuilt whenever the adapter is notified of a change, so subclasses must notify after
 * changing their data.
 */
package com.torsanor.xdt.ui.view.menumanage;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 分组的RecyclerView适配器：每组依次为组头、若干项、可选的组尾。
 * 列表位置与(组, 组内位置)的对应在数据变化时重新计算。
 *
 * @param <H>  组头的ViewHolder
 * @param <VH> 项的ViewHolder
 * @param <F>  组尾的ViewHolder
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These negative view types are the values the subclass's create methods receive.
     */
    protected static final int TYPE_SECTION_HEADER = -1;
    protected static final int TYPE_SECTION_FOOTER = -2;
    protected static final int TYPE_ITEM = -3;

    /**
     * Four parallel tables indexed by list position, each of length count.
     */
    private int[] sectionForPosition;
    private int[] positionWithinSection;
    private boolean[] isHeader;
    private boolean[] isFooter;
    private int count;

    public SectionedRecyclerViewAdapter() {
        // Each notify call that can change sizes or order rebuilds the tables.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                setupIndices();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                setupIndices();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                setupIndices();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                setupIndices();
            }
        });
    }

    private void setupIndices() {
        // Two sections, section 0 with 2 items and a footer and section 1 with 1 item and no
        // footer, give 4 + 2 = 6 positions: header, item 0, item 1, footer, header, item 0.
        int total = 0;
        int sections = getSectionCount();
        for (int s = 0; s < sections; s++) {
            total += 1 + getItemCountForSection(s) + (hasFooterInSection(s) ? 1 : 0);
        }
        count = total;
        sectionForPosition = new int[total];
        positionWithinSection = new int[total];
        isHeader = new boolean[total];
        isFooter = new boolean[total];
        int index = 0;
        // Headers and footers record in-section position 0; items record their index inside the
        // section.
        for (int s = 0; s < sections; s++) {
            set(index++, s, 0, true, false);
            for (int i = 0; i < getItemCountForSection(s); i++) {
                set(index++, s, i, false, false);
            }
            if (hasFooterInSection(s)) {
                set(index++, s, 0, false, true);
            }
        }
    }

    private void set(int index, int section, int position, boolean header, boolean footer) {
        sectionForPosition[index] = section;
        positionWithinSection[index] = position;
        isHeader[index] = header;
        isFooter[index] = footer;
    }

    private void ensureIndices() {
        // Built on first query instead of in the constructor, so the abstract counts are not asked
        // for before the subclass has finished initialising.
        if (sectionForPosition == null) {
            setupIndices();
        }
    }

    @Override
    public int getItemCount() {
        ensureIndices();
        return count;
    }

    public boolean isSectionHeaderPosition(int position) {
        ensureIndices();
        // position must lie within 0..count-1, otherwise the array lookup throws.
        return isHeader[position];
    }

    public boolean isSectionFooterPosition(int position) {
        ensureIndices();
        return isFooter[position];
    }

    @Override
    public int getItemViewType(int position) {
        if (isSectionHeaderPosition(position)) {
            return TYPE_SECTION_HEADER;
        }
        return isSectionFooterPosition(position) ? TYPE_SECTION_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION_HEADER) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        }
        if (viewType == TYPE_SECTION_FOOTER) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts assume the holder was made by the create method matching this position's type.
        int section = sectionForPosition[position];
        int index = positionWithinSection[position];
        if (isSectionHeaderPosition(position)) {
            onBindSectionHeaderViewHolder((H) holder, section);
        } else if (isSectionFooterPosition(position)) {
            onBindSectionFooterViewHolder((F) holder, section);
        } else {
            onBindItemViewHolder((VH) holder, section, index);
        }
    }

    protected abstract int getSectionCount();

    /**
     * Number of items between a section's header and its optional footer; 0 gives a header-only
     * section.
     */
    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);
}
