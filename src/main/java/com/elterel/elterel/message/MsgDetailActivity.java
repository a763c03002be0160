/*
 * Runs the chat screen for one message group: it shows the group's messages from MsgService, sends
 * text, photos, videos, recordings and attachments, and opens or plays a message's file when it is
 * tapped. The MsgGroup arrives as an intent extra and must be read before the list adapter, title
 * and avatars are set up. New messages arrive through the broadcast subscription, and loadData
 * appends them and may scroll to the bottom. A collapsible attachment panel is animated by
 * OffsetAnimation and kept apart from the soft keyboard by SoftKeyBoardListener, so the two never
 * stay open together.
 */
package com.elterel.elterel.message;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elterel.autolayout.utils.DimenUtils;
import com.elterel.elterel.R;
import com.elterel.elterel.common.BschBroadcastManager;
import com.elterel.elterel.common.BschBroadcastSubscriber;
import com.elterel.elterel.common.BschStorage;
import com.elterel.elterel.message.model.BschMessage;
import com.elterel.elterel.message.model.BschMsgFile;
import com.elterel.elterel.message.model.BschMsgFileType;
import com.elterel.elterel.message.model.MsgGroup;
import com.elterel.elterel.message.model.MsgGroupType;
import com.elterel.elterel.message.service.MsgService;
import com.elterel.elterel.module.service.ModuleService;
import com.elterel.elterel.utils.ImageLoader;
import com.elterel.elterel.utils.ImageLoader.ImageLoadTask;
import com.elterel.elterel.utils.PhotoPicker;
import com.elterel.elterel.utils.PhotoTaker;
import com.elterel.elterel.widget.AuidoRecordActivity;
import com.elterel.elterel.widget.BschActionSheet;
import com.elterel.bschautho.BschAutho;
import com.elterel.modules.model.bean.AttachesListBean;
import com.elterel.modules.ui.publics.activity.AttachesSelectActivity;
import com.elterel.modules.ui.publics.activity.FileDisplayActivity;
import com.elterel.modules.ui.publics.activity.VideoPlayActivity;
import com.elterel.modules.util.MyUtil;
import com.elterel.modules.util.audio.AudioPlayManager;
import com.elterel.modules.util.audio.IAudioPlayListener;
import com.luck.picture.lib.PictureSelector;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import lombok.val;

import static com.elterel.elterel.message.model.BschMsgFileType.Audio;
import static com.elterel.elterel.message.model.BschMsgFileType.Doc;
import static com.elterel.elterel.message.model.BschMsgFileType.Image;
import static com.elterel.elterel.message.model.BschMsgFileType.Video;

public class MsgDetailActivity extends AppCompatActivity implements TextView.OnEditorActionListener {

    /**
     * Extra key shared by startActivity, which writes the group, and onCreate, which reads it back
     * as a Serializable.
     */
    private static final String PARAM_MSG_GROUP_ITEM_KEY = "group_item";
    public static void startActivity(Activity activity, MsgGroup msgGroup) {
        Intent intent = new Intent(activity, MsgDetailActivity.class);
        intent.putExtra(PARAM_MSG_GROUP_ITEM_KEY, msgGroup);
        activity.startActivity(intent);
    }

    private LinearLayout msgInputPanel;
    private LinearLayout metaInputPanel;
    private EditText msgText;

    private MsgGroup msgGroup;

    private RecyclerView mMsgListView;
    private MsgDetailAdapter mAdapter;

    private SoftKeyBoardListener softKeyBoardListener;

    private Bitmap buddyHeadImg;
    private Bitmap myHeadImg;

    /**
     * Expanded height of the attachment panel. Its height is treated as open only when it equals
     * this value exactly and as closed only when it is 0; heights part-way through an animation
     * count as neither.
     */
    private int metaInputPanelHeight;
    private OffsetAnimation metaPanelAnimation;

    private TextView titleView;

