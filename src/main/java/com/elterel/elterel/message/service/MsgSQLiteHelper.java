/*
 * Stores one logged-in user's messages, class teachers, department directory, buddy profiles and
 * per-module badge counts in a SQLite file named after that user's tag. The constructor opens a
 * writable connection, keeps it in db, and then creates every table and index with
 * create-if-not-exists statements, so schema setup runs on each construction rather than in
 * onCreate. Writes are built as SQL text with single quotes doubled by escapeSql, and message text
 * passes through encodeContent on the way in and decodeContent on the way out. After close() sets
 * db to null, the public data methods return early with nothing, an empty collection, 0 or null.
 * Read methods take cursor columns by position, so they depend on the column order of the create
 * statements.
 */
package com.elterel.elterel.message.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import com.elterel.elterel.message.model.BschMessage;
import com.elterel.elterel.message.model.BschMsgType;
import com.elterel.elterel.message.model.Buddy;
import com.elterel.elterel.message.model.ContactGroup;
import com.elterel.elterel.message.model.MsgRecvType;
import com.elterel.modules.model.bean.CourseTeacherListBean;
import com.elterel.modules.util.StringUtils;
import com.elterel.utils.BschLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息模块数据库辅助类，保存消息、联系人、通讯录部门及模块徽章数据
 */
public class MsgSQLiteHelper extends SQLiteOpenHelper {
    /**
     * Base file name; the constructor appends an underscore and the user tag, so a tag u1 gives a
     * database named message_u1, and each user's data lives in its own file.
     */
    private static final String DATABASE_NAME = "message";
    // 数据库版本
    private static final int DATABASE_VERSION = 2;
    // 消息数据表
    private final String MSG_TABLE_NAME = "message3";
    // 教师表
    private final String TEACHER_TABLE_NAME = "teacher";
    // 家长联系人表
    private final String PARENT_TABLE_NAME = "parent3";
    // 联系人表
    private final String BUDDY_TABLE_NAME = "buddy3";
    /**
     * Department tree: one row per department, with the id of its parent department.
     */
    private final String DEPT_TABLE_NAME = "dept";
    /**
     * Directory contacts, each linked to a department by deptId; saveContact clears it and writes
     * it again as a whole.
     */
    private final String DEPT_CONTACT_TABLE_NAME = "deptcontact2";
    /**
     * One badge count per module id.
     */
    private final String MOD_BADGE_TABLE_NAME = "mod_badge";
    // 消息内容数据保存时的特殊标签，用于保存时做base64编码，读取时判断是否需要做base64解码
    private static final String SAVE_CONTENT_TAG = "15cb2f3122de4266952391af75fa68a8:";
    // 数据库连接
    private SQLiteDatabase db;
    // 与该数据库绑定的登陆用户标签
    private String userTag;

    /**
     * The per-user name passed to the superclass selects the file. getWritableDatabase creates or
     * opens it, and calls onCreate only for a new file. createTable runs after that because every
     * create method needs db to be set.
     */
    public MsgSQLiteHelper(Context context, String userTag) {
        super(context, DATABASE_NAME + "_" + userTag, null, DATABASE_VERSION);
        this.userTag = userTag;
        db = this.getWritableDatabase();
        db.getPath();
        // 创建表
        createTable();
    }

    public String getUserTag() {
        return userTag;
    }

    /**
     * The tables are not created here: they are created by createTable in the constructor, so one
     * code path covers both a new file and an existing one.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Table创建在createTable方法中实现
        BschLog.logi("MsgSQLiteHelper onCreate");
    }

    /**
     * Nothing is migrated here. Because the create statements use if not exists, a column added to
     * one of them is not added to a table that already exists in an older file.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        BschLog.logi("MsgSQLiteHelper onUpgrade: " + oldVersion + " -> " + newVersion);
    }

    /**
     * Closes only the connection held in db and sets the field to null. From then on the data
     * methods see null and return their empty results instead of using a closed database, and a
     * second call does nothing.
     */
    @Override
    public void close() {
        if (db != null && db.isOpen()) {
            db.close();
            db = null;
        }
    }

