package com.elterel.modules.ui.parenthome.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elterel.modules.R;
import com.elterel.modules.model.bean.HomeTodoNoticeBean;

/**
 * The action buttons of a to-do (confirm, sign, ...), each titled with the action's name; a tap
 * reaches the host as a child click on the button.
 */
public class ButtonListAdapter extends BaseQuickAdapter<HomeTodoNoticeBean.ActionsBean, BaseViewHolder> {

    public ButtonListAdapter() {
        super(R.layout.leu_item_todo_button);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeTodoNoticeBean.ActionsBean item) {
        helper.setText(R.id.id_txt_button, item.getName())
                .addOnClickListener(R.id.id_txt_button);
    }
}