    /**
     * Sets up the status bar, then rescales the title bar's layout height through DimenUtils so it
     * matches the percent-based layout used by the rest of the screen.
     */
    private void doTransStatusBar() {
        MyUtil.initStatusBar(this);
        ViewGroup headContainer = (ViewGroup) findViewById(R.id.title_bar);
        if (headContainer != null) {
            ViewGroup.LayoutParams layoutParams = headContainer.getLayoutParams();
            layoutParams.height = (int) Math.round(DimenUtils.getPercentWidthSize(layoutParams.height));
            headContainer.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_detail);
        doTransStatusBar();

        // The group must be present because it is dereferenced below without a null check.
        msgGroup = (MsgGroup) getIntent().getSerializableExtra(PARAM_MSG_GROUP_ITEM_KEY);

        findViewById(R.id.back_btn).setOnClickListener(v -> MsgDetailActivity.this.doBack());
        titleView = findViewById(R.id.tv_title);

        msgInputPanel = findViewById(R.id.msg_input_panel);
        msgText = findViewById(R.id.msg_text);
        msgText.setOnEditorActionListener(this);

        metaInputPanel = findViewById(R.id.meta_input_panel);
        // The panel's open height is 220 on DimenUtils' percent-height scale, so the panel fills
        // the same share of the screen on every display.
        metaInputPanelHeight = (int)DimenUtils.getPercentHeightSize(220);
        metaPanelAnimation = new OffsetAnimation(metaInputPanel, metaInputPanelHeight);

        findViewById(R.id.meta_button).setOnClickListener(v -> showMetaPanel());

        // The list must be built before loadApp, loadMine and layoutBuddy run, because they hand
        // avatars to mAdapter.
        initListView();
        setSoftKeyBoardListener();

        // Registers the subscriber methods such as msgChange; the matching unReg in onDestroy
        // stops broadcasts from reaching a finished activity.
        BschBroadcastManager.Inst.reg(this);

        // App groups get a read-only screen with a fixed icon, and Buddy groups load both users'
        // avatars. Any other type gets neither, but it still loads messages.
        if (msgGroup.getType() == MsgGroupType.App) {
            loadApp();
        } else if (msgGroup.getType() == MsgGroupType.Buddy) {
            loadMine();
            layoutBuddy();
        }
        loadData(true);

        // Marks this group as the one on screen; onDestroy clears it back to null.
        MsgService.Inst.setCurOpenedGroup(msgGroup);

        setTakePicButton();
        setTakeVideoButton();
        setAudioRecordButton();
        setTakeFileButton();
    }

    @Override
    protected void onDestroy() {
        MsgService.Inst.setCurOpenedGroup(null);
        BschBroadcastManager.Inst.unReg(this);
        super.onDestroy();
    }