    /**
     * 创建数据库表
     */
    private void createTable() {
        // Each statement uses if not exists, so building this helper again on an existing file
        // leaves its tables and rows as they are.
        createMsgTable();
        createTeacherTable();
        createBuddyTable();
        createDeptTable();
        createModBadgeTable();
    }

    /**
     * 创建消息数据保存表
     */
    private void createMsgTable() {
        if (db == null) {
            return;
        }
        // 创建表，日期用varchar保存
        db.execSQL("create table if not exists [" + MSG_TABLE_NAME + "] (" +
                "_id integer primary key autoincrement, " +
                "msgId integer, " +
                "sender integer, " +
                "recipientType integer, " +
                "recipient varchar, " +
                "content varchar, " +
                "sendTime varchar, " +
                "appId integer, " +
                "action integer, " +
                "hintType integer, " +
                "readed integer, " +
                "senderTar integer, " +
                "tarUser integer" +
                ")");

        // 创建索引
        db.execSQL("create index if not exists appId on " + MSG_TABLE_NAME + " (appId)");
        // These indexes serve the lookups by appId, msgId, sender and recipient in the update and
        // delete methods below.
        db.execSQL("create index if not exists msgId on " + MSG_TABLE_NAME + " (msgId)");
        db.execSQL("create index if not exists sender on " + MSG_TABLE_NAME + " (sender)");
        db.execSQL("create index if not exists recipient on " + MSG_TABLE_NAME + " (recipient)");
    }

