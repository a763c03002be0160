/*
 * Shows a list of strings, one per row, with one of two row layouts chosen by the constructor.
 */
package com.elterel.modules.ui.smalltask.adapter;

import com.elterel.modules.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SearchTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private boolean mShowNum = true;

    public SearchTypeAdapter() {
        super(R.layout.cch_item_search_item);
    }

    /**
     * This constructor uses a different item layout. convert writes to id_txt_search in both
     * cases, so each layout must contain that view.
     */
    public SearchTypeAdapter(boolean mShowNum) {
        super(R.layout.cch_item_info_select_class);
        this.mShowNum = mShowNum;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.id_txt_search, item);
    }
}