    /**
     * Toggles the attachment panel. When it is fully open it animates closed. When it is fully
     * closed, the keyboard is dismissed first. If that request changed the keyboard, the method
     * calls itself again after 100 ms so the panel opens only once the keyboard is gone. On the
     * retry the hide call normally returns false, and the panel opens.
     */
    public void showMetaPanel() {
        int curHeight = metaInputPanel.getLayoutParams().height;
        System.out.println("height: " + curHeight);
        if (curHeight == this.metaInputPanelHeight) {
            metaPanelAnimation.startHideAnimate();
        } else if (curHeight == 0){
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm == null)
                return;

            boolean b = imm.hideSoftInputFromWindow(msgText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            if (b) {
                Handler handler = new Handler();
                handler.postDelayed(this::showMetaPanel, 100);
            } else {
                metaPanelAnimation.startShowAnimate();
                // Polls the panel height every 10 ms, up to 100 times (about one second). Once the
                // height reaches the full value, it posts a scroll to the last message on the main
                // thread so the newest message is not hidden behind the panel.
                new Thread(() -> {
                    int times = 0;
                    while (times < 100) {
                        try {
                            int currHeight = metaInputPanel.getLayoutParams().height;
                            Thread.sleep(10);
                            if (currHeight < metaInputPanelHeight){
                                times ++;
                            } else{
                                Handler handler = new Handler(Looper.getMainLooper());
                                // 操作界面
                                handler.post(() -> {
                                   mMsgListView.scrollToPosition(mAdapter.getItemCount() - 1);
                                });
                                break;
                            }
                        } catch (Exception e) {
                            break;
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Id 0 is the system message group, which uses the launcher icon. For any other id, the
     * module's cached icon file is used if it exists on disk. Otherwise the module's icon resource
     * is used when it is above 0, and the default app icon is used when it is not.
     */
    private void loadApp() {
        if (msgGroup.getId() == 0) {
            titleView.setText("系统消息");
            buddyHeadImg = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        } else {
            val appModuleItem = ModuleService.Inst.moduleById(msgGroup.getId());
            titleView.setText(appModuleItem.getName());
            if (appModuleItem.getIconUrl() != null ) {
                String url = appModuleItem.getIconUrl();
                String cacheFileName = ModuleService.Inst.appIconUrlToFileName(url);
                File file = new File(cacheFileName);
                if (file.exists()) {
                    buddyHeadImg = BitmapFactory.decodeFile(cacheFileName);
                }
            }
            if (buddyHeadImg == null) {
                if (appModuleItem.getIconSource() > 0) {
                    buddyHeadImg = BitmapFactory.decodeResource(getResources(), appModuleItem.getIconSource());
                } else {
                    buddyHeadImg = BitmapFactory.decodeResource(getResources(), R.drawable.defappicon);
                }
            }
        }
        // App messages cannot be replied to, so text input is disabled and the whole input bar is
        // hidden.
        msgText.setEnabled(false);
        msgInputPanel.setVisibility(View.GONE);
        mAdapter.setBuddyHeadImg(buddyHeadImg);
    }

    /**
     * Loads the signed-in user's avatar asynchronously, scaled to 200. The result is applied only
     * when the loader reports code 0; any other code leaves the adapter's current image in place.
     */
    private void loadMine() {
        String headPic = BschAutho.Inst.getUserBaseInfo().getProfilePicture();
        String cacheFileName = BschStorage.Inst.imageUrlCacheName(headPic);
        val task = new ImageLoadTask(headPic, cacheFileName);
        task.setType(1);
        task.setScaleSize(200);
        task.setListener((code, task1, bmp) -> {
            if (code != 0) {
                return;
            }
            myHeadImg = bmp;
            mAdapter.setMyHeadImg(myHeadImg);
        });
        ImageLoader.Inst.addTask(task);
    }

    /**
     * Resolves the chat partner asynchronously. A null buddy leaves the title and avatar
     * unchanged, and a buddy without a picture only updates the title.
     */
    private void layoutBuddy() {
        int chatGroupId = msgGroup.getId();
        MsgService.Inst.loadBuddy(chatGroupId, msgGroup.getTarUser(), (buddy) -> {
            if (buddy == null) {
                return;
            }

            titleView.setText(buddy.getName());

            if (buddy.getProfilePicture() == null) {
                return;
            }

            String headPic = buddy.getProfilePicture();
            String cacheFileName = BschStorage.Inst.imageUrlCacheName(headPic);
            val task = new ImageLoadTask(headPic, cacheFileName);
            task.setType(1);
            task.setScaleSize(200);
            task.setListener((code, task1, bmp) -> {
                if (code != 0) {
                    return;
                }
                buddyHeadImg = bmp;
                mAdapter.setBuddyHeadImg(buddyHeadImg);
            });
            ImageLoader.Inst.addTask(task);
        });
    }

    private void initListView() {
        mMsgListView = (RecyclerView) findViewById(R.id.id_rv_list);
        mMsgListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mAdapter = new MsgDetailAdapter(this, msgGroup);
        mMsgListView.setAdapter(mAdapter);
        // Dispatches a tapped message to a viewer by file type. Plain text messages and null
        // messages are ignored.
        mAdapter.setOnItemClickedListener((msg) -> {
            if (msg == null) {
                return;
            }

            BschMsgFile msgFile = msg.getFile();
            if (msgFile == null) {
                return;
            }

            if (msgFile.getType() == Image) {
                showImageMsg(msg);
            }

            if (msgFile.getType() == Video) {
                playVideoMsg(msg);
            }

            if (msgFile.getType() == Audio) {
                playAudioMsg(msg);
            }

            if (msgFile.getType() == Doc) {
                showDocMsg(msg);
            }
        });

        // Touching the list dismisses the keyboard and collapses a fully open attachment panel.
        // Returning false lets the RecyclerView still handle the touch for scrolling.
        mMsgListView.setOnTouchListener((v, event) -> {
            System.out.println("onTouch ......");
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(msgText.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

            int curHeight = metaInputPanel.getLayoutParams().height;
            if (curHeight == metaInputPanelHeight) {
                metaPanelAnimation.startHideAnimate();
            }
            return false;
        });
    }

    /**
     * Builds a gallery of every image message in adapter order, using the local file when it
     * exists and otherwise the URL. Images with neither are skipped. The index points to the
     * tapped item within that filtered list. Example: images A (local), B (no file, no URL) and C
     * (tapped) give list [A, C] and index 1.
     */
    private void showImageMsg(BschMessage item) {
        List<String> list = new ArrayList<>();
        int imageIndex = 0;
        for (int i = 0; i < mAdapter.getItemCount(); ++i) {
            val msg = mAdapter.getItem(i);

            val msgFile = msg.getFile();
            if (msgFile == null) {
                continue;
            }

            if (msgFile.getType() != Image) {
                continue;
            }

            String imagePath ;
            File file = new File(msgFile.getFilePath());
            if (file.exists()) {
                imagePath = msgFile.getFilePath();
                list.add(imagePath);
            } else if (!TextUtils.isEmpty(msgFile.getUrl())){
                imagePath = msgFile.getUrl();
                list.add(imagePath);
            } else {
                continue;
            }

            if (msg == item) {
                imageIndex = list.size() - 1;
            }
        }

        if (!list.isEmpty()) {
            MyUtil.previewPhoto(this,list, imageIndex);
        }
    }

    /**
     * Prefers the local file and falls back to the URL only when it is non-empty. Any audio
     * playing is stopped whether or not a player was opened.
     */
    private void playVideoMsg(BschMessage msg) {
        val msgFile = msg.getFile();
        if (msgFile == null) {
            return;
        }
        if (msgFile.getType() != Video) {
            return;
        }

        File file = new File(msgFile.getFilePath());
        if (file.exists()) {
            VideoPlayActivity.actionStart(this, msgFile.getFilePath());
        } else if (!TextUtils.isEmpty(msgFile.getUrl())) {
            VideoPlayActivity.actionStart(this, msgFile.getUrl());
        }
        AudioPlayManager.getInstance().stopPlay();
    }

    private void playAudioMsg(BschMessage item) {
        val msgFile = item.getFile();
        if (msgFile == null) {
            return;
        }

        if (msgFile.getType() != Audio) {
            return;
        }

        boolean playContinue = true;

        // The local path is kept when the URL is empty, even if that file is missing; the player's
        // onError then handles the failure.
        String playPath = msgFile.getFilePath();
        File audio = new File(playPath);
        if (!audio.exists() && !TextUtils.isEmpty(msgFile.getUrl())) {
            playPath = msgFile.getUrl();
        }

        // Stops every audio message currently playing. If the tapped one was among them, the tap
        // acts as a stop toggle and nothing new starts.
        for (int i = 0; i < mAdapter.getItemCount(); ++i) {
            val msg = mAdapter.getItem(i);

            val curMsgFile = msg.getFile();
            if (curMsgFile == null) {
                continue;
            }

            if (curMsgFile.getType() != Audio) {
                continue;
            }

            if (msg.getAudioPlaying()) {
                AudioPlayManager.getInstance().stopPlay();
                if (msg == item) {
                    playContinue = false;
                }
            }
        }

        if (!playContinue) {
            return;
        }

        // Marks the message as heard and persists it before playback, so playNextUnReadAudio will
        // skip it.
        if (!item.getAudioReaded()) {
            item.setAudioReaded(true);
            MsgService.Inst.updateMsgContent(item);
        }

        // Stop, completion and error all clear the playing flag; completion and error chain to
        // the next unread audio, a stop (the user's tap) does not.
        AudioPlayManager.getInstance().startPlay(this, Uri.parse(playPath), new IAudioPlayListener() {
            @Override
            public void onStart(Uri uri) {
                item.setAudioPlaying(true);
            }

            @Override
            public void onStop(Uri uri) {
                item.setAudioPlaying(false);
            }

            @Override
            public void onComplete(Uri uri) {
                item.setAudioPlaying(false);
                playNextUnReadAudio(item);
            }

            @Override
            public void onError(Exception e) {
                item.setAudioPlaying(false);
                playNextUnReadAudio(item);
            }
        });
    }

    /**
     * After 300 ms, plays the first unread audio message that comes after the given item in
     * adapter order. hasNext becomes true only once the item itself is passed, so earlier unread
     * audio is never picked. Example: audio [A unread, B finished, C read, D unread] after B plays
     * D.
     */
    private void playNextUnReadAudio(BschMessage item) {
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            boolean hasNext = false;
            for (int i = 0; i < mAdapter.getItemCount(); ++i) {
                val msg = mAdapter.getItem(i);
                val msgFile = msg.getFile();
                if (msgFile == null) {
                    continue;
                }

                if (msgFile.getType() != Audio) {
                    continue;
                }

                if (hasNext && !msg.getAudioReaded()) {
                    playAudioMsg(msg);
                    break;
                }

                if (msg == item) {
                    hasNext = true;
                }
            }
        }, 300);
    }

    /**
     * Opens the document viewer with the remote URL and display name. The local file path is not
     * consulted here.
     */
    private void showDocMsg(BschMessage item) {
        if (item.getFile() == null) {
            return;
        }

        if (item.getFile().getType() != Doc) {
            return;
        }

        FileDisplayActivity.actionStart(this, item.getFile().getUrl(), item.getFile().getFileName());
    }

    /**
     * Returns {first completely visible adapter position, top offset of the first child lying
     * fully inside the padded area}. The offset stays 0 when no child qualifies. endValue holds
     * the start padding and startValue the end padding, so the check below reads as "inside
     * start..end".
     */
    private int[] getRecyclerViewLastPosition(LinearLayoutManager linearLayoutManager){
        int[] position = new int[2];
        position[0] = linearLayoutManager.findFirstCompletelyVisibleItemPosition();

        OrientationHelper mOrientationHelper = OrientationHelper.createOrientationHelper(linearLayoutManager, OrientationHelper.VERTICAL);
        int n = mAdapter.getItems().size();
        int endValue = mOrientationHelper.getStartAfterPadding();
        int startValue = mOrientationHelper.getEndAfterPadding();

        boolean increase = n > 0;
        // 获取位置
        for (int i = 0; i != n; i += increase ? 1 : -1){
            View view = mMsgListView.getChildAt(i);
            int t = mOrientationHelper.getDecoratedStart(view);
            int b = mOrientationHelper.getDecoratedEnd(view);
            if (t < startValue && b > endValue){
                if (t >= endValue && b <= startValue){
                    // 这里得到的就是位置（具体偏移量就自己看着办了）
                    position[1] = t;
                    System.out.println("position = " + position[0] + " off = " + position[1]);
                    break;
                }
            }
        }
        return position;
    }

    /**
     * Called through the broadcast manager whenever messages change; reloads without the
     * first-load jump.
     */
    @BschBroadcastSubscriber(tag = "_bsch_msg_changed_broadcast_action_")
    public void msgChange() {
        loadData(false);
    }

    /**
     * On the first fill the whole list is set. After that, only entries past the old count are
     * appended, which relies on MsgService returning the same order with new messages at the end.
     * Example: old count 10, new list 12 gives appends of indices 10 and 11.
     */
    public void loadData(boolean first) {
        int oldItemCount =  mAdapter.getItemCount();
        val msgList = MsgService.Inst.getMsgListByGroup(msgGroup);
        for (val msg : msgList) {
            val msgFile = msg.getFile();
            if (msgFile != null) {
                msgFile.getType();
            }
        }

        if (oldItemCount == 0) {
            mAdapter.setItems(msgList);
        } else {
            for (int i = oldItemCount; i < msgList.size(); ++i) {
                val item = msgList.get(i);
                mAdapter.add(item);
            }
        }
        // Auto-scrolls only when the user was already near the bottom, that is when the last
        // visible position is at least oldItemCount - 2. Example: with 10 old items, a last
        // visible position of 8 scrolls and 7 does not. On the first load nothing is laid out yet,
        // so the position is -1, which is at least -2 and scrolls.
        int lastVisiblePos = ((LinearLayoutManager) mMsgListView.getLayoutManager()).findLastVisibleItemPosition();
        if (lastVisiblePos >= oldItemCount - 2) {
            this.scrollToBottom(first != true);
        }
    }

    /**
     * Posts ten scrolls spaced 100 ms apart, from 0 to 900 ms, so the list still ends at the
     * bottom after later layout changes such as avatars or the keyboard resizing the view.
     */
    private void scrollToBottom(boolean smooth) {
        if (smooth) {
            for (int i = 0; i < 10; ++i) {
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    // An empty chat has no position to scroll to (-1 throws).
                    if (mAdapter.getItemCount() > 0) {
                        mMsgListView.smoothScrollToPosition(mAdapter.getItemCount() - 1);
                    }
                }, i * 100);
            }
        } else {
            for (int i = 0; i < 10; ++i) {
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    mMsgListView.scrollToPosition(mAdapter.getItemCount() - 1);
                }, i * 100);
            }
        }
    }

    /**
     * Handles only the IME send action. The field is cleared before the empty check, so sending
     * blank text just empties it. Returning true consumes the action so the keyboard does not
     * treat it further.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEND) {
            return false;
        }

        String text = msgText.getText().toString();
        msgText.setText("");

        if (TextUtils.isEmpty(text)) {
            return true;
        }

        MsgService.Inst.sendMsg(text, msgGroup.getId(), msgGroup.getTarUser());
        return true;
    }

    /**
     * Dismisses the keyboard before finishing. If hiding changed the keyboard, it retries after
     * 300 ms and finishes on the call where no hide is needed. Any exception is swallowed, so in
     * that case the activity does not finish.
     */
    private void doBack() {
        try{
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            boolean b = imm.hideSoftInputFromWindow(msgText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            if (b) {
                Handler handler = new Handler();
                handler.postDelayed(this::doBack, 300);
            } else {
                MsgDetailActivity.this.finish();
            }
        } catch (Exception e) {}
    }

    /**
     * 拍摄照片按钮点击方法
     */
    private void setTakePicButton() {
        val button = findViewById(R.id.sel_pic_button);
        button.setOnClickListener((v) -> {
            // Position 0 picks up to 9 photos from the gallery with request code
            // SELECT_PIC_BY_PICK_PHOTO. Position 1 opens the camera with request code
            // SELECT_PIC_BY_TACK_PHOTO.
            BschActionSheet sheet = new BschActionSheet(this, new String[]{"从相册选择","拍照"} );
            sheet.setOnItemPopClickListener(position -> {
                switch (position) {
                    case 0:
                        MyUtil.addPhotos(this, SELECT_PIC_BY_PICK_PHOTO, 9);
                        break;
                    case 1:
                        PhotoTaker.Inst.takePhoto(this, SELECT_PIC_BY_TACK_PHOTO);
                        break;
                }
            });
            sheet.show(msgInputPanel);
        });
    }

    /**
     * Request codes that onActivityResult routes on; the codes 100 and 106 are also handled there
     * as literals.
     */
    public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
    public static final int SELECT_PIC_BY_PICK_VIDEO = 3;
    public static final int AUDIO_RECORD_REQUEST_CODE = 4;

    private void setTakeVideoButton() {
        val button = findViewById(R.id.sel_video_button);
        button.setOnClickListener((v) -> {
            // Position 0 picks a video with request code SELECT_PIC_BY_PICK_VIDEO. Position 1
            // starts MyUtil.recordVideo, whose result is not handled under these named codes.
            BschActionSheet sheet = new BschActionSheet(this, new String[]{"从相册选择","录制"} );
            sheet.setOnItemPopClickListener((position) -> {
                switch (position) {
                    case 0:
                        PhotoPicker.Inst.pickVideo(this, SELECT_PIC_BY_PICK_VIDEO);
                        break;
                    case 1:
                        MyUtil.recordVideo(MsgDetailActivity.this);
                        break;
                }
            });
            sheet.show(msgInputPanel);
        });
    }

    private void setAudioRecordButton() {
        val mSelAudioBtn = findViewById(R.id.sel_audio_button);
        mSelAudioBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RxPermissions rxPermissions = new RxPermissions(MsgDetailActivity.this);
                // RxPermissions emits a single true only when all three permissions are granted;
                // otherwise the recorder is not opened.
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                        .subscribe(granted -> {
                            if(!granted){
                                return;
                            }
                            startActivityForResult(new Intent(MsgDetailActivity.this, AuidoRecordActivity.class), AUDIO_RECORD_REQUEST_CODE);
                        });
            }
        });
    }

