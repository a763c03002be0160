package com.elterel.elterel.home.service;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.elterel.elterel.BschApplication;
import com.elterel.elterel.common.BschStorage;
import com.elterel.elterel.common.Config;
import com.elterel.elterel.home.model.StartPageItem;
import com.elterel.elterel.home.model.TopScrollItem;
import com.elterel.bschautho.BschAutho;
import com.elterel.utils.MobiApiReq;
import com.elterel.utils.http.DHttp;

import java.util.ArrayList;
import java.util.List;

/**
 * The current role's top banner and start pages, loaded from the server and kept in BschStorage
 * so the next start shows them at once.
 */
public enum TopScrollService {
    Inst;

    public static final String TOP_SCROLL_LOAD_ACTION = "_bsch_top_scroll_load_broadcast_action_";

    public interface StartPageListener {
        void onLoaded(StartPageItem item);
    }

    /**
     * Stores the banner and broadcasts that it changed.
     */
    public void load() {
        post("mobiapi/GetTopScroll", data -> {
            BschStorage.Inst.saveTopScroll(data);
            LocalBroadcastManager.getInstance(BschApplication.inst()).sendBroadcast(new Intent(TOP_SCROLL_LOAD_ACTION));
        }, null);
    }

    /**
     * Stores the start pages and hands them to the listener, which may be null; a failed load
     * hands it null.
     */
    public void loadStartPage(StartPageListener listener) {
        post("mobiapi/GetStartPage", data -> {
            BschStorage.Inst.saveStartPage(data);
            if (listener != null) listener.onLoaded(getStartPages());
        }, () -> {
            if (listener != null) listener.onLoaded(null);
        });
    }

    /**
     * The stored start pages, or null.
     */
    public StartPageItem getStartPages() {
        byte[] data = BschStorage.Inst.getStartPage();
        if (data == null) return null;
        try {
            return JSON.parseObject(new String(data, "utf-8"), StartPageItem.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The stored banner; empty when none is stored.
     */
    public List<TopScrollItem> getItems() {
        byte[] data = BschStorage.Inst.getTopScroll();
        if (data == null) return new ArrayList<>();
        try {
            return JSONArray.parseArray(new String(data, "utf-8"), TopScrollItem.class);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    private interface DataHandler {
        void onData(byte[] data) throws Exception;
    }

    private void post(String api, DataHandler handler, Runnable onFail) {
        String baseAddr = Config.Inst.getBschBaseAddr();
        if (TextUtils.isEmpty(baseAddr) || TextUtils.isEmpty(BschAutho.Inst.getTicket())) {
            if (onFail != null) onFail.run();
            return;
        }
        MobiApiReq req = new MobiApiReq(0, true);
        BschAutho.Inst.setAuthoParam(req);
        new DHttp().post(baseAddr + api, req, response -> {
            try {
                if (response.getCode() == 0 && response.getData() != null) {
                    handler.onData(JSON.toJSONString(response.getData()).getBytes("utf-8"));
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (onFail != null) onFail.run();
        });
    }
}
