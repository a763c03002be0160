package com.elterel.elterel.common;

import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import com.elterel.elterel.BschApplication;
import com.elterel.elterel.common.model.UserAction;
import com.elterel.bschautho.BschAutho;
import com.elterel.utils.BschLog;
import com.elterel.utils.DeviceUtils;
import com.elterel.utils.MobiApiReq;
import com.elterel.utils.http.DHttp;

/**
 * Reports the client to the server: what the user did (start, stop, login), with the device, the
 * system and app versions and the last known location. Nothing is sent without a logged-in user.
 */
public enum Service {
    Inst;

    public void uploadClientInfo(UserAction action) {
        String baseAddr = Config.Inst.getBschBaseAddr();
        if (TextUtils.isEmpty(baseAddr) || TextUtils.isEmpty(BschAutho.Inst.getTicket())) return;

        MobiApiReq req = new MobiApiReq(0, true);
        BschAutho.Inst.setAuthoParam(req);
        req.appendParam("action", action.getCode());
        req.appendParam("device", Build.MANUFACTURER + " " + Build.MODEL);
        req.appendParam("osVersion", Build.VERSION.RELEASE);
        req.appendParam("appVersion", DeviceUtils.getVersionName(BschApplication.inst()));
        Location location = LocationService.Inst.getLocation();
        if (location != null) {
            req.appendParam("latitude", String.valueOf(location.getLatitude()));
            req.appendParam("longitude", String.valueOf(location.getLongitude()));
        }
        new DHttp().post(baseAddr + "mobiapi/UploadClientInfo", req,
                response -> BschLog.logi("uploadClientInfo " + action + ": " + response.getCode()));
    }
}
