package com.elterel.elterel.message.service;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elterel.bschautho.BschAutho;
import com.elterel.bschautho.UserBaseInfo;
import com.elterel.bschautho.UserSysRole;
import com.elterel.elterel.BschApplication;
import com.elterel.elterel.common.Config;
import com.elterel.elterel.message.model.BschMessage;
import com.elterel.elterel.message.model.BschMsgFile;
import com.elterel.elterel.message.model.BschMsgFileStatus;
import com.elterel.elterel.message.model.BschMsgFileType;
import com.elterel.elterel.message.model.BschMsgType;
import com.elterel.elterel.message.model.Buddy;
import com.elterel.elterel.message.model.ContactGroup;
import com.elterel.elterel.message.model.MsgGroup;
import com.elterel.elterel.message.model.MsgGroupType;
import com.elterel.elterel.message.model.MsgRecvType;
import com.elterel.im.BschIM;
import com.elterel.im.BschIMListener;
import com.elterel.utils.BschLog;
import com.elterel.utils.BschResponse;
import com.elterel.utils.MobiApiReq;
import com.elterel.utils.http.DHttp;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 消息服务：IM通道的打开与关闭、消息的收发与保存、消息分组与未读数、好友与通讯录、应用待办数量。
 * 数据按 "服务器_学校_用户" 分库保存（MsgSQLiteHelper）；IM回调在主线程中处理，
 * 变化通过本地广播通知界面。
 */
public enum MsgService implements BschIMListener {
    Inst;

    public static final String MSG_CHANGED_ACTION = "_bsch_msg_changed_broadcast_action_";
    public static final String LOGIN_VALIDATE_ACTION = "_bsch_msg_login_validate_action_";
    public static final String HOME_DATA_CHANGED_ACTION = "_bsch_home_data_changed_action_";
    public static final String SESSION_EXPIRE_ACTION = "_bsch_session_expire_broadcast_action_";

    // 两条消息间隔超过5分钟时显示时间
    private static final long SHOW_TIME_INTERVAL = 5 * 60 * 1000;

    public interface LoadBuddyCompletion {
        void onCompleted(Buddy buddy);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BschIM bschIM;
    private boolean imOpened;
    private MsgSQLiteHelper sqLiteHelper;
    private final List<BschMessage> msgList = new ArrayList<>();
    private int nextMsgId = 1;
    // 已发出、等待回执的消息，以本地消息号为键
    private final Map<Integer, BschMessage> sendingMap = new ConcurrentHashMap<>();
    // IM未连接时发送的消息，连接后补发
    private final List<BschMessage> unsentList = new ArrayList<>();
    private final Map<String, Buddy> buddyMap = new HashMap<>();
    // 各角色的应用待办数量，键为 学校_用户_角色
    private final Map<String, Map<Integer, Integer>> roleTodoMap = new HashMap<>();
    private MsgGroup curOpenedGroup;
    private String loginValidateUrl;

    /**
     * 打开IM通道（登录后调用），并刷新通讯录
     */
    public void open() {
        String ticket = BschAutho.Inst.getTicket();
        if (TextUtils.isEmpty(ticket) || myId() == 0) {
            return;
        }
        db();
        if (bschIM == null) {
            bschIM = new BschIM(this);
        }
        String imUrl = Config.Inst.getImUrl();
        if (!TextUtils.isEmpty(imUrl)) {
            bschIM.open(imUrl, ticket);
        } else if (!TextUtils.isEmpty(Config.Inst.getImServerHost())) {
            bschIM.open(Config.Inst.getImServerHost(), Config.Inst.getImServerPort(), ticket);
        }
        loadContacts(null);
    }

    /**
     * 关闭IM通道并释放当前用户的数据（退出登录时调用）
     */
    public void close() {
        if (bschIM != null) {
            bschIM.close();
        }
        bschIM = null;
        imOpened = false;
        if (sqLiteHelper != null) {
            sqLiteHelper.close();
        }
        sqLiteHelper = null;
        msgList.clear();
        sendingMap.clear();
        unsentList.clear();
        buddyMap.clear();
        roleTodoMap.clear();
        curOpenedGroup = null;
    }

    public int schoolIdFromUserTag(String userTag) {
        try {
            return Integer.parseInt(userTag.split("_")[1]);
        } catch (Exception e) {
            return 0;
        }
    }

