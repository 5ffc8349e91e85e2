/*
 * Displays a mixed list of arbitrary objects, picking per-item behaviour from registered
 * ItemProvider instances. registerProvider stores each provider under its view type and records a
 * layout per view type, while getDefItemViewType and convert look a provider up by the item's
 * class hashCode, and onCreateDefViewHolder inflates the recorded layout. When diffing is on,
 * setNewData and addData run incoming lists through collectUpdates, whose itemCache keyed by
 * hashCode lets items already present be merged into the cached instance instead of being appended
 * again. Row ids are item hashCodes, so objects with equal hashCodes count as the same row.
 */
package com.dorbero.base.mei.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorbero.base.R;

import com.dorbero.base.mei.provider.Updatable;
import com.dorbero.base.mei.provider.ItemProvider;
import com.dorbero.base.mei.provider.MultiItemProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class MeiBaseMixAdapter extends MeiBaseAdapter<Object> {

    /**
     * Returned for items with no matching provider; setUnknownLayoutRes gives it a layout,
     * otherwise getLayoutRes falls back to the empty item layout.
     */
    public static final int UNKNOWN_TYPE = -0xFF;

    public SparseArray<ItemProvider> itemProviders;
    public SparseArray<Integer> layoutIds;
    /**
     * Keyed by item hashCode. It holds the first instance seen since the last setNewData, until
     * that item is removed or the data cleared.
     */
    public SparseArray itemCache = new SparseArray();
    /**
     * When false, addData and setNewData skip collectUpdates, so itemCache is neither read nor
     * filled.
     */
    public boolean diffEnabled = true;


    public MeiBaseMixAdapter(ItemProvider... itemProviders) {
        super();
        this.itemProviders = new SparseArray<>();
        // Stable ids come from getItemId, which returns each item's hashCode.
        setHasStableIds(true);
        for (ItemProvider itemProvider : itemProviders) {
            registerProvider(itemProvider);
        }
    }

    public MeiBaseMixAdapter(@Nullable List list, ItemProvider... itemProviders) {
        super(list);
        this.itemProviders = new SparseArray<>();
        setHasStableIds(true);
        for (ItemProvider itemProvider : itemProviders) {
            registerProvider(itemProvider);
        }
    }

    private void clearItemCache(){
        itemCache.clear();
    }

    private void putLayoutRes(int viewType, @LayoutRes int layoutId) {
        if (layoutIds == null) {
            layoutIds = new SparseArray<>();
        }
        layoutIds.put(viewType, layoutId);
    }

    private int getLayoutRes(int viewType) {
        // Any view type with no recorded layout gets R.layout.mei_empty_item.
        return layoutIds.get(viewType) == null ? R.layout.mei_empty_item : layoutIds.get(viewType);
    }

    public void removeItem(Object item) {
        int pos = getData().indexOf(item);
        if (pos != -1) {
            remove(pos);
        }
    }

    public void removeAt(int pos) {
        if (pos >= 0 && pos < getData().size()) {
            remove(pos);
        }
    }

    /**
     * Empties the list and cache like clearData but leaves dataVersion unchanged.
     */
    public void clearData2(){
        getData().clear();
        clearItemCache();
        notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        clearItemCache();
        super.clearData();
    }

    @Override
    public void remove(int position) {
        // Evicting the cache entry first means the same item added later is treated as new rather
        // than merged.
        Object item = getData().get(position);
        if (item != null) {
            itemCache.remove(item.hashCode());
        }
        super.remove(position);
    }

    public int indexOfItem(Object item) {
        return getData().indexOf(item);
    }

    public void setUnknownLayoutRes(@LayoutRes int layoutId) {
        putLayoutRes(UNKNOWN_TYPE, layoutId);
    }


    public void setDiffEnabled(boolean enabled) {
        this.diffEnabled = enabled;
    }

    @Override
    public long getItemId(int position) {
        // Out-of-range positions, including -1, get id -1.
        if (position == -1 || position >= getData().size()) {
            return -1;
        }
        Object item = getItem(position);
        return item.hashCode();
    }

    /**
     * Walks the incoming list and removes from it every item whose hashCode is already cached, so
     * the list must support Iterator.remove. An uncached item is cached and kept. A cached item
     * that is Updatable and of the same class receives update with the new item and is returned;
     * other duplicates are just dropped. Returns null if nothing was merged. Example: with A
     * cached under 5, input [B(7), A'(5)] becomes [B], B is cached, A.update(A') runs and [A] is
     * returned.
     */
    private List collectUpdates(@Nullable List data) {
        List result = null;
        if (data != null && data.size() > 0) {
            for (Iterator iterator = data.iterator(); iterator.hasNext();) {
                Object item = iterator.next();
                if (item != null) {
                    int key = item.hashCode();
                    Object old = itemCache.get(key);
                    if (old == null) {//第一次缓存
                        itemCache.put(key, item);
                    } else {
                        if (old instanceof Updatable && old.getClass() == item.getClass()) {
                            if (result == null) {
                                result = new ArrayList();
                            }
                            ((Updatable) old).update(item);
                            result.add(old);
                        }
                        // Removed whether or not it was merged, so the caller never appends an
                        // item whose hashCode is already cached.
                        iterator.remove();
                    }
                }
            }
        }

        return result;
    }

    @Override
    public void addData(@NonNull Collection<?> newData) {
        if (diffEnabled) {
            // The cast requires newData to be a List, which collectUpdates trims in place to the
            // uncached items.
            List list = collectUpdates((List) newData);
            if (list != null && list.size() > 0) {//已存在的数据
                // Each updated item's row is refreshed where it stands.
                for (Object item : list) {
                    int pos = indexOfItem(item);
                    if (pos >= 0) {
                        notifyItemChanged(pos);
                    }
                }
            }
        }
        // Only the remaining uncached items are appended; if all were removed, nothing is added
        // but dataVersion still grows.
        super.addData(newData);
    }

    @Override
    public void setNewData(@Nullable List list) {
        if (diffEnabled) {
            // Clearing first makes the new list be compared only against itself, so a later entry
            // sharing an earlier entry's hashCode is removed, e.g. [A, B, A'] becomes [A, B].
            clearItemCache();
            collectUpdates(list);
        }
        super.setNewData(list);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, Object item) {
        // Keyed by the item class's hashCode, so a provider binds only items whose class hashCode
        // equals the key it was registered under.
        ItemProvider itemProvider = itemProviders.get(item.getClass().hashCode());
        if (null != itemProvider) {
            try {
                itemProvider.convert(baseViewHolder, item);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, getLayoutRes(viewType));
    }

    @Override
    public BaseViewHolder createBaseViewHolder(View view) {
        return new BaseViewHolder(view);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        // Lets the provider registered for this view type react to the row leaving the window.
        ItemProvider itemProvider = itemProviders.get(holder.getItemViewType());
        if (null != itemProvider) {
            itemProvider.onViewDetached(holder);
        }
        super.onViewRecycled(holder);
    }

    @Override
    public int getDefItemViewType(int position) {
        Object obj = getData().get(position);
        ItemProvider itemProvider = itemProviders.get(obj.getClass().hashCode());
        if (null != itemProvider) {
            if (itemProvider instanceof MultiItemProvider) {
                // A MultiItemProvider chooses the view type per item, so one class can map to
                // several layouts.
                return ((MultiItemProvider) itemProvider).getItemViewType(obj);
            }

            return itemProvider.getViewType();
        }
        return UNKNOWN_TYPE;
    }

    public void registerProvider(ItemProvider itemProvider) {
        if (itemProvider instanceof MultiItemProvider) {
            MultiItemProvider multiItemProvider = (MultiItemProvider) itemProvider;
            int[] viewTypes = multiItemProvider.getViewTypes();
            // The provider is stored once under its own view type, while a layout is recorded for
            // every type it reports.
            itemProviders.put(itemProvider.getViewType(), itemProvider);
            for (int viewType : viewTypes) {
                putLayoutRes(viewType, multiItemProvider.getLayoutId(viewType));
            }
        } else {
            int viewType = itemProvider.getViewType();
            itemProviders.put(viewType, itemProvider);
            putLayoutRes(viewType, itemProvider.getLayoutId());
        }
    }

}
