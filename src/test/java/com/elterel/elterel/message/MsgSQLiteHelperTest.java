/*
 * Checks how MsgSQLiteHelper stores and reads back messages and buddies, on a database opened in
 * the Robolectric application under the name "1_100_1". Messages built by message are added, read
 * back with loadAllMsg, changed through updateMsgContent, and deleted per buddy. Buddies and
 * contacts are saved and looked up by id and target. Texts and names with apostrophes check that
 * quotes in stored values survive.
 */
package com.elterel.elterel.message;

import com.elterel.elterel.message.model.BschMessage;
import com.elterel.elterel.message.model.BschMsgFile;
import com.elterel.elterel.message.model.BschMsgFileStatus;
import com.elterel.elterel.message.model.BschMsgFileType;
import com.elterel.elterel.message.model.BschMsgType;
import com.elterel.elterel.message.model.Buddy;
import com.elterel.elterel.message.service.MsgSQLiteHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** How MsgSQLiteHelper keeps messages and buddies in the per-user database. */
@RunWith(RobolectricTestRunner.class)
public class MsgSQLiteHelperTest {
    /**
     * The first test expects schId "100" on a message that never sets one, so that value comes
     * from this database name.
     */
    private final MsgSQLiteHelper db = new MsgSQLiteHelper(RuntimeEnvironment.getApplication(), "1_100_1");

    private static BschMessage message(int msgId, int sender, int recv, String text) {
        BschMessage msg = new BschMessage();
        msg.setMsgId(msgId);
        msg.setSender(sender);
        msg.setRecv(recv + "");
        // tarUser is the other party as seen by user 1: the receiver when 1 sent the message, the
        // sender otherwise. For example, message(3, 3, 1, ...) gets "3".
        msg.setTarUser((sender == 1 ? recv : sender) + "");
        msg.setAction((byte) BschMsgType.Buddy.getCode());
        msg.setSendTime("2024-03-01 08:30:00");
        msg.setContent(text);
        return msg;
    }

    @Test
    public void textAndFileMessagesAreReadBackAndAFileUpdatedByItsMessageId() {
        // The apostrophes and the mixed scripts must come back unchanged.
        db.add(message(1, 2, 1, "It's 老师's note"));
        BschMessage photo = message(2, 1, 2, null);
        BschMsgFile file = new BschMsgFile();
        file.setType(BschMsgFileType.Image);
        file.setFilePath("/sdcard/a.png");
        file.setFileName("a.png");
        file.setImgWidth(40);
        file.setStatus(BschMsgFileStatus.Upload);
        photo.setFile(file);
        db.add(photo);
        file.setUrl("http://host/files/a.png");
        file.setStatus(BschMsgFileStatus.Succ);
        // updateMsgContent must find the row by message id 2 and replace its stored file content.
        // The read-back shows the new URL and the Succ status while the path and width stay.
        db.updateMsgContent(photo);

        List<BschMessage> all = db.loadAllMsg();
        assertEquals("It's 老师's note", all.get(0).getContent());
        // A plain text message reads back with no file.
        assertNull(all.get(0).getFile());
        assertEquals("100", all.get(0).getSchId());
        BschMsgFile read = all.get(1).getFile();
        assertEquals(BschMsgFileType.Image, read.getType());
        assertEquals(BschMsgFileStatus.Succ, read.getStatus());
        assertEquals("http://host/files/a.png", read.getUrl());
        assertEquals("/sdcard/a.png", read.getFilePath());
        assertEquals(40, read.getImgWidth());
    }

    @Test
    public void deletingABuddysMessagesTakesBothDirectionsOnly() {
        db.add(message(1, 2, 1, "from 2"));
        db.add(message(2, 1, 2, "to 2"));
        db.add(message(3, 3, 1, "from 3"));
        // deleteBuddyMsg(2, 1) removes message 1 (2 to 1) and message 2 (1 to 2), and the message
        // from 3 stays.
        db.deleteBuddyMsg(2, 1);
        List<BschMessage> left = db.loadAllMsg();
        assertEquals(1, left.size());
        assertEquals("from 3", left.get(0).getContent());
    }

    @Test
    public void aBuddyIsFoundByIdAndTargetWithItsDescription() {
        Buddy buddy = new Buddy();
        buddy.setId(2);
        buddy.setTarUser("2");
        buddy.setName("张爸爸");
        buddy.setPhone("13800000002");
        buddy.setDesc("张小明家长");
        db.saveBuddy(Collections.singletonList(buddy), false);
        Buddy read = db.getBuddy(2, "2");
        assertEquals("张爸爸", read.getName());
        assertEquals("13800000002", read.getPhone());
        assertEquals("张小明家长", read.getDesc());
        // Lookup matches both id and target, so id 2 with target "3" gives null.
        assertNull(db.getBuddy(2, "3"));
    }

    @Test
    public void aContactWhoseNameHasAnApostropheIsKept() {
        Buddy buddy = new Buddy();
        buddy.setId(5);
        buddy.setName("O'Neil");
        buddy.setPhone("13800000005");
        // Saved as a contact, the name must read back unchanged from the department list and
        // through getBuddy with a null target.
        db.saveContact(Collections.singletonList(buddy));
        assertEquals("O'Neil", db.loadDeptContact().get(0).getName());
        assertEquals("O'Neil", db.getBuddy(5, null).getName());
    }
}
