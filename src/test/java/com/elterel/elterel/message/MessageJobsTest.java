package com.elterel.elterel.message;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.view.View;
import android.widget.ListView;

import com.elterel.bschautho.BschAutho;
import com.elterel.bschautho.UserSysRole;
import com.elterel.elterel.R;
import com.elterel.elterel.message.model.BschMessage;
import com.elterel.elterel.message.model.BschMsgFile;
import com.elterel.elterel.message.model.BschMsgFileType;
import com.elterel.elterel.utils.PhotoTaker;
import com.elterel.elterel.widget.AuidoRecordActivity;
import com.elterel.modules.util.audio.AudioPlayManager;
import com.elterel.elterel.message.service.MsgService;
import com.elterel.im.BschIM;
import com.elterel.server.ImServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import javax.imageio.ImageIO;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.List;

import static com.elterel.elterel.message.MsgRun.texts;
import static com.elterel.elterel.message.MsgRun.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs of the message part, each with two accounts of the stand-in school signed in: the app
 * (MsgService, the message tab and the chat screens) and another phone (ImPeer).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    private static MsgRun run;

    @BeforeClass
    public static void serve() throws Exception {
        run = MsgRun.serve();
    }

    @AfterClass
    public static void stop() {
        run.stop();
    }

    @After
    public void close() {
        run.close();
    }

    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** Job 1: after login the app's IM channel is open (handshake done) and its beat is answered. */
    @Test
    public void channelOpensAfterLoginAndABeatIsAnswered() throws Exception {
        run.signIn("teacher");
        run.peer("parent");
        List<ImServer.Session> sessions = run.server.im().sessions(1);
        assertEquals(1, sessions.size());

        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            // The channel beats from its 5 s timer once two minutes have passed since the last beat.
            BschIM im = (BschIM) field(MsgService.Inst, "bschIM");
            Field last = BschIM.class.getDeclaredField("lastBeatTime");
            last.setAccessible(true);
            last.setLong(im, 0L);
            waitFor(() -> printed.toString().contains("server beat..."));
        } finally {
            System.setOut(stdout);
        }
        assertEquals(1, sessions.get(0).beats);
    }




    /** A voice clip picked from the server's files (its URL known) leaves at once, ahead of a later text. */
    @Test
    public void aServerVoiceClipIsSentAtOnceAheadOfALaterText() {
        run.signIn("teacher");
        ImPeer parent = run.peer("parent");
        BschMsgFile clip = new BschMsgFile();
        clip.setType(BschMsgFileType.typeByFileName("lesson.m4a"));
        clip.setFileName("lesson.m4a");
        clip.setUrl(run.server.base() + "files/1/lesson.m4a");
        MsgService.Inst.sendRemoteFile(clip, 2, "2");
        MsgService.Inst.sendMsg("听一下", 2, "2");
        waitFor(() -> parent.received.size() == 2);
        BschMessage first = new BschMessage();
        first.setFileContent(parent.received.get(0));
        assertEquals(BschMsgFileType.Audio, first.getFile().getType());
        assertEquals(clip.getUrl(), first.getFile().getUrl());
        assertEquals("听一下", parent.received.get(1));
    }

    private static Bitmap shown(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    private static View row(ListView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(label)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + label + " in " + texts(list));
    }

    private static byte[] png(int w, int h) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    private static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
