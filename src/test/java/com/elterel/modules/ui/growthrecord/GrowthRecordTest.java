/*
 * Tests growth records against the stub server, with the list helpers clickRow, clickInRow and
 * shows taken from PublicsTests. One test runs the whole flow: the teacher publishes to two
 * students, the parent likes and comments, and the teacher replies and deletes. Others cover
 * refusal with no student, voice recording and playback, and feed rows reused across record types.
 * GrowthRecordRoutes exposes the stored records, so each test checks both the screen and the
 * server.
 */
package com.elterel.modules.ui.growthrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.elterel.modules.R;
import com.elterel.modules.model.bean.GrowthRecordListBean;
import com.elterel.modules.ui.growthrecord.activity.GrowthRecordMainActivity;
import com.elterel.modules.ui.growthrecord.activity.GrowthRecordPublishActivity;
import com.elterel.modules.ui.growthrecord.adapter.GrowthRecordMainAdapter;
import com.elterel.modules.ui.publics.PublicsTests;
import com.elterel.modules.util.audio.AudioPlayManager;
import com.elterel.server.GrowthRecordRoutes;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Growth records: the teacher publishes for two students, a parent likes and comments, the teacher replies and deletes. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrowthRecordTest extends PublicsTests {

    @Test
    public void teacherPublishesForTwo_parentLikesAndComments_teacherDeletes() throws Exception {
        Activity publish = Robolectric.buildActivity(GrowthRecordPublishActivity.class).setup().get();
        // Class, students and tag are all chosen by the text shown in each list.
        clickRow(publish.findViewById(R.id.id_rv_list_class), "一年级1班");
        clickRow(publish.findViewById(R.id.id_rv_lists_stu_of_class), "张小明");
        clickRow(publish.findViewById(R.id.id_rv_lists_stu_of_class), "李小红");
        clickRow(publish.findViewById(R.id.id_rv_list_tag), "运动");
        ((EditText) publish.findViewById(R.id.id_edt_content)).setText("跳绳比赛得了第一名");
        RecyclerView media = publish.findViewById(R.id.id_rv_list_selected);
        // The first cell of the selected-media list is the add control that opens the picker.
        media.getChildAt(0).findViewById(R.id.fiv).performClick();
        Intent picker = shadowOf(publish).getNextStartedActivityForResult().intent;
        shadowOf(publish).receiveResult(picker, Activity.RESULT_OK, picked(photo("jump.jpg")));
        publish.findViewById(R.id.id_btn_submit).performClick();
        waitFor(publish::isFinishing);
        // Publishing to two students stores two separate records.
        assertEquals(2, GrowthRecordRoutes.of(stub.server).records.size());

        signIn("parent");
        Activity feed = Robolectric.buildActivity(GrowthRecordMainActivity.class).setup().get();
        RecyclerView list = feed.findViewById(R.id.id_rv_list);
        // The parent's feed holds only the record for their own child, so the data size is 1.
        waitFor(() -> shows(list, "一年级1班(张小明同学)"));
        GrowthRecordListBean.ResultBean record = adapter(feed).getItem(0);
        assertEquals(1, adapter(feed).getData().size());
        assertEquals("运动", record.getTag());
        assertTrue(record.getImgUrl().endsWith("jump.jpg"));
        // The read icon opens a menu dialog, and choose taps the item with the given text.
        clickInRow(list, "张小明", R.id.id_img_read);
        choose("赞");
        waitFor(() -> adapter(feed).getItem(0).getPraise().size() == 1);
        clickInRow(list, "张小明", R.id.id_img_read);
        choose("评论");
        ViewGroup box = feed.findViewById(R.id.id_commentBox);
        ((EditText) box.getChildAt(0)).setText("真棒！");
        box.getChildAt(1).performClick();
        waitFor(() -> shows(list, "张小明家长: 真棒！"));

        signIn("teacher");
        Activity teacherFeed = Robolectric.buildActivity(GrowthRecordMainActivity.class).setup().get();
        RecyclerView teacherList = teacherFeed.findViewById(R.id.id_rv_list);
        waitFor(() -> shows(teacherList, "张小明家长: 真棒！"));
        // Every visible row is scanned and the first comment of any non-empty thread is clicked.
        // Only the commented record has one, so exactly one reply box opens.
        for (int i = 0; i < teacherList.getChildCount(); i++) {
            ViewGroup thread = teacherList.getChildAt(i).findViewById(R.id.id_comment_layout);
            if (thread != null && thread.getChildCount() > 0) thread.getChildAt(0).performClick();
        }
        ViewGroup replyBox = teacherFeed.findViewById(R.id.id_commentBox);
        ((EditText) replyBox.getChildAt(0)).setText("谢谢");
        replyBox.getChildAt(1).performClick();
        waitFor(() -> shows(teacherList, "陈静老师 回复 张小明家长: 谢谢"));
        // The record in the row showing the first student's name is deleted, which leaves the
        // other student's record on the server.
        clickInRow(teacherList, "张小明同学", R.id.id_img_delete);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> adapter(teacherFeed).getData().size() == 1);
        assertEquals("李小红", GrowthRecordRoutes.of(stub.server).records.get(0).student.name);
        assertEquals(1, GrowthRecordRoutes.of(stub.server).records.size());
    }

    @Test
    public void publishingWithNoStudentIsRefused() {
        Activity publish = Robolectric.buildActivity(GrowthRecordPublishActivity.class).setup().get();
        // The test waits for the class list first, so the refusal comes from having no student
        // chosen rather than from an unloaded screen.
        waitFor(() -> shows(publish.findViewById(R.id.id_rv_list_class), "一年级1班"));
        ((EditText) publish.findViewById(R.id.id_edt_content)).setText("今天很开心");
        publish.findViewById(R.id.id_btn_submit).performClick();
        assertEquals("请选择发布对象", ShadowToast.getTextOfLatestToast());
        assertTrue(GrowthRecordRoutes.of(stub.server).records.isEmpty());
    }

    /** A voice record: a press under a second keeps no clip and brings the button back; a longer take stays, the button hidden. */
    @Test
    public void recordingVoiceKeepsOneClipAndHidesTheButton() throws Exception {
        Activity publish = voicePublishScreen();
        View button = publish.findViewById(R.id.id_btn_record);
        View clip = publish.findViewById(R.id.id_lLayout_voice);
        // Saving right after starting gives a take under a second, which keeps no clip and leaves
        // the record button showing.
        button.performClick();
        saveRecording();
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(View.INVISIBLE, clip.getVisibility());

        button.performClick();
        // A real two-second sleep makes the take long enough to keep.
        Thread.sleep(2000);
        saveRecording();
        assertEquals("录制成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, button.getVisibility());
        assertEquals(View.VISIBLE, clip.getVisibility());
    }

    /** A feed row that showed a voice record and is reused for a picture record shows no voice player. */
    @Test
    public void aRowReusedForAPictureShowsNoVoicePlayer() {
        // Two records are put straight into the server: a voice one and a picture one. The voice
        // record has the later time so it is listed first.
        record("3", "http://localhost/a.mp3", "2026-01-05 09:00:00.000");
        record("1", "http://localhost/b.jpg", "2026-01-04 09:00:00.000");
        Activity feed = Robolectric.buildActivity(GrowthRecordMainActivity.class).setup().get();
        waitFor(() -> adapter(feed).getData().size() == 2);
        // Adapter positions count the header layouts, so the first record sits at this offset.
        int first = adapter(feed).getHeaderLayoutCount();
        // One holder bound to two positions in turn stands in for a RecyclerView reusing a row.
        BaseViewHolder row = adapter(feed).createViewHolder((ViewGroup) feed.findViewById(R.id.id_rv_list), 0);
        adapter(feed).bindViewHolder(row, first);
        assertEquals(View.VISIBLE, row.getView(R.id.id_lLayout_voice).getVisibility());
        adapter(feed).bindViewHolder(row, first + 1);
        // Binding the picture record must hide the voice player that the previous bind showed.
        assertEquals(View.GONE, row.getView(R.id.id_lLayout_voice).getVisibility());
    }

    private void record(String fileType, String url, String time) {
        GrowthRecordRoutes.Record record = new GrowthRecordRoutes.Record();
        // The stored record is for student 201 and is published by user "1" with user type "1".
        record.student = stub.server.school.student(201);
        record.pubUserId = "1";
        record.pubUType = "1";
        record.contents = "";
        record.fileType = fileType;
        record.imgUrl = url;
        record.fileTimes = "3";
        record.time = time;
        GrowthRecordRoutes.of(stub.server).records.add(record);
    }

    /** A clip that failed to play plays when tapped again. */
    @Test
    public void voiceClipThatFailedPlaysOnTheNextTap() throws Exception {
        Activity publish = voicePublishScreen();
        publish.findViewById(R.id.id_btn_record).performClick();
        Thread.sleep(2000);
        saveRecording();
        View clip = publish.findViewById(R.id.id_lLayout_voice);
        clip.performClick();   // the player knows no media for the clip yet
        assertEquals("音频文件故障", ShadowToast.getTextOfLatestToast());
        // The media info provider gives every source a 2000 ms duration, so the second tap has
        // media the player can start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        clip.performClick();
        waitFor(() -> AudioPlayManager.getInstance().isPlayIng());
        // AudioPlayManager is a singleton, so playback is stopped before the test ends.
        AudioPlayManager.getInstance().stopPlay();
    }

    /** The voice publish screen, with the recording permissions granted. */
    private static Activity voicePublishScreen() {
        // The recording and storage permissions are granted before the screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WAKE_LOCK, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The screen is opened with media_type 3, and the voice tests find the record button and
        // the clip view on it.
        return Robolectric.buildActivity(GrowthRecordPublishActivity.class,
                new Intent().putExtra("media_type", 3)).setup().get();
    }

    /** Taps save on the recording popup. */
    private static void saveRecording() {
        // The recording popup is the application's latest popup window, and its save button ends
        // the take.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.save_rec_btn).performClick();
    }

    private void choose(String item) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The item is tapped by its text in the latest MaterialDialog's list.
        clickRow(dialog.getRecyclerView(), item);
    }

    private static GrowthRecordMainAdapter adapter(Activity feed) {
        return (GrowthRecordMainAdapter) ((RecyclerView) feed.findViewById(R.id.id_rv_list)).getAdapter();
    }

    private static File photo(String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // Each photo is a 64 by 48 magenta image saved as a JPEG under the given name in the cache
        // dir.
        bitmap.eraseColor(Color.MAGENTA);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static Intent picked(File file) {
        ArrayList<LocalMedia> list = new ArrayList<>();
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setAndroidQToPath(file.getPath());
        list.add(media);
        return new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, list);
    }
}
