/*
 * Binds each TeaOfClassBean to a row of the leu_list_item_tea_of_class layout. It writes the user
 * name into the name text and loads the user photo into the avatar through ImageLoader with the
 * adapter's context.
 */
package com.elterel.modules.ui.publics.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elterel.modules.R;
import com.elterel.modules.component.ImageLoader;
import com.elterel.modules.model.bean.TeaOfClassBean;

/**
 * Rows of the teachers of a class: avatar and name.
 */
public class TeaOfClassAdapter extends BaseQuickAdapter<TeaOfClassBean, BaseViewHolder> {

    public TeaOfClassAdapter() {
        super(R.layout.leu_list_item_tea_of_class);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeaOfClassBean item) {
        helper.setText(R.id.id_txt_name, item.getUserName());
        ImageLoader.loadAvatar(mContext, item.getUserPhoto(), helper.getView(R.id.id_img_avatar));
    }
}
