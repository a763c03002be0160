/*
 * Drives the message features end to end under Robolectric, with the app and a second party signed
 * in to the same run.server. Each test signs the app in through run, opens an ImPeer where another
 * account has to send or receive, then acts on the app's views or on MsgService. It then polls
 * with waitFor until the server, the peer or the screen shows the result. Every peer made by peer
 * is kept in peers so its channel can be closed after the test. Reflection reaches into
 * MsgService, BschIM and FileProvider to force a beat and to clear cached state. The helpers at
 * the end find views by text, read shown bitmaps, and build or fetch file bytes.
 */
package com.elterel.elterel.message;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elterel.bschautho.BschAutho;
import com.elterel.bschautho.LoginActivity;
import com.elterel.bschautho.UserSysRole;
import com.elterel.elterel.AppRun;
import com.elterel.elterel.AppTestBase;
import com.elterel.elterel.MainActivity;
import com.elterel.elterel.R;
import com.elterel.elterel.message.model.BschMessage;
import com.elterel.elterel.message.model.BschMsgFile;
import com.elterel.elterel.message.model.BschMsgFileType;
import com.elterel.elterel.message.service.MsgService;
import com.elterel.elterel.utils.PhotoTaker;
import com.elterel.elterel.widget.AuidoRecordActivity;
import com.elterel.im.BschIM;
import com.elterel.modules.util.audio.AudioPlayManager;
import com.elterel.server.ImServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static com.elterel.elterel.AppRun.texts;
import static com.elterel.elterel.AppRun.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs of the message part, each with two accounts of the stand-in school signed in: the app
 * (started and signed in as a user does) and another phone (ImPeer).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest extends AppTestBase {
    private final List<ImPeer> peers = new ArrayList<>();

    @After
    public void closePeers() {
        for (ImPeer peer : peers) peer.im.close();
    }

    /** The app starts, the account signs in, and the server sees the app's channel logged in. */
    private MainActivity signIn(String account) {
        // MainActivity opens the login screen on its own, which is why openNext's result is cast
        // to LoginActivity.
        MainActivity main = run.launch();
        run.signIn((LoginActivity) run.openNext(main), account, "123456");
        // Sign-in alone does not mean the IM channel is up. This waits until the server lists a
        // session under the signed-in user's id whose ticket equals the app's current ticket, so
        // each test starts with the channel logged in.
        waitFor(() -> run.server.im().sessions(BschAutho.Inst.getUserBaseInfo().getId()).stream()
                .anyMatch(session -> BschAutho.Inst.getTicket().equals(session.ticket)));
        return main;
    }

    private ImPeer peer(String account) {
        ImPeer peer = ImPeer.login(run.server, account);
        peers.add(peer);
        // The peer's "open" event marks its handshake as done; waiting for it keeps a test from
        // sending or expecting messages before the peer is logged in.
        waitFor(() -> peer.has("open"));
        return peer;
    }

    /**
     * Clicks the message tab so its group list is the one on screen, then returns that list.
     */
    private static ListView messageTab(MainActivity main) {
        main.findViewById(R.id.tab_msg).performClick();
        return main.findViewById(R.id.lv_msg_group);
    }

    /** Job 1: after login the app's IM channel is open (handshake done) and its beat is answered. */
    @Test
    public void channelOpensAfterLoginAndABeatIsAnswered() throws Exception {
        signIn("teacher");
        peer("parent");
        List<ImServer.Session> sessions = run.server.im().sessions(1);
        // After both logins, exactly one session is listed under user id 1.
        assertEquals(1, sessions.size());

        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The beat can only be seen in the text the channel prints, so standard output goes to a
        // buffer. Autoflush makes each println visible to the waitFor below at once. The finally
        // block puts System.out back for later tests.
        System.setOut(new PrintStream(printed, true));
        try {
            // The channel beats from its 5 s timer once two minutes have passed since the last beat.
            Field channel = MsgService.class.getDeclaredField("bschIM");
            channel.setAccessible(true);
            Field last = BschIM.class.getDeclaredField("lastBeatTime");
            last.setAccessible(true);
            // Setting lastBeatTime to 0 makes the time since the last beat far larger than the
            // threshold, so the next timer tick beats instead of the test waiting for the real
            // interval.
            last.setLong(channel.get(MsgService.Inst), 0L);
            waitFor(() -> printed.toString().contains("server beat..."));
        } finally {
            System.setOut(stdout);
        }
        assertEquals(1, sessions.get(0).beats);
    }

    /** Job 2: a teacher's text reaches the parent's message tab with a badge; opening it reads it. */
    @Test
    public void teacherTextShowsInParentTabAndOpeningTheChatReadsIt() {
        MainActivity main = signIn("parent");
        ListView tab = messageTab(main);
        ImPeer teacher = peer("teacher");

        teacher.im.sendMsg("明天带水彩笔", 1, BschIM.RECVRE_TYPE_USER, 2);
        // Waits both for the group row to appear and for the teacher peer to log "sent 1", so the
        // checks below run after delivery.
        waitFor(() -> texts(tab).contains("陈静") && teacher.has("sent 1"));
        // The row must show the sender name, the text and an unread count of 1; on failure, the
        // assertion message lists every text in the tab.
        assertTrue(texts(tab).toString(), texts(tab).containsAll(Arrays.asList("陈静", "明天带水彩笔", "1")));
        assertEquals("1", ((TextView) main.findViewById(R.id.badge_msg)).getText().toString());

        // Opening the chat marks the group as read. The row badge is polled because it changes
        // after the chat opens, and the tab badge is checked once it has gone.
        tab.getChildAt(0).findViewById(R.id.btn_item_click).performClick();
        MsgDetailActivity chat = (MsgDetailActivity) run.openNext(main);
        waitFor(() -> texts(chat.getWindow().getDecorView()).containsAll(Arrays.asList("陈静", "明天带水彩笔")));
        waitFor(() -> tab.getChildAt(0).findViewById(R.id.badge).getVisibility() == View.GONE);
        assertEquals(View.GONE, main.findViewById(R.id.badge_msg).getVisibility());
    }

    /** Job 3: a photo and a voice clip are uploaded and sent by URL; the parent's chat shows and plays them. */
    @Test
    public void photoAndVoiceAreUploadedSentAndShownAndPlayedByTheReceiver() throws Exception {
        MainActivity main = signIn("teacher");
        // The chat is opened straight from the conversation found by groupByBuddyId(2, "2"), not
        // through the tab.
        MsgDetailActivity.startActivity(main, MsgService.Inst.groupByBuddyId(2, "2"));
        MsgDetailActivity chat = (MsgDetailActivity) run.openNext(main);
        List<ImServer.Msg> messages = run.server.im().messages;
        // messages is the server's list of received IM messages; sent records its size now, so the
        // photo lands at index sent and the clip at sent + 1.
        int sent = messages.size();
        // A 40 x 30 PNG, so the receiver's shown bitmap can later be checked for a width of 40.
        byte[] png = png(40, 30);
        // FileProvider keeps its roots in a static cache, which still holds an earlier test's folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();

        // Choosing 拍照 in the action sheet starts ACTION_IMAGE_CAPTURE. The test then does the
        // camera's part: it writes the PNG to the path PhotoTaker chose and returns RESULT_OK,
        // after which the chat sends one server message.
        chat.findViewById(R.id.sel_pic_button).performClick();
        choose("拍照");
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Files.write(new File(PhotoTaker.Inst.getPicturePath()).toPath(), png);
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, new Intent());
        waitFor(() -> messages.size() == sent + 1);

        // The recorder needs RECORD_AUDIO, so it is granted before the audio button is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        chat.findViewById(R.id.sel_audio_button).performClick();
        // peek leaves the started request in the shadow's queue, where openNext finds it, while
        // the intent is kept to route the recorder's result back.
        Intent recording = shadowOf(chat).peekNextStartedActivityForResult().intent;
        AuidoRecordActivity recorder = (AuidoRecordActivity) run.openNext(chat);
        // Both the wall clock and the main looper's clock move past 1.1 s before OK is tapped, so
        // the clip counts as longer than one second on either clock.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        recorder.findViewById(R.id.btn_ok).performClick();
        Intent recorded = shadowOf(recorder).getResultIntent();
        byte[] voice = "voice clip bytes".getBytes(StandardCharsets.UTF_8);
        Files.write(new File(AuidoRecordActivity.getResultPath(recorded)).toPath(), voice);   // what the microphone wrote
        // The recorder reports success with its own RESULT_CODE_SUCC, not RESULT_OK.
        shadowOf(chat).receiveResult(recording, AuidoRecordActivity.RESULT_CODE_SUCC, recorded);
        waitFor(() -> messages.size() == sent + 2);

        BschMessage photo = new BschMessage();
        // Each server message's content is parsed back through setFileContent. The type must
        // match, and the bytes at its URL must equal what was written, so the upload kept the data
        // unchanged.
        photo.setFileContent(messages.get(sent).content);
        BschMessage clip = new BschMessage();
        clip.setFileContent(messages.get(sent + 1).content);
        assertEquals(BschMsgFileType.Image, photo.getFile().getType());
        assertEquals(BschMsgFileType.Audio, clip.getFile().getType());
        assertArrayEquals(png, download(photo.getFile().getUrl()));
        assertArrayEquals(voice, download(clip.getFile().getUrl()));

        chat.finish();
        // After the chat finishes, the session-expire broadcast brings the login screen back, and
        // the same app signs in as the parent.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("_bsch_session_expire_broadcast_action_"));
        run.signIn((LoginActivity) run.openNext(main), "parent", "123456");   // the clips waited for the parent
        // The badge reads 2 because both the photo and the clip are unread.
        waitFor(() -> "2".contentEquals(((TextView) main.findViewById(R.id.badge_msg)).getText()));
        ListView tab = messageTab(main);
        // The group row's text shows the audio placeholder, since the clip was the later of the
        // two.
        waitFor(() -> texts(tab).contains("[音频]"));
        tab.getChildAt(0).findViewById(R.id.btn_item_click).performClick();
        MsgDetailActivity parentChat = (MsgDetailActivity) run.openNext(main);
        RecyclerView list = parentChat.findViewById(R.id.id_rv_list);
        // The photo counts as shown only once its ImageView holds a BitmapDrawable; the loaded
        // bitmap keeps the PNG's width of 40.
        waitFor(() -> list.getChildCount() == 2 && shown(list.getChildAt(0).findViewById(R.id.iv_pic)) != null);
        assertEquals(40, shown(list.getChildAt(0).findViewById(R.id.iv_pic)).getWidth());

        // ShadowMediaPlayer needs media info for any source it plays. This gives each source a
        // 2000 ms length and no preparation delay, so playback starts at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        View unread = list.getChildAt(1).findViewById(R.id.audio_readed_indicator);
        // The unread dot is visible before the first play and is hidden once playback starts.
        assertEquals(View.VISIBLE, unread.getVisibility());
        list.getChildAt(1).findViewById(R.id.audio_panel).performClick();
        waitFor(() -> AudioPlayManager.getInstance().isPlayIng());
        assertEquals(View.GONE, unread.getVisibility());
        // AudioPlayManager is a shared instance, so it is stopped so that it does not go on
        // playing into the next test.
        AudioPlayManager.getInstance().stopPlay();
    }

    /** Tapping the voice clip that plays stops it: the next unread clip does not start on its own. */
    @Test
    public void tappingThePlayingClipStopsIt() {
        MainActivity main = signIn("parent");
        ListView tab = messageTab(main);
        ImPeer teacher = peer("teacher");
        // Builds two audio file messages the way the app does and sends their IM content. Their
        // URLs lie under the server's files path in folders 1 and 2, giving the parent's chat two
        // unread clips.
        for (int i = 1; i <= 2; i++) {
            BschMsgFile clip = new BschMsgFile();
            clip.setType(BschMsgFileType.Audio);
            clip.setFileName("clip" + i + ".m4a");
            clip.setUrl(run.server.base() + "files/" + i + "/clip" + i + ".m4a");
            BschMessage msg = new BschMessage();
            msg.setFile(clip);
            teacher.im.sendMsg(msg.getFileContentForIM(), i, BschIM.RECVRE_TYPE_USER, 2);
        }
        waitFor(() -> "2".contentEquals(((TextView) main.findViewById(R.id.badge_msg)).getText()));
        tab.getChildAt(0).findViewById(R.id.btn_item_click).performClick();
        MsgDetailActivity chat = (MsgDetailActivity) run.openNext(main);
        RecyclerView list = chat.findViewById(R.id.id_rv_list);
        waitFor(() -> list.getChildCount() == 2);

        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // The first tap starts clip 1 and the second tap on the same panel must stop it. The
        // one-second idle gives any automatic start of the next unread clip time to happen, which
        // the assertion rules out.
        list.getChildAt(0).findViewById(R.id.audio_panel).performClick();
        waitFor(() -> AudioPlayManager.getInstance().isPlayIng());
        list.getChildAt(0).findViewById(R.id.audio_panel).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(AudioPlayManager.getInstance().isPlayIng());
    }

    /** Job 4: the contacts list the school's departments and people; tapping chat opens a chat, which stays open while another conversation gets a message. */
    @Test
    public void contactsListDepartmentsAndPeopleAndOpenAChat() {
        MainActivity main = signIn("teacher");
        ImPeer parent = peer("parent");
        // The contacts button is looked up after the message tab has been opened.
        messageTab(main);
        main.findViewById(R.id.btn_contacts).performClick();
        ContactsActivity contacts = (ContactsActivity) run.openNext(main);
        ListView tree = contacts.findViewById(R.id.lv_contacts);
        // Waits for the tree to load the school, the staff group and both classes.
        waitFor(() -> texts(tree).containsAll(Arrays.asList("实验小学", "教职工", "一年级1班", "一年级2班")));

        View classRow = row(tree, "一年级1班");
        // performItemClick needs the row's view and its position, both found from the label;
        // clicking the class lists its members.
        tree.performItemClick(classRow, tree.getPositionForView(classRow), 0);
        waitFor(() -> texts(tree).contains("张爸爸"));
        row(tree, "张爸爸").findViewById(R.id.chat_btn).performClick();

        MsgDetailActivity chat = (MsgDetailActivity) run.openNext(contacts);
        assertTrue(texts(chat.getWindow().getDecorView()).contains("张爸爸"));
        // a message of another conversation arrives while this one is still empty
        peer("both").im.sendMsg("下午开会", 1, BschIM.RECVRE_TYPE_USER, 1);
        // An unread count of 1 shows that the other conversation's message has arrived while this
        // chat stays open. The one-second idle lets anything triggered by it run before typing
        // starts.
        waitFor(() -> MsgService.Inst.getNewMsgTotalCount() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        EditText input = chat.findViewById(R.id.msg_text);
        input.setText("请回复收到");
        // The text is sent through the editor's send action, not a button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> parent.received.contains("请回复收到"));
        assertTrue(parent.has("recv 1"));
    }

    /** Job 5: deleting a group removes it and its messages; a to-do notice updates the tab's count. */
    @Test
    public void deletingAGroupRemovesItAndATodoNoticeUpdatesTheCounts() {
        MainActivity main = signIn("teacher");
        ListView tab = messageTab(main);
        ImPeer parent = peer("parent");
        parent.im.sendMsg("老师好", 1, BschIM.RECVRE_TYPE_USER, 1);
        waitFor(() -> texts(tab).contains("老师好"));

        // The first row's delete control removes the group; the empty hint shows once no groups
        // are left.
        tab.getChildAt(0).findViewById(R.id.id_txt_delete).performClick();
        waitFor(() -> main.findViewById(R.id.empty_hint_panel).getVisibility() == View.VISIBLE);
        MsgService.Inst.close();   // read back from the database
        // The list is still empty after MsgService is closed, so the deletion reached storage and
        // not only memory.
        assertTrue(MsgService.Inst.getMsgGroupList().isEmpty());

        MsgService.Inst.open();   // the server sends the counts at login, or at once to a channel logged in
        UserSysRole role = BschAutho.Inst.getCurRole();
        // Sets two to-do counts for the current role's school, user and role: 2 under key 39 and 1
        // under key 12. The module badge shows their sum, 2 + 1 = 3, while getAppTodoCount keeps
        // each count under its own key.
        run.server.im().setTodo(1, role.getSchId(), role.getUserId(), role.getRoleId(), 39, 2);
        run.server.im().setTodo(1, role.getSchId(), role.getUserId(), role.getRoleId(), 12, 1);
        TextView todo = main.findViewById(R.id.badge_module);
        waitFor(() -> "3".contentEquals(todo.getText()) && todo.getVisibility() == View.VISIBLE);
        assertEquals(Integer.valueOf(2), MsgService.Inst.getAppTodoCount().get(39));
    }

    /** A voice clip picked from the server's files (its URL known) leaves at once, ahead of a later text. */
    @Test
    public void aServerVoiceClipIsSentAtOnceAheadOfALaterText() {
        signIn("teacher");
        ImPeer parent = peer("parent");
        BschMsgFile clip = new BschMsgFile();
        // typeByFileName picks the type from the ".m4a" name; the parent side later checks that it
        // is Audio.
        clip.setType(BschMsgFileType.typeByFileName("lesson.m4a"));
        clip.setFileName("lesson.m4a");
        clip.setUrl(run.server.base() + "files/1/lesson.m4a");
        // The clip already has a URL, so nothing is uploaded. It is sent first, with the text
        // right after it, and the order at the parent checks that the clip left ahead of the text.
        MsgService.Inst.sendRemoteFile(clip, 2, "2");
        MsgService.Inst.sendMsg("听一下", 2, "2");
        waitFor(() -> parent.received.size() == 2);
        BschMessage first = new BschMessage();
        first.setFileContent(parent.received.get(0));
        assertEquals(BschMsgFileType.Audio, first.getFile().getType());
        assertEquals(clip.getUrl(), first.getFile().getUrl());
        assertEquals("听一下", parent.received.get(1));
    }

    /** Taps the choice of the action sheet on screen. */
    private static void choose(String item) {
        // Uses the latest popup shown in the application and fails the test if no view inside it
        // has the given text.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(click(sheet.getContentView(), item));
    }

    /**
     * Searches the view tree depth first, and clicks the first TextView whose text equals text
     * exactly, returning performClick's result. Buttons match too, being TextViews. Returns false
     * when nothing matches.
     */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Returns null while the view has no drawable or one that is not a BitmapDrawable, which lets
     * waitFor poll for a loaded image.
     */
    private static Bitmap shown(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    /**
     * Only rows currently laid out as children are searched, so a label scrolled out of view is
     * not found. The error lists every text in the list to show what was there.
     */
    private static View row(ListView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(label)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + label + " in " + texts(list));
    }

    /**
     * Encodes a new RGB image of w by h, which starts black, as PNG; png(40, 30) gives a 40 x 30
     * file.
     */
    private static byte[] png(int w, int h) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    private static byte[] download(String url) throws Exception {
        // Reads the whole response body in 4 KB chunks until read returns -1, then closes the
        // stream through try-with-resources.
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