    /**
     * 检测是否需要将旧版数据搬移到新版
     */
    private void checkMoveData() {
        if (db == null) {
            return;
        }
        // 旧版数据表不存在则直接退出
        if (!tableExists("message")) {
            return;
        }
        // 将旧版数据搬移到新版
        List<BschMessage> list = new ArrayList<>();
        // All old rows are read into memory and the cursor is closed before add writes anything to
        // the new table.
        Cursor cursor = db.query("message", null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                BschMessage item = new BschMessage();
                list.add(item);
                // The old table's local _id becomes msgId, and its integer recipient becomes the
                // string form that the new varchar column holds.
                item.setMsgId(cursor.getInt(cursor.getColumnIndex("_id")));
                item.setSender(cursor.getInt(cursor.getColumnIndex("sender")));
                item.setRecvType(cursor.getInt(cursor.getColumnIndex("recipientType")));
                item.setRecv(cursor.getInt(cursor.getColumnIndex("recipient")) + "");
                item.setContent(cursor.getString(cursor.getColumnIndex("content")));
                item.setSendTime(cursor.getString(cursor.getColumnIndex("sendTime")));
                item.setAppId(cursor.getInt(cursor.getColumnIndex("appId")));
                item.setAction((byte) cursor.getInt(cursor.getColumnIndex("action")));
                item.setReaded((cursor.getInt(cursor.getColumnIndex("readed")) == 1));
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Rows are copied through add before the drop. An empty old table is still dropped,
        // because add returns early on an empty list.
        add(list);
        db.execSQL("drop table message"); // 删除旧版数据表
    }

    /**
     * 添加消息到数据库
     */
    void add(List<BschMessage> list) {
        // A null or empty list writes nothing. Otherwise every message goes into one multi-row
        // INSERT, so the batch succeeds or fails as a single statement.
        if (db == null || list == null || list.isEmpty()) {
            return;
        }

        StringBuilder sb = null;
        for (int i = 0; i < list.size(); i++) {
            BschMessage item = list.get(i);
            // The INSERT header is written once, when the first item is reached.
            if (sb == null) {
                sb = new StringBuilder();
                sb.append("insert into ").append(MSG_TABLE_NAME).
                        append(" (msgId,sender,senderTar,tarUser,recipientType,recipient,content,sendTime,appId,[action],hintType,readed) values ");
            }

            sb.append("(");
            sb.append(item.getMsgId()).append(",");
            sb.append(item.getSender()).append(",");
            sb.append(item.getSendTarUser()).append(",");
            sb.append(item.getTarUser()).append(",");
            sb.append(item.getRecvType()).append(",");
            sb.append("'").append(escapeSql(item.getRecv())).append("',");
            // A message with a file stores its file content as escaped text. Otherwise the content
            // is stored as the tag plus Base64, whose characters never include a quote, so it is
            // appended without escaping.
            if (item.getFile() != null) {
                sb.append("'").append(escapeSql(item.getFileContent())).append("',");
            } else {
                sb.append("'").append(encodeContent(item.getContent())).append("',");
            }
            sb.append("'").append(escapeSql(item.getSendTime())).append("',");
            sb.append(item.getAppId()).append(",");
            sb.append(item.getAction()).append(",");
            // hintType is always written as 0, and loadAllMsg skips that column when reading.
            sb.append(0).append(",");
            // readed is stored as 1 or 0, and it reads back as true only for 1.
            sb.append(item.isReaded() ? 1 : 0);
            sb.append("),");
        }
        if (sb != null) {
            // Removes the comma left after the last row, so (...),(...), becomes (...),(...).
            sb.deleteCharAt(sb.length() - 1);
            db.execSQL(sb.toString());
        }
    }

    /**
     * Rewrites only the content column, using the same file-or-text rule as add. Rows are matched
     * by msgId rather than by the local _id, so every row that shares the msgId is updated.
     */
    public void updateMsgContent(BschMessage item) {
        if (db == null || item == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("update ").append(MSG_TABLE_NAME).append(" set ").append("content ='");
        if (item.getFile() != null) {
            sb.append(escapeSql(item.getFileContent()));
            sb.append("' ");
        } else {
            sb.append(encodeContent(item.getContent()));
            sb.append("' ");
        }
        sb.append(" where msgId = ").append(item.getMsgId());
        db.execSQL(sb.toString());
    }

    /**
     * Returns text that already starts with the tag unchanged, so content is never encoded twice.
     * Otherwise it puts the tag before the Base64 of the UTF-8 bytes: hi becomes the tag followed
     * by aGk=. NO_WRAP keeps the result on one line. A null content throws in startsWith, and the
     * catch returns the null unchanged.
     */
    private String encodeContent(String content) {
        try {
            if (content.startsWith(SAVE_CONTENT_TAG)) {
                return content;
            }
            return SAVE_CONTENT_TAG + Base64.encodeToString(content.getBytes("utf-8"), Base64.NO_WRAP);
        } catch (Exception e) {
            return content;
        }
    }

    /**
     * Turns any value into SQL string-literal text by doubling single quotes, so it's becomes
     * it''s. String.valueOf turns a null value into the four characters null.
     */
    private String escapeSql(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Reverses encodeContent. Text without the tag, such as file content or rows written before
     * encoding, is returned as stored. A failed decode also returns the stored text instead of
     * throwing.
     */
    private String decodeContent(String content) {
        try {
            if (!content.startsWith(SAVE_CONTENT_TAG)) {
                return content;
            }
            byte[] bytes = Base64.decode(content.substring(SAVE_CONTENT_TAG.length()), Base64.NO_WRAP);
            return new String(bytes, "utf-8");
        } catch (Exception e) {
            return content;
        }
    }

    /**
     * 添加消息到数据库
     *
     * @return 返回添加的记录ID， 如果添加失败则返回0
     */
    public int add(BschMessage item) {
        // Uses the same column layout and content rule as the list version, but for a single row,
        // so that the new row id can be read back afterwards.
        if (db == null || item == null) {
            return 0;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("insert into ").append(MSG_TABLE_NAME).
                append(" (msgId,sender,senderTar,tarUser,recipientType,recipient,content,sendTime,appId,action,hintType,readed) values ");
        sb.append("(");
        sb.append(item.getMsgId()).append(",");
        sb.append(item.getSender()).append(",");
        sb.append(item.getSendTarUser()).append(",");
        sb.append(item.getTarUser()).append(",");
        sb.append(item.getRecvType()).append(",");
        sb.append("'").append(escapeSql(item.getRecv())).append("',");
        if (item.getFile() != null) {
            sb.append("'").append(escapeSql(item.getFileContent())).append("',");
        } else {
            sb.append("'").append(encodeContent(item.getContent())).append("',");
        }
        sb.append("'").append(escapeSql(item.getSendTime())).append("',");
        sb.append(item.getAppId()).append(",");
        sb.append(item.getAction()).append(",");
        sb.append(0).append(",");
        sb.append(item.isReaded() ? 1 : 0);
        sb.append(")");

        db.execSQL(sb.toString());

        // last_insert_rowid() belongs to this connection and names the row just inserted.
        // Selecting it from the table gives that same value on every row, so reading the first row
        // is enough. The value is the autoincrement _id, not msgId.
        String sql = "select last_insert_rowid() from " + MSG_TABLE_NAME;
        Cursor cursor = db.rawQuery(sql, null);
        // 0 is returned only when db or item is null; a failed insert makes execSQL throw instead.
        int resId = 0;
        if (cursor.moveToFirst()) {
            resId = cursor.getInt(0);
        }
        cursor.close();
        return resId;
    }

    /**
     * 检测表是否存在
     */
    private boolean tableExists(String tableName) {
        if (db == null) {
            return false;
        }
        boolean result = false;
        // sqlite_master lists every table in the file, so any matching row means the table exists.
        String sql = "select * from sqlite_master where type = 'table' and name = '" + tableName + "'";
        Cursor cursor = db.rawQuery(sql, null);
        result = cursor.moveToFirst();
        cursor.close();
        return result;
    }

    /**
     * 将当前版本更新为新版
     */
    private void setVersionToNew() {
        // Stores DATABASE_VERSION in its own msg_ver table, apart from the version number that
        // SQLiteOpenHelper keeps itself.
        if (db == null) {
            return;
        }
        // 创建版本表
        db.execSQL("create table if not exists [msg_ver] (ver_code integer)");
        db.execSQL("insert or replace into msg_ver (ver_code) values(" + DATABASE_VERSION + ")");
    }


    /**
     * 加载所有消息记录
     */
    public List<BschMessage> loadAllMsg() {
        List<BschMessage> list = new ArrayList<>();
        if (db == null) {
            return list;
        }
        // Reads every message row with no filter and no order clause, so rows come back in
        // whatever order SQLite returns them.
        Cursor cursor = db.query(MSG_TABLE_NAME, null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                BschMessage item = new BschMessage();
                list.add(item);
                // Positions follow the create order: 0 _id, 1 msgId, 2 sender, 3 recipientType, 4
                // recipient, 5 content, 6 sendTime, 7 appId, 8 action, 9 hintType, 10 readed, 11
                // senderTar, 12 tarUser. Reordering the create statement would shift every field.
                int i = 0;
                item.setId(cursor.getInt(i++));
                item.setMsgId(cursor.getInt(i++));
                item.setSender(cursor.getInt(i++));
                item.setRecvType(cursor.getInt(i++));
                item.setRecv(cursor.getString(i++));
                // Content always goes to setFileContent after decoding, for file messages and text
                // messages alike.
                item.setFileContent(decodeContent(cursor.getString(i++)));
                item.setSendTime(cursor.getString(i++));
                item.setAppId(cursor.getInt(i++));
                item.setAction((byte) cursor.getInt(i++));
                i++; // 跳过hintType字段
                item.setReaded((cursor.getInt(i++) == 1));
                item.setSendTarUser(cursor.getInt(i++) + "");
                item.setTarUser(cursor.getInt(i++) + "");
                // The school id is not stored in the row; it is worked out from this helper's user
                // tag through MsgService.
                item.setSchId(MsgService.Inst.schoolIdFromUserTag(getUserTag()) + "");
            } while (cursor.moveToNext());
        }
        cursor.close();

        return list;
    }

    /**
     * 将某个模块的所有提示信息设置为已读
     */
    public void setAppHintReaded(int appId) {
        if (db == null) {
            return;
        }
        // Only rows whose action equals the App type code are changed, so Buddy-type rows with the
        // same appId are left as they are.
        String sql = "update " + MSG_TABLE_NAME + " set readed=1 where appId=" + appId +
                " and action=" + BschMsgType.App.getCode();
        db.execSQL(sql);
    }

    /**
     * 将某个模块的所有提示信息删除
     */
    public void deleteAppHintMsg(int appId) {
        if (db == null) {
            return;
        }
        // Deletes exactly the App-type rows that setAppHintReaded marks as read.
        String sql = "delete from " + MSG_TABLE_NAME + " where appId=" + appId +
                " and action=" + BschMsgType.App.getCode();
        db.execSQL(sql);
    }

    /**
     * 将所有系统信息设置为已读
     */
    public void setSysReaded() {
        if (db == null) {
            return;
        }
        // System messages are the Buddy-action rows whose sender is 0.
        String sql = "update " + MSG_TABLE_NAME + " set readed=1 where sender = 0 and action=" +
                BschMsgType.Buddy.getCode();
        db.execSQL(sql);
    }

    /**
     * 将所有系统信息删除
     */
    public void deleteSysMsg() {
        if (db == null) {
            return;
        }
        // Deletes exactly the rows that setSysReaded marks as read.
        String sql = "delete from " + MSG_TABLE_NAME + " where sender = 0" +
                " and action=" + BschMsgType.Buddy.getCode();
        db.execSQL(sql);
    }

    /**
     * 将某个好友发来的消息设置为已读
     */
    public void setBuddyReaded(int sender) {
        if (db == null) {
            return;
        }
        // Marks only messages from this sender whose recipient type is User. Messages the user
        // sent to that buddy, and the sender's messages with any other recipient type, keep their
        // read state.
        String sql = "update " + MSG_TABLE_NAME + " set readed=1 where sender = " + sender +
                " and action=" + BschMsgType.Buddy.getCode() +
                " and recipientType = " + MsgRecvType.User.getCode();
        db.execSQL(sql);
    }

    /**
     * 将某个好友的消息删除
     */
    public void deleteBuddyMsg(int sender, int recipient) {
        if (db == null) {
            return;
        }
        // The two statements cover both directions of the chat. With sender 5 and recipient 9, the
        // first removes the 5-to-9 rows and the second removes the 9-to-5 rows.
        String sql = "delete from " + MSG_TABLE_NAME + " where sender = " + sender +
                " and recipient = " + recipient +
                " and action= " + BschMsgType.Buddy.getCode() +
                " and recipientType = " + MsgRecvType.User.getCode();
        db.execSQL(sql);

        sql = "delete from " + MSG_TABLE_NAME + " where sender = " + recipient +
                " and recipient = " + sender +
                " and action= " + BschMsgType.Buddy.getCode() +
                " and recipientType = " + MsgRecvType.User.getCode();
        db.execSQL(sql);
    }


    /**
     * 创建教师表
     */
    private void createTeacherTable() {
        if (db == null) {
            return;
        }
        // Every column except _id is text, and saveTeacherContact writes each value as a quoted
        // string.
        db.execSQL("create table if not exists [" + TEACHER_TABLE_NAME + "] (" +
                "_id integer primary key autoincrement, " +
                "userId varchar, " +
                "schID varchar, " +
                "classID varchar, " +
                "className varchar, " +
                "schName varchar, " +
                "teaName varchar, " +
                "userPhoto varchar, " +
                "subName varchar, " +
                "teaTel varchar)");

        db.execSQL("create index if not exists userId on " + TEACHER_TABLE_NAME + " (userId)");
        db.execSQL("create index if not exists classID on " + TEACHER_TABLE_NAME + " (classID)");
    }

    /**
     * 批量保存老师
     */
    public void saveTeacherContact(List<CourseTeacherListBean.ResultBean> list) {
        if (db == null) {
            return;
        }
        if (list == null || list.isEmpty()) {
            return;
        }
        //新加入的班级和老师，先删除之前的老师
        String sql = "delete from " + TEACHER_TABLE_NAME + " where classID = '" + escapeSql(list.get(0).getClassID()) + "'";
        db.execSQL(sql);
        //插入
        StringBuilder sb = new StringBuilder();
        sb.append("insert into ").append(TEACHER_TABLE_NAME).
                append(" (userId,schID,classID,className,schName,teaName,userPhoto,subName,teaTel) values ");
        // All rows go into one INSERT, with commas placed between rows and not after the last one.
        for (int i = 0; i < list.size(); i++) {
            CourseTeacherListBean.ResultBean item = list.get(i);
            sb.append("(");
            // getTeaSerID fills userId, and getSchSerID fills schID.
            sb.append("'").append(escapeSql(item.getTeaSerID())).append("',");
            sb.append("'").append(escapeSql(item.getSchSerID())).append("',");
            sb.append("'").append(escapeSql(item.getClassID())).append("',");
            sb.append("'").append(escapeSql(item.getClassName())).append("',");
            sb.append("'").append(escapeSql(item.getSchName())).append("',");
            sb.append("'").append(escapeSql(item.getTeaName())).append("',");
            sb.append("'").append(escapeSql(item.getUserPhoto())).append("',");
            sb.append("'").append(escapeSql(item.getSubName())).append("',");
            sb.append("'").append(escapeSql(item.getTeaTel())).append("')");
            if (i < list.size() - 1) {
                sb.append(",");
            }
        }
        db.execSQL(sb.toString());
    }

    /**
     * 创建通讯录部门相关表
     */
    private void createDeptTable() {
        if (db == null) {
            return;
        }
        // deptId and parentId form the department tree, and the contact table below links to it
        // through deptId.
        db.execSQL("create table if not exists [" + DEPT_TABLE_NAME + "] (" +
                "_id integer primary key autoincrement, " +
                "deptId integer, " +
                "parentId integer, " +
                "deptName varchar)");

        db.execSQL("create table if not exists [" + DEPT_CONTACT_TABLE_NAME + "] (" +
                "_id integer primary key autoincrement, " +
                "buddyId varchar, " +
                "buddyName varchar, " +
                "headImg varchar, " +
                "phone varchar, " +
                "phone2 varchar, " +
                "deptId integer)");
    }

    /**
     * 保存通讯录部门信息到数据库
     */
    public void saveDept(List<ContactGroup> list) {
        if (db == null) {
            return;
        }
        // 先清空数据库表
        db.execSQL("delete from " + DEPT_TABLE_NAME);
        if (list.isEmpty()) {
            return;
        }
        StringBuilder builder = null;
        for (int i = 0; i < list.size(); i++) {
            ContactGroup item = list.get(i);
            if (builder == null) {
                builder = new StringBuilder();
                builder.append("insert into ").append(DEPT_TABLE_NAME).
                        append(" (deptId,parentId,deptName) values ");
            }
            builder.append("(");
            builder.append(item.getId()).append(",");
            builder.append(item.getParentId()).append(",");
            builder.append("'").append(escapeSql(item.getName())).append("'");
            builder.append("),");
            // Writes a statement every 300 rows, so no single statement grows with the list. For
            // example, 650 departments go in as statements of 300 and 300, then the last 50 after
            // the loop.
            if ((i + 1) % 300 == 0) {
                builder.deleteCharAt(builder.length() - 1);
                db.execSQL(builder.toString());
                builder = null;
            }
        }
        // Writes the rows left after the last full batch. builder is null here when the count is
        // an exact multiple of 300.
        if (builder != null) {
            builder.deleteCharAt(builder.length() - 1);
            db.execSQL(builder.toString());
        }
    }

    /**
     * 加载通讯录部门信息，只加载部门相关
     */
    public List<ContactGroup> loadDept() {
        if (db == null) {
            return new ArrayList<>();
        }
        List<ContactGroup> list = new ArrayList<>();
        Cursor cursor = db.query(DEPT_TABLE_NAME, null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                ContactGroup item = new ContactGroup();
                list.add(item);
                // Column 0 is the local _id and is skipped.
                item.setId(cursor.getInt(1));
                item.setParentId(cursor.getInt(2));
                item.setName(cursor.getString(3));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * 保存通讯录联系人信息到数据库
     */
    public void saveContact(List<Buddy> list) {
        if (db == null) {
            return;
        }
        // 先清空数据库表
        db.execSQL("delete from " + DEPT_CONTACT_TABLE_NAME);
        if (list.isEmpty()) {
            return;
        }
        StringBuilder builder = null;
        for (int i = 0; i < list.size(); i++) {
            Buddy item = list.get(i);
            // A null picture is stored as empty text rather than the text null that escapeSql
            // would produce.
            String profilePicture = item.getProfilePicture();
            if (profilePicture == null) {
                profilePicture = "";
            }
            if (builder == null) {
                builder = new StringBuilder();
                builder.append("insert into ").append(DEPT_CONTACT_TABLE_NAME).
                        append(" (buddyId,buddyName,headImg,phone,phone2,deptId) values ");
            }
            builder.append("(");
            // The id is written without quotes, unlike the text fields that follow it.
            builder.append(item.getId()).append(",");
            builder.append("'").append(escapeSql(item.getName())).append("',");
            builder.append("'").append(escapeSql(profilePicture)).append("',");
            builder.append("'").append(escapeSql(item.getPhone())).append("',");
            builder.append("'").append(escapeSql(item.getPhone2())).append("',");
            builder.append(item.getDeptId());
            builder.append("),");
            // Uses the same 300-row batching as saveDept.
            if ((i + 1) % 300 == 0) {
                builder.deleteCharAt(builder.length() - 1);
                db.execSQL(builder.toString());
                builder = null;
            }
        }
        if (builder != null) {
            builder.deleteCharAt(builder.length() - 1);
            db.execSQL(builder.toString());
        }
        // Also writes the same contacts into the buddy table, so getBuddy can find directory
        // contacts by their id.
        saveBuddy(list, true);
    }

    /**
     * 加载通讯录部门，只加载联系人相关
     */
    public List<Buddy> loadDeptContact() {
        if (db == null) {
            return new ArrayList<>();
        }
        List<Buddy> list = new ArrayList<>();
        Cursor cursor = db.query(DEPT_CONTACT_TABLE_NAME, null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                Buddy item = new Buddy();
                list.add(item);
                item.setId(cursor.getInt(1));
                item.setName(cursor.getString(2));
                item.setProfilePicture(cursor.getString(3));
                item.setPhone(cursor.getString(4));
                item.setPhone2(cursor.getString(5));
                item.setDeptId(cursor.getInt(6));
                // An empty target user falls back to the contact's own id as text.
                if (StringUtils.isEmpty(item.getTarUser())) {
                    item.setTarUser(item.getId() + "");
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * 在通讯录里搜索联系人
     */
    public List<Buddy> searchDeptContact(String key) {
        if (db == null) {
            return new ArrayList<>();
        }

        List<Buddy> list = new ArrayList<>();
        String sql = "select * from " + DEPT_CONTACT_TABLE_NAME + " where buddyName like ?";
        // The key is bound as a parameter, so quotes in it need no escaping. It is wrapped in % so
        // that any name containing it matches, and a % or _ inside the key also acts as a LIKE
        // wildcard.
        Cursor cursor = db.rawQuery(sql, new String[]{"%" + key + "%"});

        if (cursor.moveToFirst()) {
            do {
                Buddy item = new Buddy();
                list.add(item);
                item.setId(cursor.getInt(1));
                item.setName(cursor.getString(2));
                item.setProfilePicture(cursor.getString(3));
                item.setPhone(cursor.getString(4));
                item.setPhone2(cursor.getString(5));
                item.setDeptId(cursor.getInt(6));
                if (StringUtils.isEmpty(item.getTarUser())) {
                    item.setTarUser(item.getId() + "");
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * 创建联系人数据表
     */
    private void createBuddyTable() {
        if (db == null) {
            return;
        }
        // buddyId is unique, which lets saveBuddy's insert or replace overwrite a buddy instead of
        // adding a second row.
        db.execSQL("create table if not exists [" + BUDDY_TABLE_NAME + "] (" +
                "_id integer primary key autoincrement, " +
                "buddyId varchar unique, " +
                "buddyName varchar, " +
                "headImg varchar, " +
                "phone varchar, " +
                "phone2 varchar, " +
                "describe varchar" +
                ")");
        db.execSQL("create index if not exists buddyId on " + BUDDY_TABLE_NAME + " (buddyId)");
    }

    /**
     * 批量保存好友
     */
    public void saveBuddy(List<Buddy> list, boolean delFlag) {
        if (db == null) {
            return;
        }
        if (list == null || list.isEmpty()) {
            return;
        }

        StringBuilder builder = null;
        for (int i = 0; i < list.size(); i++) {
            Buddy item = list.get(i);
            // The key is the id alone, or id_target when a target user is set: id 12 with target 3
            // becomes 12_3. getBuddy builds its lookup key the same way.
            String buddyId = "" + item.getId();
            if (StringUtils.isNotEmpty(item.getTarUser())) {
                buddyId = item.getId() + "_" + item.getTarUser();
            }
            if (builder == null) {
                builder = new StringBuilder();
                // For a buddyId that already exists, insert or replace deletes the old row and
                // inserts the new one, so the stored _id changes on update.
                builder.append("insert or replace into ").append(BUDDY_TABLE_NAME).
                        append(" (buddyId,buddyName,headImg,phone,phone2,describe) values ");
            }
            builder.append("(");
            builder.append("'").append(escapeSql(buddyId)).append("',");
            builder.append("'").append(escapeSql(item.getName())).append("',");
            builder.append("'").append(escapeSql(item.getProfilePicture())).append("',");
            builder.append("'").append(escapeSql(item.getPhone())).append("',");
            builder.append("'").append(escapeSql(item.getPhone2())).append("',");
            builder.append("'").append(escapeSql(item.getDesc())).append("'");
            builder.append("),");
        }
        // Unlike saveDept and saveContact, this method puts the whole list into one statement.
        if (builder != null) {
            builder.deleteCharAt(builder.length() - 1);
            db.execSQL(builder.toString());
        }
    }

    /**
     * 获取某个好友信息
     */
    public Buddy getBuddy(int buddyId, String buddyTarget) {
        if (db == null) {
            return null;
        }
        Buddy result = null;
        String buddyName = "";
        // Builds the same key that saveBuddy stores, so a buddy saved with a target user is found
        // only when the same target is passed.
        if (StringUtils.isNotEmpty(buddyTarget)) {
            buddyName = buddyId + "_" + buddyTarget;
        } else {
            buddyName = buddyId + "";
        }
        String sql = "select * from " + BUDDY_TABLE_NAME + " where buddyId='" + buddyName + "'";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            result = new Buddy();
            result.setId(cursor.getInt(1));
            result.setName(cursor.getString(2));
            result.setProfilePicture(cursor.getString(3));
            result.setPhone(cursor.getString(4));
            result.setPhone2(cursor.getString(5));
            result.setDesc(cursor.getString(6));
            // The target is taken from the argument, because the table holds it only inside the
            // key.
            result.setTarUser(buddyTarget);
        }
        cursor.close();
        // null means no row has that key, or the connection is closed.
        return result;
    }

    /**
     * 模块徽章数据表
     */
    private void createModBadgeTable() {
        // modId is unique, so each module keeps a single badge row.
        db.execSQL("create table if not exists [" + MOD_BADGE_TABLE_NAME + "] (" +
                "_id integer primary key autoincrement, " +
                "modId integer unique, " +
                "badge integer" +
                ")");
    }

    /**
     * 保存模块的待办通知数量到数据库
     */
    public void saveBadgeNum(int modId, int badge) {
        if (db == null) {
            return;
        }
        // insert or replace overwrites the count of a module that is already stored. Saving module
        // 4 with 2 and then with 5 leaves one row with badge 5.
        String sql = "insert or replace into " + MOD_BADGE_TABLE_NAME + " (modId,badge) values(" + modId + "," + badge + ")";
        db.execSQL(sql);
    }

    public void deleteAppTodoCount() {
        if (db == null) {
            return;
        }
        // Removes the badge rows of every module.
        String sql = "delete from " + MOD_BADGE_TABLE_NAME;
        db.execSQL(sql);
    }

    /**
     * 加载全部模块的徽章数量
     */
    public Map<Integer, Integer> getModBadge() {
        Map<Integer, Integer> map = new HashMap<>();
        if (db == null) {
            return map;
        }
        Cursor cursor = db.query(MOD_BADGE_TABLE_NAME, null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                // Columns 1 and 2 are modId and badge, and column 0 _id is skipped. The unique
                // modId means no map key is written twice.
                int modId = cursor.getInt(1);
                int badge = cursor.getInt(2);
                map.put(modId, badge);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return map;
    }
}
