/*
 * Reuses SearchResultAdapter's binding and tap handling but inflates the recommend item layout.
 * withData returns the adapter itself, so it can be filled where it is created.
 */
package ui.core.module.adapter;

import com.obrevel.sdk.R;
import com.obrevel.sdk.home_page.TaskBean;

import java.util.List;

import ui.core.module.search.SearchResultAdapter;

/** Recommended tasks as grid cells. */
public class RecommendAdapter extends SearchResultAdapter {
    public RecommendAdapter withData(List<TaskBean> list) {
        setData(list);
        return this;
    }

    @Override
    protected int layoutId() {
        return R.layout.obrevel_item_recommend;
    }
}