    private int myId() {
        UserBaseInfo info = BschAutho.Inst.getUserBaseInfo();
        return info == null ? 0 : info.getId();
    }

    private String userTag() {
        UserSysRole role = BschAutho.Inst.getCurRole();
        return Config.Inst.getSelectedServerId() + "_" + (role == null ? 0 : role.getSchId()) + "_" + myId();
    }

    /**
     * 当前用户的数据库；用户或学校变化时换库并重新加载消息
     */
    private MsgSQLiteHelper db() {
        String tag = userTag();
        if (sqLiteHelper == null || !tag.equals(sqLiteHelper.getUserTag())) {
            if (sqLiteHelper != null) {
                sqLiteHelper.close();
            }
            sqLiteHelper = new MsgSQLiteHelper(BschApplication.inst(), tag);
            msgList.clear();
            msgList.addAll(sqLiteHelper.loadAllMsg());
            nextMsgId = 1;
            for (BschMessage msg : msgList) {
                nextMsgId = Math.max(nextMsgId, msg.getMsgId() + 1);
            }
        }
        return sqLiteHelper;
    }

    private void broadcast(Intent intent) {
        LocalBroadcastManager.getInstance(BschApplication.inst()).sendBroadcast(intent);
    }

    private void msgChanged() {
        broadcast(new Intent(MSG_CHANGED_ACTION));
        if (bschIM != null) {
            bschIM.setAppMsgHintCount(getNewMsgTotalCount());
        }
    }

    // ---------------- 分组与未读 ----------------

    private boolean isMine(BschMessage msg) {
        return msg.getSender() == myId();
    }

    private String groupKey(BschMessage msg) {
        if (msg.getAction() == BschMsgType.App.getCode()) {
            return "A" + msg.getAppId();
        } else if (msg.getSender() == 0) {
            return "A0";
        }
        return "B" + peerId(msg);
    }

    private String groupKey(MsgGroup group) {
        return (group.getType() == MsgGroupType.App ? "A" : "B") + group.getId();
    }

    private int peerId(BschMessage msg) {
        if (!isMine(msg)) {
            return msg.getSender();
        }
        try {
            return Integer.parseInt(msg.getRecv());
        } catch (Exception e) {
            return 0;
        }
    }

    private boolean isUnread(BschMessage msg) {
        return !msg.isReaded() && !isMine(msg);
    }

    /**
     * 消息分组，按最后一条消息的时间从早到晚排列；每次返回新的列表
     */
    public List<MsgGroup> getMsgGroupList() {
        db();
        Map<String, MsgGroup> map = new LinkedHashMap<>();
        for (BschMessage msg : msgList) {
            String key = groupKey(msg);
            MsgGroup group = map.remove(key);
            if (group == null) {
                group = new MsgGroup();
                if (key.startsWith("A")) {
                    group.setType(MsgGroupType.App);
                    group.setId(msg.getAction() == BschMsgType.App.getCode() ? msg.getAppId() : 0);
                } else {
                    group.setType(MsgGroupType.Buddy);
                    group.setId(peerId(msg));
                    group.setTarUser(msg.getTarUser());
                }
            }
            group.setContent(msg.getContent());
            group.setTime(msg.getSendTime());
            if (isUnread(msg)) {
                group.setNewMsgCount(group.getNewMsgCount() + 1);
            }
            map.put(key, group);
        }
        return new ArrayList<>(map.values());
    }

    /**
     * 一组的消息（新列表）；与前一条相隔超过5分钟的消息显示时间
     */
    public List<BschMessage> getMsgListByGroup(MsgGroup group) {
        db();
        List<BschMessage> list = new ArrayList<>();
        String key = groupKey(group);
        long last = 0;
        for (BschMessage msg : msgList) {
            if (!key.equals(groupKey(msg))) {
                continue;
            }
            long time = msg.getTime() == null ? 0 : msg.getTime().getTime();
            msg.setShowTime(list.isEmpty() || time - last > SHOW_TIME_INTERVAL);
            last = time;
            list.add(msg);
        }
        return list;
    }

    public MsgGroup groupByBuddyId(int buddyId, String tarUser) {
        for (MsgGroup group : getMsgGroupList()) {
            if (group.getType() == MsgGroupType.Buddy && group.getId() == buddyId) {
                return group;
            }
        }
        MsgGroup group = new MsgGroup();
        group.setType(MsgGroupType.Buddy);
        group.setId(buddyId);
        group.setTarUser(tarUser);
        return group;
    }