    private void setTakeFileButton() {
        val mSelAttachBtn = findViewById(R.id.sel_file_button);
        mSelAttachBtn.setOnClickListener(v -> {
            Intent intent = new Intent(MsgDetailActivity.this, AttachesSelectActivity.class);
            // 106 is the attachment picker's request code; onActivityResult reads the chosen files
            // from its "info_attach_select" extra.
            startActivityForResult(intent, 106);
        });
    }

    /**
     * Each branch sends its files as local files of a fixed type, except 106, which sends remote
     * references. Only the camera branch and the 100 branch check resultCode; the others rely on
     * data or the returned path being null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SELECT_PIC_BY_TACK_PHOTO) {
            if (resultCode != RESULT_OK) return;
            String path = PhotoTaker.Inst.getPicturePath();
            MsgService.Inst.sendLocalFile(path,  Image, msgGroup.getId(), msgGroup.getTarUser());
        } else if (requestCode == SELECT_PIC_BY_PICK_PHOTO) {
            if (data == null) {
                return;
            }

            // Each selected photo is sent as its own message.
            for (val media : PictureSelector.obtainMultipleResult(data)) {
                String path = MyUtil.getLocalMediaPath(media);
                MsgService.Inst.sendLocalFile(path, Image, msgGroup.getId(), msgGroup.getTarUser());
            }
        } else if (requestCode == SELECT_PIC_BY_PICK_VIDEO) {
            if (data == null) {
                return;
            }

            String path = PhotoPicker.Inst.getPicturePath(data);
            MsgService.Inst.sendLocalFile(path, Video, msgGroup.getId(), msgGroup.getTarUser());
        } else if (requestCode == 100) {
            if (data == null) {
                return;
            }

            if (resultCode == Activity.RESULT_OK) {
                String videoPath = data.getStringExtra("path");
                MsgService.Inst.sendLocalFile(videoPath, Video, msgGroup.getId(), msgGroup.getTarUser());
            }
        } else if (requestCode == AUDIO_RECORD_REQUEST_CODE) {
            // A null path means no recording was returned, and nothing is sent.
            String path = AuidoRecordActivity.getResultPath(data);
            if (path == null) {
                return;
            }
            MsgService.Inst.sendLocalFile(path, Audio, msgGroup.getId(), msgGroup.getTarUser());
        } else if (requestCode == 106) {
            if (data == null) {
                return;
            }
            // The map keys are not used; only the selected attachment beans are sent.
            val attaches = (Map<String, AttachesListBean.ResultBean>) data.getSerializableExtra("info_attach_select");
            if (attaches == null){
                return;
            }
            sendRemoteMeta(attaches.values());
        }
    }

    /**
     * Builds one message per attachment. The bean's file title becomes the display name and its
     * file name becomes the URL. The type is inferred from the display name, and the file is sent
     * as a remote reference rather than uploaded.
     */
    private void sendRemoteMeta(Collection<AttachesListBean.ResultBean> result) {
        for (val file : result) {
            BschMsgFile msgFile = new BschMsgFile();
            msgFile.setFileName(file.getFileTile());
            msgFile.setUrl(file.getFileName());
            msgFile.setFileSize(file.getFileSize());
            msgFile.setType(BschMsgFileType.typeByFileName(msgFile.getFileName()));
            MsgService.Inst.sendRemoteFile(msgFile, msgGroup.getId(), msgGroup.getTarUser());
        }
    }

