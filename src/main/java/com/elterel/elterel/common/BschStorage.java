/*
 * Persists app data for one process-wide instance in a single private SharedPreferences file and
 * resolves external-storage folders. Public save/load pairs build a key from a constant prefix
 * plus a suffix of selected server id and current role. They turn lists into JSON bytes and pass
 * them through saveBytes/getBytes, which optionally run DCryptor and store the result as text via
 * saveString/getString. Empty input deletes or skips the entry, and failures are caught and
 * logged, so loads return an empty list or null instead of throwing. cleanCache clears the cache
 * folders on a background thread and reports the outcome through a callback.
 */
package com.elterel.elterel.common;

import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.elterel.elterel.BschApplication;
import com.elterel.elterel.common.model.ClassInfo;
import com.elterel.elterel.common.model.ClassUser;
import com.elterel.elterel.module.model.ModuleCategoryItem;
import com.elterel.elterel.module.model.ModuleItem;
import com.elterel.elterel.utils.Utils;
import com.elterel.bschautho.BschAutho;
import com.elterel.bschautho.UserBaseInfo;
import com.elterel.bschautho.UserSysRole;
import com.elterel.modules.util.MyUtil;
import com.elterel.utils.BschCallback;
import com.elterel.utils.BschLog;
import com.elterel.utils.BschUtils;
import com.elterel.utils.crypt.DCryptor;
import com.elterel.utils.crypt.MD5Util;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static android.content.Context.MODE_PRIVATE;

public enum BschStorage {
    /**
     * The single enum constant gives one shared instance; its only mutable state is mServerId.
     */
    Inst;
    /**
     * Every read, write and delete below opens this same file, so keys from all features share one
     * namespace and must not collide.
     */
    private static final String PREFERENCES_NAME = "Elterel";
    private static final String DYNA_CONFIG_KEY = "_bsch_dyna_config_";

    private static final String VERSION_INFO_KEY = "_bsch_version_info_";
    private static final String USER_SKIP_VERSION_KEY = "_bsch_user_skip_ver_";

    private static final String MODULE_DATA_KEY = "_elterel_module_data_";

    private static final String SYS_MOD_DATA_KEY = "_elterel_sys_mod_data_";

    private static final String SELECTED_MODULE_DATA_KEY = "_elterel_selected_module_data_";

    private static final String TEACHING_CLASS_KEY = "_elterel_teaching_class_";

    private static final String STUDENT_CLASS_KEY = "_elterel_student_class_";

    private static final String CLASS_TEACHER_KEY = "_elterel_class_teacher_";

    private static final String CLASS_PARENT_KEY = "_elterel_class_parent_v2_";

    private static final String TOP_SCROLL_DATA_KEY = "_bsch_top_scroll_";

    private static final String START_PAGE_DATA_KEY = "_bsch_start_page_";

    /**
     * Cached selected remote server id; 0 means not yet read, and getSelectedRemoteServer treats
     * only values above 0 as a cache hit.
     */
    private int mServerId = 0;

    /**
     * Returns null when no user info is available, otherwise server id and user id joined by "_",
     * e.g. server 3 and user 45 give "3_45".
     */
    private String serverUserKey() {
        UserBaseInfo ub = BschAutho.Inst.getUserBaseInfo();
        if (ub == null) {
            return null;
        }
        return Config.Inst.getSelectedServerId() + "_" + ub.getId();
    }
    /**
     * Falls back to school 0 and user 0 when there is no current role, so it never returns null
     * and data saved without a role lands under the suffix "<server>_0_0".
     */
    private String serverRoleKey() {
        UserSysRole role = BschAutho.Inst.getCurRole();
        if (role == null) {
            return serverRoleKey(0, 0);
        }
        return serverRoleKey(role.getSchId(), role.getUserId());
    }
    /**
     * Example: selected server 3, school 12, user 45 give "3_12_45"; every role-scoped key below
     * appends this to its prefix.
     */
    private String serverRoleKey(int schId, int userId) {
        return Config.Inst.getSelectedServerId() + "_" + schId + "_" + userId;
    }

