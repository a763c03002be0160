/*
 * Keeps login-related state in the app's private SharedPreferences file: the ticket, serialized
 * user info, last login name, raw remote-server data, a per-user current role and the SMS code
 * start time. Public methods go through saveString/getString, which UTF-8 encode, then
 * saveBytes/getBytes, which pass the bytes through DCryptor and BschUtils hex conversion, then
 * saveStringRaw/getStringRaw, which touch SharedPreferences. The ticket and user info are also
 * cached in fields, so repeated reads skip storage. init must be called with the Application
 * first; until then, or once it is collected, storage writes do nothing and storage reads give
 * null or 0. Most failures are printed and swallowed rather than thrown.
 */
package com.elterel.bschautho;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elterel.utils.BschUtils;
import com.elterel.utils.crypt.DCryptor;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

/**
 * SharedPreferences储存
 */
enum InfoStore {
    /**
     * The single constant makes the store one shared instance per process, so the cached fields
     * below are shared by every caller.
     */
    Inst;

    private static final String PREFERENCES_NAME = "BschAutho";
    private static final String TICKET_KEY = "_bsch_autho_ticket_";
    private static final String USER_INFO_KEY = "_bsch_autho_user_info_";
    private static final String LAST_LOGIN_NAME_KEY = "_bsch_autho_last_login_name_";
    private static final String REMOTE_SERVER_KEY = "_bsch_autho_remote_server_";
    private static final String smsCodeStartTimeKey = "_bsch_autho_SmsCodeStartTime";

    /**
     * Held weakly so the store does not keep the Application alive; getApplication can therefore
     * return null, and the raw helpers check for that.
     */
    private WeakReference<Application> mApplication;
    private String mTicket;
    private UserBaseInfo mUserInfo;
    /**
     * Kept only in memory and never persisted, so it starts at 0 in each new process; curRoleKey
     * uses it to separate roles per server.
     */
    private int mServerId = 0;

    public void init(Application app) {
        mApplication = new WeakReference<>(app);
    }

    public Application getApplication() {
        if (mApplication == null) {
            return null;
        }

        return mApplication.get();
    }

    public void saveTicket(String ticket)
    {
        // A null or empty ticket is ignored, leaving both the cache and the stored value
        // unchanged.
        if (ticket == null || ticket.isEmpty()) {
            return;
        }

        mTicket = ticket;
        // Encoded with the platform default charset, matching the default-charset decode in
        // getTicket.
        saveBytes(TICKET_KEY, mTicket.getBytes());
    }

    public String getTicket() {
        // A cached value wins without reading storage; only deleteTicket clears the cache.
        if (mTicket != null) {
            return mTicket;
        }

        byte[] bytes = getBytes(TICKET_KEY);
        if (bytes != null) {
            mTicket = new String(bytes);
        } else {
            mTicket = null;
        }
        return mTicket;
    }

    public void deleteTicket() {
        mTicket = null;
        delete(TICKET_KEY);
    }

