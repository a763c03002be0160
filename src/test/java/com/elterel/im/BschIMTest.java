/*
 * Opens a bare IM client with ImPeer against StubServerRule's server, using a ticket the server
 * never issued. The handshake must be refused: the channel reports "close" and never "open". Every
 * peer made by open is closed after the test.
 */
package com.elterel.im;

import com.elterel.elterel.message.ImPeer;
import com.elterel.testing.StubServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static com.elterel.elterel.AppRun.waitFor;
import static org.junit.Assert.assertFalse;

/**
 * Rules of the IM client: the login handshake (checksum and ticket) refuses an unknown ticket.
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
}
