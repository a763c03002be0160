/*
 * Drives the class circle screens under Robolectric against the stub server from ModuleTestBase.
 * It switches accounts with signIn and checks two things: the rendered rows and the posts stored
 * through ClassCircleRoutes. Each test builds its activities fresh. publish fills the publish
 * screen and waits until it finishes, and open waits until a feed has bound its first page. row,
 * comments and text read views by adapter position, where position 0 is the list header. photo
 * writes real JPEG files to the cache dir and picked wraps them in the Intent a picture picker
 * returns, so the screens receive files as if chosen from the gallery.
 */
package com.elterel.modules.ui.classcircle2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import com.elterel.modules.ModuleTestBase;
import com.elterel.modules.R;
import com.elterel.modules.ui.classcircle2.activity.ClassCircleMainActivity;
import com.elterel.modules.ui.classcircle2.activity.ClassCircleMyMainActivity;
import com.elterel.modules.ui.classcircle2.activity.ClassCirclePublishActivity;
import com.elterel.modules.ui.classcircle2.adapter.ClassCircleMainAdapter;
import com.elterel.server.ClassCircleRoutes;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/** The class circle's jobs, as the teacher and the parent of class 11 do them. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClassCircleTest extends ModuleTestBase {

    @Test
    public void teacherPostWithTwoPhotosHeadsTheFeedOfTeacherAndParent() throws IOException {
        // The plain post goes out first and the photo post second, yet the photo post is expected
        // at index 0, so the feed lists newer posts ahead of older ones.
        publish("开学第一天");
        publish("春游合影", photo("a.jpg", Color.RED), photo("b.jpg", Color.BLUE));

        // The same checks run under both accounts, and each signIn is followed by a fresh activity
        // so the feed is loaded under that account.
        for (String account : new String[]{"teacher", "parent"}) {
            signIn(account);
            Activity feed = open(ClassCircleMainActivity.class);
            ClassCircleListBean2.ResultBean first = adapter(feed).getItem(0);
            assertEquals("春游合影", first.getContents());
            assertEquals("一年级1班", first.getClassName());
            // Both picked photos stay attached to the one post rather than being split across
            // posts.
            assertEquals(2, first.getFiles().size());
            assertEquals("开学第一天", adapter(feed).getItem(1).getContents());
            // The name is read from the bound row, so this checks the rendered text with its title
            // suffix, not just the bean.
            assertEquals("陈静老师", text(row(feed, 0), R.id.id_txt_name));
        }
    }

    @Test
    public void parentLikesAndComments_teacherReplies_commentIsDeleted() throws IOException {
        publish("运动会");
        signIn("parent");
        Activity feed = open(ClassCircleMainActivity.class);
        // The like result arrives after the click returns, so waitFor polls the count text until
        // it reads 1.
        row(feed, 0).findViewById(R.id.id_layout_zan).performClick();
        waitFor(() -> "1".equals(text(row(feed, 0), R.id.id_txt_zan)));
        // Sending from the post's comment button makes a top-level comment, as opposed to a reply.
        send(feed, row(feed, 0).findViewById(R.id.id_layout_comment), "加油！");
        waitFor(() -> "1".equals(text(row(feed, 0), R.id.id_txt_comment)));

        signIn("teacher");
        Activity teacherFeed = open(ClassCircleMainActivity.class);
        // The like list text is a heart mark followed by the liker's name.
        assertEquals("♡ 张小明", text(row(teacherFeed, 0), R.id.id_llayout_zan));
        // Sending from the first comment view instead of the post button turns the teacher's text
        // into a reply to that comment, rendered as "name 回复 name: text".
        send(teacherFeed, comments(teacherFeed).getChildAt(0), "谢谢");
        waitFor(() -> "2".equals(text(row(teacherFeed, 0), R.id.id_txt_comment)));
        assertEquals("张小明家长: 加油！", ((TextView) comments(teacherFeed).getChildAt(0)).getText().toString());
        assertEquals("陈静老师 回复 张小明家长: 谢谢", ((TextView) comments(teacherFeed).getChildAt(1)).getText().toString());

        signIn("parent");
        Activity parentFeed = open(ClassCircleMainActivity.class);
        // Clicking one's own comment opens a confirmation dialog, and its POSITIVE button confirms
        // the deletion.
        comments(parentFeed).getChildAt(0).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The count falls from 2 straight to 0, so deleting the comment also takes away the reply
        // made to it.
        waitFor(() -> "0".equals(text(row(parentFeed, 0), R.id.id_txt_comment)));
        // The server's stored post is checked as well, so the row cannot merely be hiding the
        // comment.
        assertTrue(ClassCircleRoutes.of(stub.server).posts.get(0).comments.isEmpty());
    }

    /** Three comments, shown in full and folded again; deleting two leaves the last one shown. */
    @Test
    public void commentsDeletedAfterFoldingLeaveTheRestShown() throws IOException {
        publish("运动会");
        signIn("parent");
        Activity feed = open(ClassCircleMainActivity.class);
        // Each send waits for the count to reach its own number before the next one starts, so the
        // three requests never overlap.
        for (String n : new String[]{"1", "2", "3"}) {
            send(feed, row(feed, 0).findViewById(R.id.id_layout_comment), "评论" + n);
            waitFor(() -> n.equals(text(row(feed, 0), R.id.id_txt_comment)));
        }
        // Expanding shows all three comments, confirmed by the child count, and hide folds the
        // list again before the deletions start.
        row(feed, 0).findViewById(R.id.id_comment_show).performClick();
        waitFor(() -> comments(feed).getChildCount() == 3);
        row(feed, 0).findViewById(R.id.id_comment_hide).performClick();
        // Each pass deletes whatever sits first in the folded list, and the count drops 3 to 2 to
        // 1.
        for (String n : new String[]{"2", "1"}) {
            comments(feed).getChildAt(0).performClick();
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
            waitFor(() -> n.equals(text(row(feed, 0), R.id.id_txt_comment)));
        }
        // Only the third comment survives, so the folded list keeps showing what is left instead
        // of going blank.
        assertEquals("张小明家长: 评论3", ((TextView) comments(feed).getChildAt(0)).getText().toString());
    }

    @Test
    public void teacherDeletesThePostFromMyPosts() throws IOException {
        // The post is published and My posts is opened without any signIn in this test.
        publish("旧动态");
        Activity mine = open(ClassCircleMyMainActivity.class);
        row(mine, 0).findViewById(R.id.id_txt_delete).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The row disappears only after the server answers, so waitFor polls until the adapter is
        // empty.
        waitFor(() -> adapter(mine).getData().isEmpty());
        assertTrue(ClassCircleRoutes.of(stub.server).posts.isEmpty());

        // The activity is built directly rather than through open, because open waits for a
        // non-empty first page and would never return here.
        Activity feed = Robolectric.buildActivity(ClassCircleMainActivity.class).setup().get();
        // The empty-state view is what occupies row 0, and the null checks cover the time before
        // it is bound.
        waitFor(() -> row(feed, 0) != null && row(feed, 0).findViewById(R.id.id_state_text) != null
                && "暂无数据".equals(text(row(feed, 0), R.id.id_state_text)));
    }

    @Test
    public void newBackgroundShowsInTheHeader() throws IOException {
        Activity feed = Robolectric.buildActivity(ClassCircleMainActivity.class).setup().get();
        // Row -1 is the header, and waitFor holds until it shows the account's nickname, meaning
        // the header data has loaded.
        waitFor(() -> row(feed, -1) != null && "陈静".equals(text(row(feed, -1), R.id.id_txt_nickname)));
        View header = row(feed, -1);
        header.findViewById(R.id.id_img_top).performClick();
        Intent picker = shadowOf(feed).getNextStartedActivityForResult().intent;
        // The green picture is handed back as the picker's result, which starts the cover upload.
        shadowOf(feed).receiveResult(picker, Activity.RESULT_OK, picked(photo("bg.jpg", Color.GREEN)));

        // The server's cover entry looked up with 1 must end in the picked file's name.
        waitFor(() -> ClassCircleRoutes.of(stub.server).covers.get(1).getString("BackImg").endsWith("bg.jpg"));
        // The signature line keeps its placeholder text, since only the cover changed.
        assertEquals("尚未添加签名", text(header, R.id.id_txt_describe));
        // pixel samples the centre of the header image. JPEG encoding shifts pure green slightly,
        // so the test requires a green channel above 200 rather than an exact colour.
        waitFor(() -> Color.green(pixel(header.findViewById(R.id.id_img_top))) > 200);
    }

    @Test
    public void publishingNothingIsRefused() {
        // Submitting with no text shows a toast, and the server receives no post.
        Activity publish = Robolectric.buildActivity(ClassCirclePublishActivity.class).setup().get();
        publish.findViewById(R.id.id_btn_submit).performClick();
        assertEquals("请输入发布内容", ShadowToast.getTextOfLatestToast());
        assertTrue(ClassCircleRoutes.of(stub.server).posts.isEmpty());
    }

    @Test
    public void publishingWhenTheTeacherHasNoClassIsRefused() {
        // the server answers no class, which leaves the screen as it is before the classes arrive
        stub.server.route("CommonAPI/api/Common/BaseUser/UserClaBySch", c -> new ArrayList<>());
        Activity publish = Robolectric.buildActivity(ClassCirclePublishActivity.class).setup().get();
        ((EditText) publish.findViewById(R.id.id_edt_content)).setText("开学第一天");
        publish.findViewById(R.id.id_btn_submit).performClick();
        // The toast text comes from a string resource, so the check holds whatever that resource
        // says.
        assertEquals(publish.getString(R.string.leu_hint_publish_select_class), ShadowToast.getTextOfLatestToast());
        assertTrue(ClassCircleRoutes.of(stub.server).posts.isEmpty());
    }

    /** Writes a post on the publish screen (to the teacher's first class, 11) and waits until it is sent. */
    private void publish(String text, File... photos) {
        Activity screen = Robolectric.buildActivity(ClassCirclePublishActivity.class).setup().get();
        RecyclerView classes = screen.findViewById(R.id.id_list_selected_class);
        // The test waits until the class list is filled, because submitting before the classes
        // arrive is refused.
        waitFor(() -> classes.getAdapter().getItemCount() > 0);
        ((EditText) screen.findViewById(R.id.id_edt_content)).setText(text);
        // The picker is opened only when photos are given; a text-only post skips it.
        if (photos.length > 0) {
            screen.findViewById(R.id.id_txt_pic).performClick();
            Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
            shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, picked(photos));
        }
        screen.findViewById(R.id.id_btn_submit).performClick();
        // Sending completes asynchronously, so the helper waits for the screen to finish and then
        // checks the "status" extra of its result intent.
        waitFor(screen::isFinishing);
        assertEquals("publishSuccess", shadowOf(screen).getResultIntent().getStringExtra("status"));
    }

    /** Opens a feed screen and waits for its first page. */
    private Activity open(Class<? extends Activity> type) {
        Activity screen = Robolectric.buildActivity(type).setup().get();
        // All three conditions are needed: the adapter must be set, the data non-empty, and row 0
        // bound. row returns null until the RecyclerView has laid that position out.
        waitFor(() -> adapter(screen) != null && !adapter(screen).getData().isEmpty() && row(screen, 0) != null);
        return screen;
    }

    /** Opens the comment box from the view given (the post's comment button or a comment) and sends the text. */
    private void send(Activity feed, View from, String text) {
        // The click must open the comment box, and the assertion fails early if it stays hidden.
        from.performClick();
        ViewGroup box = feed.findViewById(R.id.id_commentBox);
        assertEquals(View.VISIBLE, box.getVisibility());
        ((EditText) box.getChildAt(0)).setText(text);
        box.getChildAt(1).performClick();
    }

    private static ClassCircleMainAdapter adapter(Activity feed) {
        return (ClassCircleMainAdapter) ((RecyclerView) feed.findViewById(R.id.id_rv_list)).getAdapter();
    }

    /** The row of a post, after the header (-1: the header). */
    private static View row(Activity feed, int index) {
        RecyclerView list = feed.findViewById(R.id.id_rv_list);
        // Adapter position 0 is the header, so post index 0 maps to position 1 and -1 maps to the
        // header. A position that is not bound yet yields null, which is why callers poll with
        // waitFor.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(index + 1);
        return holder == null ? null : holder.itemView;
    }

    private static ViewGroup comments(Activity feed) {
        // Only the comment layout of the first post is reachable through this helper.
        return row(feed, 0).findViewById(R.id.id_comment_layout);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int pixel(View view) {
        // The view is drawn into a bitmap of its own size and the centre pixel is returned.
        // Bitmap.createBitmap throws if the width or height is zero, so the view must already be
        // laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    private File photo(String name, int color) throws IOException {
        // Each file is a 64 by 48 image of one colour saved as JPEG at quality 90. A second call
        // with the same name overwrites the file.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The picker's answer for the files given, as the gallery hands them back. */
    private static Intent picked(File... files) {
        ArrayList<LocalMedia> list = new ArrayList<>();
        // Each file becomes one LocalMedia, in argument order, with the plain path and the
        // AndroidQ path both set to the same file path.
        for (File f : files) {
            LocalMedia media = new LocalMedia();
            media.setPath(f.getPath());
            media.setAndroidQToPath(f.getPath());
            list.add(media);
        }
        return new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, list);
    }
}