    public void saveUserBaseInfo(UserBaseInfo info) {
        if (info == null) {
            return;
        }

        // The cache is set before saving, so the new info is visible in this process even if
        // serialization or saving fails.
        mUserInfo = info;

        try {
            saveBytes(USER_INFO_KEY, mUserInfo.serial());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public UserBaseInfo getUserBaseInfo() {
        if (mUserInfo != null) {
            return mUserInfo;
        }

        // When decoding fails the cache stays null, so the next call reads storage again.
        try {
            byte[] bytes = getBytes(USER_INFO_KEY);

            if (bytes != null) {
                mUserInfo = (UserBaseInfo)UserBaseInfo.unserial(bytes);
            }

            return mUserInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    public void deleteUserInfo() {
        mUserInfo = null;
        delete(USER_INFO_KEY);
    }

    public void updateProfilePicUrl(String path) {
        // Expects user info to exist; a null result here throws, because this call and the next
        // sit outside the try.
        UserBaseInfo info = getUserBaseInfo();
        // getUserBaseInfo returns the cached mUserInfo instance, so this also updates the
        // in-memory copy before it is re-saved.
        info.setProfilePicture(path);

        try {
            saveBytes(USER_INFO_KEY, info.serial());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveLastLoginName(String loginName) {
        saveString(LAST_LOGIN_NAME_KEY, loginName);
    }

    public String getLastLoginName() {
        return getString(LAST_LOGIN_NAME_KEY);
    }

    public void saveRemoteServer(byte[] data) {
        // Null or empty data is skipped by saveBytes, leaving any earlier value.
        saveBytes(REMOTE_SERVER_KEY, data);
    }

    public byte[] getRemoteServer() {
        return getBytes(REMOTE_SERVER_KEY);
    }

    public void saveSelectedRemoteServer(int serverId) {
        mServerId = serverId;
    }

    public int getSelectedRemoteServer() {
        return mServerId;
    }

    /**
     * current role key
     */
    private String curRoleKey() {
        UserBaseInfo info = getUserBaseInfo();
        if (info == null) {
            return null;
        }

        // For example, server 2 and user id 15 give "_bsch_autho_currole_2_15", so each user on
        // each server keeps its own role.
        String key = "_bsch_autho_currole_"
                + getSelectedRemoteServer() + "_" + info.getId();
        return key;
    }

    public void saveCurRole(UserSysRole role) {
        if (role == null) {
            return;
        }

        try {
            // Without user info there is no key, so nothing is saved.
            String key = curRoleKey();
            if (key == null) {
                return;
            }

            String json = JSON.toJSONString(role);
            saveString(key, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public UserSysRole loadCurRole() {
        try {
            String key = curRoleKey();
            if (key == null) {
                return null;
            }

            String json = getString(key);
            if (json == null) {
                return null;
            }
            // Parsed back from the JSON written by saveCurRole; a parse error is caught and gives
            // null.
            UserSysRole ret = JSONObject.parseObject(json, UserSysRole.class);
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void deleteCurRole() {
        try {
            String key = curRoleKey();
            if (key == null) {
                return;
            }

            delete(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置发送短信验证码时的初始时间
     * @param startTimeMillis
     */
    public void saveSmsCodeStartTime(long startTimeMillis) {
        // Stored as decimal text, e.g. 1500 becomes "1500", and goes through the same encrypted
        // path as other strings.
        saveString(smsCodeStartTimeKey, "" + startTimeMillis);
    }

    public long getSmsCodeStartTime() {
        String s = getString(smsCodeStartTimeKey);
        if (s == null) {
            // A missing or unparsable value reads as 0.
            return 0;
        }
        long l;

        try {
            l = Long.parseLong(s);
        } catch (Exception e) {
            e.printStackTrace();
            l = 0;
        }

        return l;
    }

    private void saveBytes(String key, byte[] bytes) {
        // Empty arrays are never written, so saving an empty string leaves the previous entry in
        // place.
        if (bytes == null || bytes.length == 0) {
            return;
        }

        try {
            // Encrypted bytes are turned into a string because SharedPreferences stores text, not
            // byte arrays.
            final String encrypted = BschUtils.bytesToHexString(DCryptor.encrypt(bytes));
            saveStringRaw(key, encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private byte[] getBytes(String key) {
        try {
            final String bytes = getStringRaw(key);
            if (bytes == null) {
                return null;
            }

            final byte[] bs = BschUtils.hexStringToBytes(bytes);
            // Stored text whose bytes fail DCryptor.isEncrypted is treated as absent.
            if (!DCryptor.isEncrypted(bs)) {
                return null;
            }

            return DCryptor.decrypt(bs);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private void saveString(String key, String value) {
        try {
            byte[] bytes = value.getBytes("utf-8");
            saveBytes(key, bytes);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private String getString(String key) {
        try {
            byte[] bytes = getBytes(key);
            // When the key is missing, getBytes gives null, the String constructor throws, and the
            // catch turns that into a null return.
            String value = new String(bytes, "utf-8");
            return value;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private void saveInt(String key, int value) {
        try {
            String s = "" + value;
            saveString(key, s);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int getInt(String key) {
        try {
            String s = getString(key);
            // A missing or non-numeric value makes parseInt throw, which returns 0.
            return Integer.parseInt(s);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    private void saveStringRaw(String key, String value) {
        try {
            if (getApplication() == null) {
                return;
            }

            // A null value is dropped instead of being stored, so it never removes an existing
            // entry; delete does that.
            if (value == null) {
                return;
            }

            SharedPreferences.Editor mSPEditor =
                    getApplication().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
            mSPEditor.putString(key, value);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a following read already sees the value.
            mSPEditor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getStringRaw(String key) {
        try {
            if (getApplication() == null) {
                return null;
            }

            SharedPreferences mSPReader =
                    getApplication().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);

            String value = mSPReader.getString(key, null);
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void saveIntRaw(String key, int value) {
        try {
            if (getApplication() == null) {
                return;
            }

            SharedPreferences.Editor mSPEditor =
                    getApplication().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
            // Stores the int as-is, without the encryption used by saveInt.
            mSPEditor.putInt(key, value);
            mSPEditor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int getIntRaw(String key) {
        try {
            if (getApplication() == null) {
                return 0;
            }

            SharedPreferences mSPReader =
                    getApplication().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);

            // Returns 0 both for a missing key and when the application is unavailable.
            int value = mSPReader.getInt(key, 0);
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    private void delete(String key) {
        try {
            if (getApplication() == null) {
                return;
            }

            SharedPreferences.Editor mSPEditor =
                    getApplication().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
            // Removes the entry so later reads of this key give null.
            mSPEditor.remove(key);
            mSPEditor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
