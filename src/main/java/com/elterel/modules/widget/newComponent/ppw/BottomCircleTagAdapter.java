/*
 * Binds each ClassCircleTagBean to a cch_item_list_circle_tag row that shows its name. The whole
 * row layout is made a child-click target, whose taps go to the item-child listener the popup
 * sets.
 */
package com.elterel.modules.widget.newComponent.ppw;

import com.elterel.modules.R;
import com.elterel.modules.model.bean.ClassCircleTagBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class BottomCircleTagAdapter extends BaseQuickAdapter<ClassCircleTagBean, BaseViewHolder> {


    public BottomCircleTagAdapter() {
        super(R.layout.cch_item_list_circle_tag);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassCircleTagBean item) {
        helper.setText(R.id.id_txt_nickname, item.getName())
                .addOnClickListener(R.id.id_layout_item_tag);
    }
}