    /**
     * Detects the soft keyboard from changes in the window's visible height. The first layout only
     * records a baseline. A shrink of more than 200 px reports keyBoardShow and a growth of more
     * than 200 px reports keyBoardHide, and only those two update the baseline. Example: baseline
     * 1800 becoming 1000 calls keyBoardShow(800). A change of 200 or less is ignored and does not
     * move the baseline.
     */
    public static class SoftKeyBoardListener {
        // Activity根布局view
        private View rootView;

        // 上次记录的根布局可视区域高度
        int rootViewVisibleHeight;

        /**
         * May be null, in which case changes are still tracked but not reported.
         */
        private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

        public SoftKeyBoardListener(Activity activity) {
            rootView = activity.getWindow().getDecorView();
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect rect = new Rect();
                    // 获取root在窗体的可视区域
                    rootView.getWindowVisibleDisplayFrame(rect);
                    // 获取root在窗体的可视区域高度
                    int rootInvisibleHeight = rect.height();
                    if (rootViewVisibleHeight == rootInvisibleHeight) {
                        return;
                    }

                    if (rootViewVisibleHeight == 0) {
                        rootViewVisibleHeight = rootInvisibleHeight;
                        return;
                    }

                    // 可视高度变化超过200视为键盘弹出或收起
                    if (rootViewVisibleHeight - rootInvisibleHeight > 200) {
                        if (onSoftKeyBoardChangeListener != null) {
                            onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight- rootInvisibleHeight);
                        }
                        rootViewVisibleHeight = rootInvisibleHeight;
                        return;
                    }