    /**
     * Stored encrypted under a fixed key with no server or role suffix, so every server and role
     * shares one value.
     */
    public void saveDynaConfig(byte[] data) {
        saveBytes(DYNA_CONFIG_KEY, data, true);
    }
    public byte[] getDynaConfig() {
        return getBytes(DYNA_CONFIG_KEY, true);
    }

    public void saveVersionInfo(byte[] data) {
        saveBytes(VERSION_INFO_KEY, data, true);
    }
    public byte[] getVersionInfo() {
        return getBytes(VERSION_INFO_KEY, true);
    }

    /**
     * Plain unencrypted boolean; getSkipVersion reads false both when the key was never written
     * and when preferences access throws.
     */
    public void saveSkipVersion(boolean b) {
        saveBool(USER_SKIP_VERSION_KEY, b);
    }
    public boolean getSkipVersion() {
        return getBool(USER_SKIP_VERSION_KEY);
    }

    /**
     * With the example suffix this yields "_elterel_module_data_3_12_45", so each server, school
     * and user has its own module list.
     */
    private String moduleDataKey() {
        String k = serverRoleKey();
        if (k == null) return null;
        return MODULE_DATA_KEY + k;
    }
    /**
     * Builds the same key for an explicit school and user, letting loadMyModule(schId, userId)
     * read another role's stored list without switching the current role.
     */
    private String moduleDataKey(int schId, int userId) {
        String k = serverRoleKey(schId, userId);
        if (k == null) return null;
        return MODULE_DATA_KEY + k;
    }
    /**
     * An empty list removes the entry rather than storing "[]". Circular reference detection is
     * off, so objects referenced more than once are written out in full instead of as reference
     * markers.
     */
    public void saveMyModule(List<ModuleCategoryItem> data) {
        try {
            String k = moduleDataKey();
            if (k == null) {
                return;
            }
            if (Utils.isEmpty(data)) {
                delete(k);
                return;
            }
            // getBytes() here and new String(data) in the loaders both use the platform default
            // charset, so text round-trips as long as that charset stays the same.
            saveBytes(k,
                    JSON.toJSONString(data, SerializerFeature.DisableCircularReferenceDetect).getBytes(), true);

        }
        catch(Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
    /**
     * Returns a new empty list when nothing is stored or when decrypting or parsing fails, so
     * callers need no exception handling.
     */
    public List<ModuleCategoryItem> loadMyModule() {
        try {
            String k = moduleDataKey();
            if (k == null) {
                return new ArrayList<>();
            }
            byte[] data = getBytes(k, true);
            if (data == null) {
                return new ArrayList<>();
            }
            return JSONArray.parseArray(new String(data), ModuleCategoryItem.class);
        }
        catch(Exception e) {
            ThrowableExtension.printStackTrace(e);
            return new ArrayList<>();
        }
    }
    /**
     * Same as loadMyModule() but keyed by the given school and user; school 12 and user 45 on
     * server 3 read "_elterel_module_data_3_12_45".
     */
    public List<ModuleCategoryItem> loadMyModule(int schId, int userId) {
        try {
            String k = moduleDataKey(schId, userId);
            if (k == null) {
                return new ArrayList<>();
            }
            byte[] data = getBytes(k, true);
            if (data == null) {
                return new ArrayList<>();
            }
            return JSONArray.parseArray(new String(data), ModuleCategoryItem.class);
        }
        catch(Exception e) {
            ThrowableExtension.printStackTrace(e);
            return new ArrayList<>();
        }
    }

    /**
     * Keyed by server only, so all roles share it. The prefix already ends in "_", which gives
     * keys like "_elterel_sys_mod_data__3".
     */
    private String sysModDataKey() {
        return SYS_MOD_DATA_KEY + "_" + Config.Inst.getSelectedServerId();
    }
    /**
     * Keyed by server only, so switching role keeps the same system module list; an empty list
     * deletes the entry.
     */
    public void saveSysMod(List<ModuleItem> data) {
        try {
            String k = sysModDataKey();
            if (Utils.isEmpty(data)) {
                delete(k);
                return;
            }
            String jsonStr = JSON.toJSONString(data, SerializerFeature.DisableCircularReferenceDetect);
            saveBytes(k, jsonStr.getBytes(), true);
        }
        catch(Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
    /**
     * Reads and decrypts the server-wide list, logs its JSON text, and returns a new empty list
     * when absent or unparsable.
     */
    public List<ModuleItem> loadSysMod() {
        try {
            String k = sysModDataKey();
            byte[] data = getBytes(k, true);
            if (data == null) {
                return new ArrayList<>();
            }
            String jsonStr = new String(data);
            BschLog.logi("loadSysMod:" + jsonStr);
            return JSONArray.parseArray(jsonStr, ModuleItem.class);
        }
        catch(Exception e) {
            ThrowableExtension.printStackTrace(e);
            return new ArrayList<>();
        }
    }

    /**
     * Role-scoped key for the selected module ids, e.g. "_elterel_selected_module_data_3_12_45".
     */
    private String seledMmoduleDataKey() {
        String k = serverRoleKey();
        if (k == null) return null;
        return SELECTED_MODULE_DATA_KEY + k;
    }
    /**
     * Stores ids as one unencrypted comma-separated string, e.g. [4, 9, 15] becomes "4,9,15". A
     * null or empty list returns before writing, so the previous selection stays stored.
     */
    public void saveMySeledModule(List<Integer> modList) {
        if (modList == null || modList.isEmpty()) {
            return;
        }
        String k = seledMmoduleDataKey();
        if (k == null) {
            return;
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (Integer v : modList) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(v);
            }
            saveString(k, sb.toString());
        }
        catch(Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
    /**
     * Unlike the other loaders, returns null rather than an empty list when nothing is stored or
     * reading fails, so callers must null-check the result.
     */
    public List<Integer> loadMySeledModule() {
        try {
            String k = seledMmoduleDataKey();
            if (k == null) {
                return null;
            }
            String str = getString(k);
            if (str == null || str.isEmpty()) {
                return null;
            }
            List<Integer> result = new ArrayList<>();
            // Splits "4,9,15" back into [4, 9, 15]; any piece that is not an integer throws
            // NumberFormatException, caught below, so the whole result becomes null.
            String[] modArr = str.split(",");
            for (String m : modArr) {
                result.add(Integer.parseInt(m));
            }
            return result;
        }
        catch(Exception e) {
            return null;
        }
    }

    /**
     * Same suffix scheme as the module key, under the teaching-class prefix.
     */
    private String teachingClassKey() {
        String k = serverRoleKey();
        if (k == null) return null;
        return TEACHING_CLASS_KEY + k;
    }
    /**
     * An empty list deletes the stored classes; otherwise the list is saved as encrypted JSON, as
     * in saveMyModule.
     */
    public void saveTeachingClass(List<ClassInfo> data) {
        try {
            String k = teachingClassKey();
            if (k == null) {
                return;
            }
            if (Utils.isEmpty(data)) {
                delete(k);
                return;
            }
            saveBytes(k,
                    JSON.toJSONString(data, SerializerFeature.DisableCircularReferenceDetect).getBytes(), true);

        }
        catch(Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
    /**
     * Returns a new empty list when no data is stored or decoding fails.
     */
    public List<ClassInfo> loadTeachingClass() {
        try {
            String k = teachingClassKey();
            if (k == null) {
                return new ArrayList<>();
            }
            byte[] data = getBytes(k, true);
            if (data == null) {
                return new ArrayList<>();
            }
            return JSONArray.parseArray(new String(data), ClassInfo.class);
        }
        catch(Exception e) {
            ThrowableExtension.printStackTrace(e);
            return new ArrayList<>();
        }
    }
    /**
     * Student classes use their own prefix with the same server and role suffix, so they never
     * overwrite the teaching classes.
     */
    private String studentClassKey() {
        String k = serverRoleKey();
        if (k == null) return null;
        return STUDENT_CLASS_KEY + k;
    }
    public void saveStudentClass(List<ClassInfo> data) {
        try {
            String k = studentClassKey();
            if (k == null) {
                return;
            }
            if (Utils.isEmpty(data)) {
                delete(k);
                return;
            }
            saveBytes(k,
                    JSON.toJSONString(data, SerializerFeature.DisableCircularReferenceDetect).getBytes(), true);

        }
        catch(Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
    /**
     * Reads the student-class entry for the current role, with the same empty-list results as
     * loadTeachingClass.
     */
    public List<ClassInfo> loadStudentClass() {
        try {
            String k = studentClassKey();
            if (k == null) {
                return new ArrayList<>();
            }
            byte[] data = getBytes(k, true);
            if (data == null) {
                return new ArrayList<>();
            }
            return JSONArray.parseArray(new String(data), ClassInfo.class);
        }
        catch(Exception e) {
            ThrowableExtension.printStackTrace(e);
            return new ArrayList<>();
        }
    }
    /**
     * Appends the class id after the role suffix, so each class has its own entry; class 7 under
     * "3_12_45" gives "_elterel_class_teacher_3_12_45_7".
     */
    private String classTeacherKey(int classId) {
        String k = serverRoleKey();
        if (k == null) return null;
        return CLASS_TEACHER_KEY + k + "_" + classId;
    }
    /**
     * Per-class teacher list; an empty list deletes only that class's entry.
     */
    public void saveClassTeacher(List<ClassUser> data, int classId) {
        try {
            String k = classTeacherKey(classId);
            if (k == null) {
                return;
            }
            if (Utils.isEmpty(data)) {
                delete(k);
                return;
            }
            saveBytes(k,
                    JSON.toJSONString(data, SerializerFeature.DisableCircularReferenceDetect).getBytes(), true);

        }
        catch(Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
    /**
     * Reads the list for one class id; a class never saved returns a new empty list.
     */
    public List<ClassUser> loadClassTeacher(int classId) {
        try {
            String k = classTeacherKey(classId);
            if (k == null) {
                return new ArrayList<>();
            }
            byte[] data = getBytes(k, true);
            if (data == null) {
                return new ArrayList<>();
            }
            return JSONArray.parseArray(new String(data), ClassUser.class);
        }
        catch(Exception e) {
            ThrowableExtension.printStackTrace(e);
            return new ArrayList<>();
        }
    }
    /**
     * Same layout as classTeacherKey under a separate prefix, e.g.
     * "_elterel_class_parent_v2_3_12_45_7", so the parent and teacher lists of one class are kept
     * apart.
     */
    private String classParentKey(int classId) {
        String k = serverRoleKey();
        if (k == null) return null;
        return CLASS_PARENT_KEY + k + "_" + classId;
    }
    public void saveClassParent(List<ClassUser> data, int classId) {
        try {
            String k = classParentKey(classId);
            if (k == null) {
                return;
            }
            if (Utils.isEmpty(data)) {
                delete(k);
                return;
            }
            saveBytes(k,
                    JSON.toJSONString(data, SerializerFeature.DisableCircularReferenceDetect).getBytes(), true);

        }
        catch(Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
    public List<ClassUser> loadClassParent(int classId) {
        try {
            String k = classParentKey(classId);
            if (k == null) {
                return new ArrayList<>();
            }
            byte[] data = getBytes(k, true);
            if (data == null) {
                return new ArrayList<>();
            }
            return JSONArray.parseArray(new String(data), ClassUser.class);
        }
        catch(Exception e) {
            ThrowableExtension.printStackTrace(e);
            return new ArrayList<>();
        }
    }
    /**
     * Role-scoped key, e.g. "_bsch_top_scroll_3_12_45".
     */
    private String topScrollKey() {
        String k = serverRoleKey();
        if (k == null) return null;
        return TOP_SCROLL_DATA_KEY + k;
    }
    /**
     * Stored without encryption; saveBytes ignores a null or empty array, so this cannot clear an
     * existing value.
     */
    public void saveTopScroll(byte[] bytes) {
        saveBytes(topScrollKey(), bytes, false);
    }
    /**
     * Reads with encryption off to match saveTopScroll; returns null when nothing is stored.
     */
    public byte[] getTopScroll() {
        return getBytes(topScrollKey(), false);
    }

    private String startPageKey() {
        String k = serverRoleKey();
        if (k == null) return null;
        return START_PAGE_DATA_KEY + k;
    }
    /**
     * Same rules as the top-scroll pair: role-scoped, unencrypted, and empty input leaves the old
     * value in place.
     */
    public void saveStartPage(byte[] bytes) {
        saveBytes(startPageKey(), bytes, false);
    }
    public byte[] getStartPage() {
        return getBytes(startPageKey(), false);
    }

    /**
     * Shared write path: optional DCryptor.encrypt, then conversion to text with
     * BschUtils.bytesToHexString so the bytes fit in a string preference. Null or empty data
     * returns before any write.
     */
    private void saveBytes(String key, byte[] data, boolean bNeedEncry) {
        if (data == null || data.length == 0) {
            return;
        }
        try {
            if (bNeedEncry) {
                data = DCryptor.encrypt(data);
            }
            String str = BschUtils.bytesToHexString(data);
            saveString(key, str);
        }
        catch(Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
    /**
     * Reverses saveBytes: text to bytes with BschUtils.hexStringToBytes, then decryption when
     * bNeedEncry is set. The flag must match the one used when saving, or the wrong bytes come
     * back. Returns null when the key is absent or any step throws.
     */
    private byte[] getBytes(String key, boolean bNeedEncry) {
        try {
            String str = getString(key);
            if (str == null) {
                return null;
            }
            byte[] data = BschUtils.hexStringToBytes(str);
            if (bNeedEncry) {
                data = DCryptor.decrypt(data);
            }
            return data;
        }
        catch(Exception e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }

    /**
     * A null value returns without touching preferences. apply() updates the in-memory copy at
     * once and writes to disk in the background, so a following getString in this process already
     * sees the new value.
     */
    private void saveString(String key, String value) {
        if (value == null) {
            return;
        }
        try {
            SharedPreferences preferences = BschApplication.inst().getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, value);
            editor.apply();
        }
        catch(Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Returns null both when the key is absent and when opening preferences throws.
     */
    private String getString(String key) {
        String r = null;
        try {
            SharedPreferences preferences = BschApplication.inst().getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE);
            r = preferences.getString(key, null);
        }
        catch(Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return r;
    }

    /**
     * Writes with apply(), with the same timing as saveString.
     */
    private void saveBool(String key, boolean value) {
        try {
            SharedPreferences preferences = BschApplication.inst().getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
        catch(Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private boolean getBool(String key) {
        boolean r = false;
        try {
            SharedPreferences preferences = BschApplication.inst().getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE);
            r = preferences.getBoolean(key, false);
        }
        catch(Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return r;
    }

    private void saveInt(String key, int value) {
        try {
            SharedPreferences preferences = BschApplication.inst().getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(key, value);
            editor.apply();
        }
        catch(Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Returns -1 when the key is absent and -2 when reading throws, so the two cases give
     * different values.
     */
    private int getInt(String key) {
        int r = -2;
        try {
            SharedPreferences preferences = BschApplication.inst().getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE);
            r = preferences.getInt(key, -1);
        }
        catch(Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return r;
    }

    /**
     * Removes the key with apply(); removing a key that does not exist has no effect.
     */
    private void delete(String key) {
        try {
            SharedPreferences preferences = BschApplication.inst().getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.remove(key);
            editor.apply();
        }
        catch(Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * App-specific external files root with a trailing separator added, e.g. ".../files" becomes
     * ".../files/"; null when external storage is not available.
     */
    public String getFilesDir() {
        File dir = BschApplication.inst().getExternalFilesDir("");
        String r = dir == null ? null : dir.toString();
        if (r!= null && !r.endsWith(File.separator)) {
            r += File.separator;
        }
        return r;
    }
    /**
     * Same as getFilesDir but for the Downloads subfolder of the app's external files area; the
     * icon, message, image and cache folders below all sit under it.
     */
    public String getDataRootDir() {
        File dir = BschApplication.inst().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        String path = dir == null ? null : dir.toString();
        if (path != null && !path.endsWith(File.separator)) {
            path += File.separator;
        }
        return path;
    }

    /**
     * Builds the folder path and creates it with mkdir when missing; mkdir makes only the last
     * level, and the path is returned whether or not creation succeeded.
     */
    public String getModuleIconDir() {
        String r = getDataRootDir() + "ModuleIcon" + File.separator;
        File f = new File(r);
        if (!f.exists()) {
            f.mkdir();
        }
        return r;
    }
    /**
     * Message file folder under the data root, created on first request like the other folders.
     */
    public String getMsgFileDir() {
        String d = Inst.getDataRootDir() + "MsgFile/";
        File f = new File(d);
        if (!f.exists()) {
            f.mkdir();
        }
        return d;
    }
    /**
     * Image cache folder; imageUrlCacheName places cached images here.
     */
    public String getImageCacheDir() {
        String r = getDataRootDir() + "ImageCache" + File.separator;
        File f = new File(r);
        if (!f.exists()) {
            f.mkdir();
        }
        return r;
    }
    public String getCacheDir() {
        String r = getDataRootDir() + "Cache" + File.separator;
        File f = new File(r);
        if (!f.exists()) {
            f.mkdir();
        }
        return r;
    }

    /**
     * Runs on a new thread, so it returns at once. The three folders are emptied, then
     * MyUtil.clearCache runs. The callback gets true after all steps or false at the first
     * exception, and in both cases it is called on that worker thread, not the caller's.
     */
    public void cleanCache(BschCallback callback) {
        (new Thread(() -> {
            try {
                // Each getter also creates its folder if missing, so the folders exist afterwards
                // even when empty.
                deleteFile(new File(getImageCacheDir()));
                deleteFile(new File(getCacheDir()));
                deleteFile(new File(getModuleIconDir()));

                MyUtil.clearCache();
                callback.callback(true);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                callback.callback(false);
            }
        })).start();
    }

    /**
     * Recurses into folders and deletes regular files only; folder entries themselves stay, which
     * keeps the cache folders in place for later writes.
     */
    private void deleteFile(File f) {
        if (!f.exists()) {
            return;
        }
        if (f.isDirectory()) {
            File[] files = f.listFiles();
            for (File file : files) {
                deleteFile(file);
            }
        }
        else {
            f.delete();
        }
    }
    public String getFileExtension(String fileName) {
        int lastDotSlash = fileName.lastIndexOf("/");
        if (lastDotSlash > 0) {
            fileName = fileName.substring(lastDotSlash + 1);
        }
        int lastDotIndex = fileName.lastIndexOf(".");
        String ret = "";
        if (lastDotIndex > 0) {
            ret = fileName.substring(lastDotIndex+1);
        }
        return ret;
    }
    public String imageUrlCacheName(String imageUrl) {
        return imageUrlCacheName(imageUrl, "");
    }
    public String imageUrlCacheName(String imageUrl, String postfix) {
        String ext = getFileExtension(imageUrl);
        if (!TextUtils.isEmpty(ext)) {
            ext = "." + ext;
        }
        return Inst.getImageCacheDir() + MD5Util.getMD5String(imageUrl) + postfix + ext;
    }
    /**
     * The device's public shared Downloads folder, not app-specific, with a trailing separator
     * ensured.
     */
    public String getShareDownloadDir() {
        String path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS)
                .getAbsolutePath();
        if (path != null && !path.endsWith(File.separator)) {
            path += File.separator;
        }
        return path;
    }

    /**
     * Remote server data stored encrypted under a fixed key, shared by all roles.
     */
    private static final String REMOTE_SERVER_KEY = "_bsch_autho_remote_server_";
    public void saveRemoteServer(byte[] data) {
        saveBytes(REMOTE_SERVER_KEY, data, true);
    }
    public byte[] getRemoteServer() {
        return getBytes(REMOTE_SERVER_KEY, true);
    }
    private static final String SELECT_REMOTE_SERVER_KEY = "_bsch_autho_select_remote_server_";
    /**
     * Updates the in-memory cache before persisting, so getSelectedRemoteServer returns the new id
     * at once.
     */
    public void saveSelectedRemoteServer(int serverId) {
        mServerId = serverId;
        saveInt(SELECT_REMOTE_SERVER_KEY, serverId);
    }
    /**
     * Only a positive id is served from the cache; otherwise preferences are read on each call,
     * giving -1 when nothing was saved and -2 on a read failure.
     */
    public int getSelectedRemoteServer() {
        if (mServerId > 0) {
            return mServerId;
        }
        mServerId = getInt(SELECT_REMOTE_SERVER_KEY);
        return mServerId;
    }
}