    public int getNewMsgTotalCount() {
        if (myId() == 0) {
            return 0;
        }
        db();
        int count = 0;
        for (BschMessage msg : msgList) {
            if (isUnread(msg)) {
                count++;
            }
        }
        return count;
    }

    public void setReadedByGroup(MsgGroup group) {
        String key = groupKey(group);
        if (group.getType() == MsgGroupType.Buddy) {
            db().setBuddyReaded(group.getId());
        } else if (group.getId() == 0) {
            db().setSysReaded();
        } else {
            db().setAppHintReaded(group.getId());
        }
        for (BschMessage msg : msgList) {
            if (key.equals(groupKey(msg))) {
                msg.setReaded(true);
            }
        }
        group.setNewMsgCount(0);
        msgChanged();
    }

    public void deleteByGroup(MsgGroup group) {
        String key = groupKey(group);
        if (group.getType() == MsgGroupType.Buddy) {
            db().deleteBuddyMsg(group.getId(), myId());
        } else if (group.getId() == 0) {
            db().deleteSysMsg();
        } else {
            db().deleteAppHintMsg(group.getId());
        }
        for (Iterator<BschMessage> it = msgList.iterator(); it.hasNext(); ) {
            if (key.equals(groupKey(it.next()))) {
                it.remove();
            }
        }
        msgChanged();
    }

    /**
     * 记录正在查看的消息组（null 为没有），打开时该组消息即为已读
     */
    public void setCurOpenedGroup(MsgGroup group) {
        curOpenedGroup = group;
        if (group != null) {
            for (BschMessage msg : msgList) {
                if (isUnread(msg) && groupKey(group).equals(groupKey(msg))) {
                    setReadedByGroup(group);
                    return;
                }
            }
        }
    }

    // ---------------- 发送 ----------------

    private BschMessage newMyMsg(int groupId, String tarUser) {
        BschMessage msg = new BschMessage();
        msg.setMsgId(nextMsgId++);
        msg.setSender(myId());
        msg.setSendTarUser(myId() + "");
        msg.setRecvType(MsgRecvType.User.getCode());
        msg.setRecv(groupId + "");
        msg.setTarUser(tarUser);
        msg.setAction((byte) BschMsgType.Buddy.getCode());
        msg.setReaded(true);
        msg.setTime(new Date());
        msg.setSchId(schoolIdFromUserTag(db().getUserTag()) + "");
        return msg;
    }

    private void save(BschMessage msg) {
        msg.setId(db().add(msg));
        msgList.add(msg);
        msgChanged();
    }

    public void sendMsg(String text, int groupId, String tarUser) {
        BschMessage msg = newMyMsg(groupId, tarUser);
        msg.setContent(text);
        save(msg);
        sendMsg(msg);
    }

    /**
     * 通过IM发出一条已保存的消息；未连接时等连接后再发
     */
    public void sendMsg(BschMessage msg) {
        if (!imOpened) {
            synchronized (unsentList) {
                unsentList.add(msg);
            }
            return;
        }
        String content = msg.getFile() != null ? msg.getFileContentForIM() : msg.getContent();
        sendingMap.put(msg.getMsgId(), msg);
        bschIM.sendMsg(content, msg.getMsgId(), BschIM.RECVRE_TYPE_USER, Integer.parseInt(msg.getRecv()));
    }

    public void sendLocalFile(String path, BschMsgFileType type, int groupId, String tarUser) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File local = new File(path);
        BschMsgFile file = new BschMsgFile();
        file.setType(type);
        file.setFilePath(path);
        file.setFileName(local.getName());
        file.setFileSize(local.length());
        file.setStatus(BschMsgFileStatus.Upload);
        file.setAudioReaded(true);
        if (type == BschMsgFileType.Audio) {
            file.setDuration(audioDuration(path));
        }
        BschMessage msg = newMyMsg(groupId, tarUser);
        msg.setFile(file);
        try {
            msg.loadLocal();
        } catch (Exception e) {
            e.printStackTrace();
        }
        save(msg);
        MsgSendQueue.Inst.add(msg);
        msg.upload();
    }

