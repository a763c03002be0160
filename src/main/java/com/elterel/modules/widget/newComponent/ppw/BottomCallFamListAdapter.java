/*
 * Binds each CallFamBean to a cch_item_list_call_fam row for a RecyclerView: an avatar, a name
 * line and a second name in brackets.
 */
package com.elterel.modules.widget.newComponent.ppw;

import com.elterel.modules.R;
import com.elterel.modules.component.ImageLoader;
import com.elterel.modules.model.bean.CallFamBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

public class BottomCallFamListAdapter extends BaseQuickAdapter<CallFamBean, BaseViewHolder> {


    public BottomCallFamListAdapter() {
        super(R.layout.cch_item_list_call_fam);
    }

    @Override
    protected void convert(BaseViewHolder helper, CallFamBean item) {
        CircleImageView photo = helper.getView(R.id.id_img_avatar);
        ImageLoader.loadAvatar(mContext, item.getFamPhoto(), photo);
        // Student name and title are joined with no separator. The call icon is registered as a
        // child-click target, so its taps reach the adapter's item-child listener, which the popup
        // sets.
        helper.setText(R.id.id_txt_nickname, item.getStuName() + item.getTitle())
                .setText(R.id.id_txt_nickname2, "(" + item.getFamName() + ")")
                .addOnClickListener(R.id.id_img_mobile_call2);
    }
}
