package com.elterel.elterel.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.elterel.elterel.BschApplication;
import com.elterel.elterel.BuildConfig;
import com.elterel.utils.BschCallback;
import com.elterel.utils.http.DHttp;

import java.util.Arrays;

/**
 * Offers a newer version of the app. The version info ({versionCode, versionName, desc, url})
 * is kept in BschStorage and refreshed from Config's version info URL on every check; a
 * change is stored, clears the user's "later" choice and is broadcast, so the check runs again.
 */
public enum UpdateManager {
    Inst;

    public static final String VERSION_CHANGED_ACTION = "_bsch_version_changed_broadcast_action_";

    private AlertDialog dialog;
    private Activity dialogActivity;

    /**
     * Returns true when the update dialog is showing, so the caller leaves the screen to it.
     * "Later" remembers the choice and calls the callback.
     * With showLatest, an up-to-date app says so and an earlier "later" is ignored.
     */
    public boolean checkNeedUpdate(Activity activity, BschCallback callback, boolean showLatest) {
        loadVersionInfo();
        if (dialog != null && dialog.isShowing() && dialogActivity == activity) return true;

        JSONObject info = getVersionInfo();
        if (info == null || info.getIntValue("versionCode") <= BuildConfig.VERSION_CODE) {
            if (showLatest) Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!showLatest && BschStorage.Inst.getSkipVersion()) return false;

        dialog = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + info.getString("versionName"))
                .setMessage(info.getString("desc"))
                .setCancelable(false)
                .setPositiveButton("立即更新", (d, which) -> {
                    dialog = null;
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getString("url"))));
                })
                .setNegativeButton("以后再说", (d, which) -> {
                    dialog = null;
                    BschStorage.Inst.saveSkipVersion(true);
                    callback.callback();
                })
                .show();
        dialogActivity = activity;
        return true;
    }

    private JSONObject getVersionInfo() {
        byte[] data = BschStorage.Inst.getVersionInfo();
        if (data == null) return null;
        try {
            return JSONObject.parseObject(new String(data, "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void loadVersionInfo() {
        new DHttp().get(Config.Inst.getVersionInfoUrl(), response -> {
            if (response.getRespCode() != 200) return;
            byte[] data = response.getData();
            if (Arrays.equals(data, BschStorage.Inst.getVersionInfo())) return;
            BschStorage.Inst.saveVersionInfo(data);
            BschStorage.Inst.saveSkipVersion(false);
            LocalBroadcastManager.getInstance(BschApplication.inst()).sendBroadcast(new Intent(VERSION_CHANGED_ACTION));
        }, null);
    }
}
