package com.elterel.im;

import com.elterel.elterel.message.ImPeer;
import com.elterel.testing.StubServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static com.elterel.elterel.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Rules of the IM client: the login handshake (checksum and ticket) and the 4000-byte cap of a
 * message; accounts of the stand-in school.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BschIMTest {
    @Rule
    public StubServerRule rule = new StubServerRule();
    private final List<ImPeer> peers = new ArrayList<>();

    private ImPeer open(String ticket) {
        ImPeer peer = new ImPeer(rule.server, ticket);
        peers.add(peer);
        return peer;
    }

    @After
    public void closeAll() {
        for (ImPeer peer : peers) peer.im.close();
    }

    @Test
    public void unknownTicketIsRefusedAndTheChannelCloses() {
        ImPeer peer = open("no-such-ticket");
        waitFor(() -> peer.has("close"));
        assertFalse(peer.has("open"));
    }

    @Test
    public void messageContentIsCutAt4000BytesOnACharacter() {
        ImPeer teacher = open(ImPeer.ticket(rule.server, "teacher"));
        ImPeer parent = open(ImPeer.ticket(rule.server, "parent"));
        waitFor(() -> teacher.has("open") && parent.has("open"));
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 2000; i++) text.append("课");   // 6000 bytes in UTF-8
        teacher.im.sendMsg(text.toString(), 7, BschIM.RECVRE_TYPE_USER, 2);
        waitFor(() -> !parent.received.isEmpty() && teacher.has("sent 7"));
        assertEquals(text.substring(0, 1333), parent.received.get(0));
        assertTrue(parent.received.get(0).getBytes(StandardCharsets.UTF_8).length <= 4000);
    }
}