                    if (rootInvisibleHeight - rootViewVisibleHeight > 200) {
                        if (onSoftKeyBoardChangeListener != null) {
                            onSoftKeyBoardChangeListener.keyBoardHide(rootInvisibleHeight - rootViewVisibleHeight);
                        }
                        rootViewVisibleHeight = rootInvisibleHeight;
                        return;
                    }
                }
            });
        }

        public void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
            this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
        }

        public interface OnSoftKeyBoardChangeListener {
            void keyBoardShow(int height);
            void keyBoardHide(int height);
        }
    }

    /**
     * When the keyboard appears, an open attachment panel collapses instantly and the list jumps
     * to the bottom. Hiding the keyboard changes nothing here.
     */
    private void setSoftKeyBoardListener() {
        softKeyBoardListener = new SoftKeyBoardListener(this);
        softKeyBoardListener.setOnSoftKeyBoardChangeListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
               int curHeight = metaInputPanel.getLayoutParams().height;
               if (curHeight == metaInputPanelHeight) {
                   metaPanelAnimation.hideNow();
               }

                scrollToBottom(false);
            }

            @Override
            public void keyBoardHide(int height) {
            }
        });
    }

    /**
     * Animates a layout's height through ObjectAnimator on the "viewHeight" property of
     * ViewWrapper, which the animator reaches through getViewHeight and setViewHeight. ofInt with
     * a single value starts from the getter's current height, so a reversal mid-animation
     * continues from the partial height.
     */
    public static class OffsetAnimation {
        private int mHeight;
        private LinearLayout mLayout;

        public OffsetAnimation(LinearLayout layout, int height) {
            super();
            this.mLayout = layout;
            this.mHeight = height;
        }

        public void startShowAnimate() {
            ObjectAnimator animator = ObjectAnimator.ofInt(new ViewWrapper(mLayout), "viewHeight", mHeight);
            animator.setDuration(300);
            animator.start();
        }

        public void startHideAnimate() {
            ObjectAnimator animator = ObjectAnimator.ofInt(new ViewWrapper(mLayout), "viewHeight", 0);
            animator.setDuration(300);
            animator.start();
        }

        /**
         * A zero duration still goes through the animator but ends at height 0 right away; it is
         * used when the keyboard must take the space.
         */
        public void hideNow() {
            ObjectAnimator animator = ObjectAnimator.ofInt(new ViewWrapper(mLayout), "viewHeight", 0);
            animator.setDuration(0);
            animator.start();
        }

        /**
         * Exposes a layout's height as an int property for ObjectAnimator. requestLayout is needed
         * because writing the LayoutParams field alone does not re-measure the view.
         */
        public class ViewWrapper{
            private LinearLayout layout;

            public ViewWrapper(LinearLayout layout) {
                this.layout = layout;
            }

            public int getViewHeight(){
                return layout.getLayoutParams().height;
            }

            public void setViewHeight(int height){
                layout.getLayoutParams().height = height;
                layout.requestLayout();
            }
        }
    }
}