    private int audioDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String dur = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return dur == null ? 0 : Math.round(Integer.parseInt(dur) / 1000f);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void sendRemoteFile(BschMsgFile file, int groupId, String tarUser) {
        BschMessage msg = newMyMsg(groupId, tarUser);
        file.setStatus(BschMsgFileStatus.Succ);
        msg.setFile(file);
        save(msg);
        MsgSendQueue.Inst.add(msg);
        if (file.getType() == BschMsgFileType.Image) {
            msg.loadImage();
        } else if (file.getType() == BschMsgFileType.Video) {
            msg.loadVideo();
        }
    }

    public void updateMsgContent(BschMessage msg) {
        if (sqLiteHelper != null) {
            sqLiteHelper.updateMsgContent(msg);
        }
    }

    // ---------------- 好友与通讯录 ----------------

    /**
     * 查找好友：先内存、再数据库、最后向服务器查询；回调在主线程执行，找不到时为 null
     */
    public void loadBuddy(int buddyId, String tarUser, LoadBuddyCompletion completion) {
        String key = buddyId + "_" + tarUser;
        Buddy buddy = buddyMap.get(key);
        if (buddy == null && myId() != 0) {
            buddy = db().getBuddy(buddyId, tarUser);
        }
        if (buddy != null) {
            buddyMap.put(key, buddy);
            completion.onCompleted(buddy);
            return;
        }
        MobiApiReq req = new MobiApiReq(0, true);
        req.appendParam("buddyId", buddyId);
        BschAutho.Inst.setAuthoParam(req);
        new DHttp().post(Config.Inst.getBschBaseAddr() + "mobiapi/GetBuddy", req, new DHttp.DHttpMobiApiCallBack() {
            @Override
            public void onFinished(BschResponse response) {
                Buddy result = null;
                try {
                    if (response.getCode() == 0) {
                        result = response.getObjectData(Buddy.class);
                        result.setTarUser(tarUser);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Buddy found = result;
                handler.post(() -> {
                    if (found != null && sqLiteHelper != null) {
                        sqLiteHelper.saveBuddy(Collections.singletonList(found), false);
                        buddyMap.put(key, found);
                    }
                    completion.onCompleted(found);
                });
            }
        });
    }

    public List<ContactGroup> getDepts() {
        return db().loadDept();
    }

    public List<Buddy> getDeptContacts() {
        return db().loadDeptContact();
    }

    /**
     * 从服务器加载通讯录（部门与联系人）并保存；完成后在主线程执行 done
     */
    public void loadContacts(Runnable done) {
        MobiApiReq req = new MobiApiReq(0, true);
        BschAutho.Inst.setAuthoParam(req);
        new DHttp().post(Config.Inst.getBschBaseAddr() + "mobiapi/GetContacts", req, new DHttp.DHttpMobiApiCallBack() {
            @Override
            public void onFinished(BschResponse response) {
                handler.post(() -> {
                    try {
                        if (response.getCode() == 0 && sqLiteHelper != null) {
                            JSONObject data = response.getObjectData(JSONObject.class);
                            db().saveDept(JSONArray.parseArray(data.getString("depts"), ContactGroup.class));
                            db().saveContact(JSONArray.parseArray(data.getString("buddies"), Buddy.class));
                            buddyMap.clear();
                        } else {
                            BschLog.logi("load contacts failed: " + response.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (done != null) {
                        done.run();
                    }
                });
            }
        });
    }

    // ---------------- 应用待办数量 ----------------

    private static String roleKey(int schId, int userId, int roleId) {
        return schId + "_" + userId + "_" + roleId;
    }

    public Map<Integer, Integer> getAppTodoCount() {
        if (myId() == 0) {
            return new HashMap<>();
        }
        return db().getModBadge();
    }

    public Map<Integer, Integer> getAppTodoCount(UserSysRole role) {
        if (role.equals(BschAutho.Inst.getCurRole())) {
            return getAppTodoCount();
        }
        Map<Integer, Integer> map = roleTodoMap.get(roleKey(role.getSchId(), role.getUserId(), role.getRoleId()));
        return map == null ? new HashMap<>() : map;
    }

    public int getAppTodoTotalCount() {
        int count = 0;
        for (Integer todo : getAppTodoCount().values()) {
            count += todo == null ? 0 : todo;
        }
        return count;
    }

    public String getLoginValidateUrl() {
        return loginValidateUrl;
    }

    public void setLoginValidateUrl(String loginValidateUrl) {
        this.loginValidateUrl = loginValidateUrl;
    }

    // ---------------- IM 回调（在IM线程中调用，转到主线程处理） ----------------

    @Override
    public void onBschIMOpen() {
        handler.post(() -> {
            imOpened = true;
            List<BschMessage> list;
            synchronized (unsentList) {
                list = new ArrayList<>(unsentList);
                unsentList.clear();
            }
            for (BschMessage msg : list) {
                sendMsg(msg);
            }
            bschIM.setAppMsgHintCount(getNewMsgTotalCount());
        });
    }

    @Override
    public void onBschIMClose() {
        imOpened = false;
    }

    @Override
    public void onBschIMIMError() {
        imOpened = false;
    }

    @Override
    public void onBschIMLoginElseWhere() {
        handler.post(() -> broadcast(new Intent(SESSION_EXPIRE_ACTION)));
    }

    @Override
    public void onBschIMMsgSendSucc(int localID, int msgID) {
        sendingMap.remove(localID);
    }

    @Override
    public void onBschIMMsgSendFailed(int localID) {
        BschMessage msg = sendingMap.remove(localID);
        if (msg != null) {
            msg.setStatus(BschMsgFileStatus.Failed);
        }
    }

    @Override
    public void onBschIMRecvMsg(int senderID, long sendTime, String content) {
        handler.post(() -> {
            if (myId() == 0) {
                return;
            }
            BschMessage msg = new BschMessage();
            msg.setMsgId(nextMsgId++);
            msg.setSender(senderID);
            msg.setSendTarUser(senderID + "");
            msg.setRecvType(MsgRecvType.User.getCode());
            msg.setRecv(myId() + "");
            msg.setTarUser(senderID + "");
            msg.setFileContent(content);
            msg.setTime(new Date(sendTime));
            msg.setAction((byte) BschMsgType.Buddy.getCode());
            msg.setSchId(schoolIdFromUserTag(db().getUserTag()) + "");
            msg.setReaded(curOpenedGroup != null && groupKey(curOpenedGroup).equals(groupKey(msg)));
            if (msg.isReaded() && curOpenedGroup.getType() == MsgGroupType.Buddy) {
                db().setBuddyReaded(senderID);
            }
            save(msg);
        });
    }

    @Override
    public void onBschIMAppTodoCountChanged(String json) {
        handler.post(() -> {
            if (myId() == 0) {
                return;
            }
            roleTodoMap.clear();
            for (JSONObject item : JSONArray.parseArray(json, JSONObject.class)) {
                String key = roleKey(item.getIntValue("schId"), item.getIntValue("userId"), item.getIntValue("roleId"));
                Map<Integer, Integer> map = roleTodoMap.get(key);
                if (map == null) {
                    map = new HashMap<>();
                    roleTodoMap.put(key, map);
                }
                map.put(item.getIntValue("appId"), item.getIntValue("count"));
            }
            db().deleteAppTodoCount();
            UserSysRole role = BschAutho.Inst.getCurRole();
            Map<Integer, Integer> mine = role == null ? null : roleTodoMap.get(roleKey(role.getSchId(), role.getUserId(), role.getRoleId()));
            if (mine != null) {
                for (Map.Entry<Integer, Integer> entry : mine.entrySet()) {
                    db().saveBadgeNum(entry.getKey(), entry.getValue());
                }
            }
            msgChanged();
        });
    }

    @Override
    public void onBschIMClearAppTodoCount() {
        handler.post(() -> {
            roleTodoMap.clear();
            if (sqLiteHelper != null) {
                sqLiteHelper.deleteAppTodoCount();
            }
            msgChanged();
        });
    }

    @Override
    public void onBschIMLoginValidate(String ticket) {
        handler.post(() -> {
            setLoginValidateUrl(ticket);
            broadcast(new Intent(LOGIN_VALIDATE_ACTION));
        });
    }

    @Override
    public void onBschIMHomeDataChanged(int id, int type) {
        handler.post(() -> {
            Intent intent = new Intent(HOME_DATA_CHANGED_ACTION);
            intent.putExtra("id", id);
            intent.putExtra("type", type);
            broadcast(intent);
        });
    }
}
