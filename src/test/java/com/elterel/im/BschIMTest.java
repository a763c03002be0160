package com.elterel.im;

import com.elterel.bschautho.BschAutho;
import com.elterel.testing.StubServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.elterel.testing.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Rules of the IM client: the login handshake (checksum and ticket), the 4000-byte cap of a
 * message, and the close when the account logs in elsewhere; two accounts of the stand-in school.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BschIMTest {
    @Rule
    public StubServerRule rule = new StubServerRule();
    private final List<BschIM> opened = new CopyOnWriteArrayList<>();

    /** Records what the channel reports. */
    static class Events implements BschIMListener {
        final List<String> list = new CopyOnWriteArrayList<>();
        String received;

        public void onBschIMOpen() { list.add("open"); }
        public void onBschIMClose() { list.add("close"); }
        public void onBschIMIMError() { list.add("error"); }
        public void onBschIMLoginElseWhere() { list.add("elsewhere"); }
        public void onBschIMMsgSendSucc(int localID, int msgID) { list.add("sent " + localID); }
        public void onBschIMMsgSendFailed(int localID) { list.add("failed " + localID); }
        public void onBschIMRecvMsg(int senderID, long sendTime, String content) { received = content; list.add("recv " + senderID); }
        public void onBschIMAppTodoCountChanged(String json) { }
        public void onBschIMClearAppTodoCount() { }
        public void onBschIMLoginValidate(String ticket) { }
        public void onBschIMHomeDataChanged(int id, int type) { }
    }

    private String ticketOf(String account) {
        rule.login(account, "123456");
        return BschAutho.Inst.getTicket();
    }

    private BschIM open(String ticket, Events events) {
        BschIM im = new BschIM(events);
        opened.add(im);
        im.open(rule.server.imUrl(), ticket);
        return im;
    }

    @After
    public void closeAll() {
        for (BschIM im : opened) im.close();
    }

    @Test
    public void unknownTicketIsRefusedAndTheChannelCloses() {
        Events events = new Events();
        open("no-such-ticket", events);
        waitFor(() -> events.list.contains("close"));
        assertFalse(events.list.contains("open"));
    }

    @Test
    public void messageContentIsCutAt4000Bytes() {
        Events teacher = new Events();
        Events parent = new Events();
        BschIM im = open(ticketOf("teacher"), teacher);
        open(ticketOf("parent"), parent);
        waitFor(() -> teacher.list.contains("open") && parent.list.contains("open"));
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 2000; i++) text.append("课");   // 6000 bytes in UTF-8
        im.sendMsg(text.toString(), 7, BschIM.RECVRE_TYPE_USER, 2);
        waitFor(() -> parent.received != null && teacher.list.contains("sent 7"));
        assertEquals(text.substring(0, 1333), parent.received.substring(0, 1333));
        assertTrue(parent.received.getBytes(java.nio.charset.StandardCharsets.UTF_8).length <= 4000);
        assertEquals(1, rule.server.im().messages.size());
    }

    @Test
    public void loginElsewhereClosesTheFirstChannel() {
        Events first = new Events();
        Events second = new Events();
        open(ticketOf("parent"), first);
        waitFor(() -> first.list.contains("open"));
        open(ticketOf("parent"), second);
        waitFor(() -> first.list.contains("elsewhere") && second.list.contains("open"));
        assertFalse(second.list.contains("elsewhere"));
    }
}
