package com.elterel.elterel.message;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elterel.elterel.BschApplication;
import com.elterel.elterel.MainBaseFragment;
import com.elterel.elterel.R;
import com.elterel.elterel.common.BschBroadcastManager;
import com.elterel.elterel.common.BschBroadcastSubscriber;
import com.elterel.elterel.common.BschStorage;
import com.elterel.elterel.message.model.Buddy;
import com.elterel.elterel.message.model.MsgGroup;
import com.elterel.elterel.message.model.MsgGroupType;
import com.elterel.elterel.message.service.MsgService;
import com.elterel.elterel.module.model.ModuleItem;
import com.elterel.elterel.module.service.ModuleService;
import com.elterel.elterel.utils.DownloadTask;
import com.elterel.elterel.utils.Downloader;
import com.elterel.elterel.utils.ImageLoader;
import com.elterel.elterel.utils.Utils;
import com.elterel.elterel.widget.BadgeView;
import com.elterel.utils.DeviceUtils;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MessageFragment extends MainBaseFragment {

    private ListView groupListView;

    private MsgGroupAdapter msgGroupAdapter;

    public MessageFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        groupListView = view.findViewById(R.id.lv_msg_group);
        groupListView.setDividerHeight(0);
        msgGroupAdapter = new MsgGroupAdapter();
        groupListView.setAdapter(msgGroupAdapter);

        msgGroupAdapter.setOnEnterBtnClickListener(this::groupItemEnterBtnClick);
        msgGroupAdapter.setOnDeleteListener(this::onGroupItemDelete);
        msgGroupAdapter.setOnItemClickedListener(this::groupItemClick);

        view.findViewById(R.id.btn_contacts).setOnClickListener(v -> onContactsBtnTouched());

        // Register only after the adapter exists, because a broadcast calls loadData, which uses
        // it. It is unregistered in onDestroy.
        BschBroadcastManager.Inst.reg(this);

        loadData();

        return view;
    }

    @Override
    public void onDestroy() {
        BschBroadcastManager.Inst.unReg(this);
        super.onDestroy();
    }

    private void onContactsBtnTouched() {
        ContactsActivity.startActivity(mActivity);
    }

    /**
     * Runs again whenever messages or the user role change, so the list and the empty hint stay
     * current.
     */
    @BschBroadcastSubscriber(tags = {
            "_bsch_msg_changed_broadcast_action_",
            "_bsch_user_role_changed_broadcast_action_"
    })
    public void loadData() {
        List<MsgGroup> msgGroupList = MsgService.Inst.getMsgGroupList();
        // The list is shown in reverse of the order MsgService returns it.
        Collections.reverse(msgGroupList);

        if (msgGroupList == null || msgGroupList.isEmpty()){
            mView.findViewById(R.id.empty_hint_panel).setVisibility(View.VISIBLE);
        }else{
            mView.findViewById(R.id.empty_hint_panel).setVisibility(View.GONE);
        }

        msgGroupAdapter.setItems(msgGroupList);
    }

    @Override
    protected int getResource() {
        return R.layout.fragment_message;
    }

    @Override
    protected int getStatusBarRelateWidget() {
        return R.id.title_bar;
    }

    private  void groupItemClick(MsgGroup group){
        if (group == null){
            return;
        }

        // App groups open the module whose id equals the group id. Buddy groups mark unread
        // messages read first, then open the conversation.
        if (group.getType() == MsgGroupType.App){
            int moduleId = group.getId();
            ModuleItem module = ModuleService.Inst.moduleById(moduleId);
            ModuleService.Inst.moduleNav(module, mActivity);
        }else if (group.getType() == MsgGroupType.Buddy){
            if (group.getNewMsgCount() > 0){
                MsgService.Inst.setReadedByGroup(group);
            }

            MsgDetailActivity.startActivity(mActivity, group);
        }
    }

    private void groupItemEnterBtnClick(MsgGroup group){
        // This does the same as the Buddy branch of groupItemClick, without checking the group
        // type.
        if (group.getNewMsgCount() > 0){
            MsgService.Inst.setReadedByGroup(group);
        }

        MsgDetailActivity.startActivity(mActivity, group);
    }

    private void onGroupItemDelete(MsgGroup group){
        MsgService.Inst.deleteByGroup(group);
    }

    static class MsgGroupAdapter extends BaseAdapter implements DownloadTask.DownloadListener {

        interface OnEnterBtnClickListener{ void onClick(MsgGroup group); }

        interface OnItemClickedListener{ void onItemClicked(MsgGroup group); }

        interface OnDeleteListener{ void onDelete(MsgGroup group); }

        private List<MsgGroup> groupList;

        private OnEnterBtnClickListener onEnterBtnClickListener;

        private OnItemClickedListener onItemClickedListener;

        private OnDeleteListener onDeleteListener;

        @Override
        public int getCount() {
            if (groupList == null) return 0;
            return groupList.size();
        }

        @Override
        public MsgGroup getItem(int position) {
            // An out-of-range position gives null instead of throwing.
            if (groupList == null) return null;
            if (position < 0 || position >= groupList.size()) return null;
            return groupList.get(position);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0.
            return 0;
        }

        public View getView1(int position, View convertView1, ViewGroup parent) {
            if (convertView1 == null){
                convertView1 = LayoutInflater.from(BschApplication.inst()).inflate(R.layout.msg_group_item2, null);
            }

            ViewGroup contentLayout = convertView1.findViewById(R.id.layout_content);
            contentLayout.getLayoutParams().width = DeviceUtils.deviceWidth(BschApplication.inst());

            return convertView1;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null){
                convertView = LayoutInflater.from(BschApplication.inst()).inflate(R.layout.msg_group_item, null);
            }

            // Any failure while binding is only logged, so a recycled row can keep the text and
            // listeners of the group it showed before.
            try {
                ImageView iconView = convertView.findViewById(R.id.iv_icon);
                BadgeView badge = convertView.findViewById(R.id.badge);
                TextView title = convertView.findViewById(R.id.tv_title);
                TextView content = convertView.findViewById(R.id.tv_content);
                TextView sendTime = convertView.findViewById(R.id.tv_send_time);

                MsgGroup group = this.groupList.get(position);

                content.setText(group.getContent());
                sendTime.setText(shortTimeStr(group.getTime()));
                badge.setBadgeCount(group.getNewMsgCount());

                if (group.getType() == MsgGroupType.App){
                    iconView.setTag(null);
                    // An App group with id 0 is shown as system messages with the launcher icon
                    // and never looked up as a module.
                    if (group.getId() == 0){
                        title.setText("系统消息");
                        iconView.setImageResource(R.mipmap.ic_launcher);
                    }else{
                        ModuleItem moduleItem = ModuleService.Inst.moduleById(group.getId());
                        title.setText(moduleItem.getName());
                        setAppIcon(moduleItem, iconView);
                    }
                }else if (group.getType() == MsgGroupType.Buddy){
                    layoutBuddy(group, title, iconView);
                }

                // Listeners are set on every bind because convertView is reused. Each lambda holds
                // the group for this position.
                convertView.findViewById(R.id.btn_item_click).setOnClickListener(v->{
                    if (onItemClickedListener != null){
                        onItemClickedListener.onItemClicked(group);
                    }
                });

                convertView.findViewById(R.id.btn_enter).setOnClickListener(v->{
                    if (onEnterBtnClickListener != null){
                        onEnterBtnClickListener.onClick(group);
                    }
                });

                // The row root of msg_group_item must be an EasySwipeMenuLayout. Otherwise the
                // cast throws after the click and enter listeners are set, and delete gets no
                // listener.
                final EasySwipeMenuLayout easySwipe = (EasySwipeMenuLayout)convertView;
                convertView.findViewById(R.id.id_txt_delete).setOnClickListener(v->{
                    // Put the swipe row back to its resting state before the delete callback, so
                    // the reused view does not come back with the menu showing.
                    easySwipe.resetStatus();
                    if (onDeleteListener != null){
                        onDeleteListener.onDelete(group);
                    }
                });

            }catch (Exception ex){
                ex.printStackTrace();
            }

            return convertView;
        }

        private void layoutBuddy(MsgGroup group, TextView title, ImageView iconView) {
            int buddyId = group.getId();

            MsgService.Inst.loadBuddy(buddyId, group.getTarUser(), new MsgService.LoadBuddyCompletion() {
                @Override
                public void onCompleted(Buddy buddy) {
                    // Title and icon are reset first, so a recycled row never keeps another
                    // buddy's name or picture, even when buddy is null.
                    title.setText("好友");
                    iconView.setImageResource(R.mipmap.user_def);
                    iconView.setTag("user_def");

                    if (buddy == null) {
                        return;
                    }

                    title.setText(buddy.getName());

                    // The tag holds the cache name of the image shown or being loaded
                    String preTag = (String) iconView.getTag();
                    if (preTag == null) {
                        iconView.setImageResource(R.mipmap.user_def);
                        iconView.setTag("user_def");
                    }

                    if (!TextUtils.isEmpty(buddy.getProfilePicture())) {
                        String url = buddy.getProfilePicture();
                        String filename = BschStorage.Inst.imageUrlCacheName(url);
                        if (filename.equals(preTag)) {
                            return;
                        }

                        ImageLoader.ImageLoadTask loadTask = new ImageLoader.ImageLoadTask(url, filename);
                        loadTask.setType(1);
                        loadTask.setScaleSize(200);
                        // A recycled row gets another tag, so a late load for the buddy it
                        // showed before is dropped.
                        iconView.setTag(filename);
                        loadTask.setListener((state, imageLoadTask, img) -> {
                            // Only state 0 updates the view. Any other state leaves the picture
                            // in place and clears the tag, so the next bind tries again.
                            if (!filename.equals(iconView.getTag())){
                                return;
                            }
                            if (state != 0){
                                iconView.setTag(null);
                                return;
                            }

                            iconView.setImageBitmap(img);
                        });
                        ImageLoader.Inst.addTask(loadTask);
                    } else {
                        iconView.setImageResource(R.mipmap.user_def);
                        iconView.setTag("user_def");
                    }
                }
            });
        }

        private String shortTimeStr(String time){
            try {
                // The time must match yyyy-MM-dd HH:mm:ss. A string that does not parse shows as
                // an empty time.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = format.parse(time);
                return Utils.dateToStringShort(date);
            }catch (ParseException ex){
                ex.printStackTrace();
            }
            return "";
        }

        private void setAppIcon(ModuleItem module, ImageView iconView){
            if (module.getIconUrl() != null){
                String url = module.getIconUrl();
                String fileName = ModuleService.Inst.appIconUrlToFileName(url);
                File file = new File(fileName);
                // The icon is decoded from the cached file when it exists. Otherwise the default
                // icon shows while the download runs, and onDownloadTaskFinished redraws the list
                // so the next bind finds the file.
                if (file.exists()){
                    Bitmap bitmap = BitmapFactory.decodeFile(fileName);
                    iconView.setImageBitmap(bitmap);
                }else{
                    iconView.setImageResource(R.drawable.defappicon);
                    DownloadTask task = new DownloadTask();
                    task.setUrl(url);
                    task.setFileName(fileName);
                    task.setListener(this);
                    Downloader.Inst.addTask(task);
                }
            }else if (module.getIconSource() > 0){
                iconView.setImageResource(module.getIconSource());
            }else{
                iconView.setImageResource(R.drawable.defappicon);
            }
        }

        /**
         * This replaces the list reference rather than copying it, then redraws.
         */
        public void setItems(List<MsgGroup> items){
            this.groupList = items;
            this.notifyDataSetChanged();
        }

        @Override
        public void onDownloadTaskFinished(DownloadTask task) {
            this.notifyDataSetChanged();
        }

        public void setOnEnterBtnClickListener(OnEnterBtnClickListener onEnterBtnClickListener) {
            this.onEnterBtnClickListener = onEnterBtnClickListener;
        }

        public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
            this.onItemClickedListener = onItemClickedListener;
        }

        public void setOnDeleteListener(OnDeleteListener onDeleteListener){
            this.onDeleteListener = onDeleteListener;
        }
    }
}
