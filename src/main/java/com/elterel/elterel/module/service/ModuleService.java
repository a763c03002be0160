package com.elterel.elterel.module.service;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.elterel.elterel.BschApplication;
import com.elterel.elterel.common.BschStorage;
import com.elterel.elterel.common.Config;
import com.elterel.elterel.module.model.BuildInModuleItem;
import com.elterel.elterel.module.model.ModuleCategoryItem;
import com.elterel.elterel.module.model.ModuleIntegMode;
import com.elterel.elterel.module.model.ModuleItem;
import com.elterel.elterel.webapp.WebAppActivity;
import com.elterel.bschautho.BschAutho;
import com.elterel.bschautho.UserSysRole;
import com.elterel.utils.MobiApiReq;
import com.elterel.utils.crypt.MD5Util;
import com.elterel.utils.http.DHttp;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * The modules (apps) of the server and of the current role. System modules are the server's own
 * (e.g. the home page service); the role's modules come in named groups. Both are kept in
 * BschStorage, so they show before the server has answered. Built-in modules open through
 * BuildInModuleMan, web modules in WebAppActivity.
 */
public enum ModuleService {
    Inst;

    public static final String HOME_MOD_CHANGED_ACTION = "_bsch_home_mod_changed_broadcast_action_";

    private static final int HOME_MOD_COUNT = 5;

    private List<ModuleItem> sysModules;
    private List<ModuleCategoryItem> myModules;
    /** The role myModules belong to. */
    private UserSysRole myModulesRole;

    /**
     * Succeeds once the system modules are known: at once when some are stored, else when the
     * server has answered (a failed load still succeeds, with none).
     */
    public Single<Integer> loadSysMod() {
        return Single.create(emitter -> {
            if (!getSysMod().isEmpty()) emitter.onSuccess(0);
            new DHttp().post(Config.Inst.getBschBaseAddr() + "mobiapi/GetSysModule", new MobiApiReq(0, true), response -> {
                if (response.getCode() == 0 && response.getData() != null) {
                    sysModules = JSONArray.parseArray(JSON.toJSONString(response.getData()), ModuleItem.class);
                    BschStorage.Inst.saveSysMod(sysModules);
                }
                emitter.onSuccess(0);
            });
        });
    }

    /**
     * Loads the current role's modules; when they arrive they are stored and the home shortcuts
     * are told to refresh.
     */
    public void loadModule() {
        MobiApiReq req = new MobiApiReq(0, true);
        if (!BschAutho.Inst.setAuthoParam(req)) return;
        UserSysRole role = BschAutho.Inst.getCurRole();
        new DHttp().post(Config.Inst.getBschBaseAddr() + "mobiapi/GetMyModule", req, response -> {
            if (response.getCode() != 0 || response.getData() == null) return;
            if (role == null || !role.equals(BschAutho.Inst.getCurRole())) return;
            BschStorage.Inst.saveMyModule(JSONArray.parseArray(JSON.toJSONString(response.getData()), ModuleCategoryItem.class));
            myModules = null;
            LocalBroadcastManager.getInstance(BschApplication.inst()).sendBroadcast(new Intent(HOME_MOD_CHANGED_ACTION));
        });
    }

    /**
     * Forgets the modules held in memory, as when the session expired; they are read again from
     * the storage of whichever role is current next.
     */
    public void reset() {
        sysModules = null;
        myModules = null;
        myModulesRole = null;
    }

    /**
     * The current role's module groups, with titles and icons filled in.
     */
    public List<ModuleCategoryItem> getMyModule() {
        UserSysRole role = BschAutho.Inst.getCurRole();
        if (myModules == null || role == null || !role.equals(myModulesRole)) {
            myModules = BschStorage.Inst.loadMyModule();
            myModulesRole = role;
            for (ModuleCategoryItem category : myModules) {
                if (category.getModules() == null) category.setModules(new ArrayList<>());
                for (ModuleItem item : category.getModules()) setIcon(item);
            }
        }
        return myModules;
    }

    private List<ModuleItem> getSysMod() {
        if (sysModules == null) sysModules = BschStorage.Inst.loadSysMod();
        return sysModules;
    }

    private List<ModuleItem> allModules() {
        List<ModuleItem> modules = new ArrayList<>();
        for (ModuleCategoryItem category : getMyModule()) modules.addAll(category.getModules());
        return modules;
    }

    /**
     * The home shortcuts: the modules the user chose, in that order, or else the first five.
     */
    public List<ModuleItem> getMySeledModule() {
        List<ModuleItem> modules = allModules();
        List<Integer> seled = BschStorage.Inst.loadMySeledModule();
        if (seled == null) return modules.size() > HOME_MOD_COUNT ? modules.subList(0, HOME_MOD_COUNT) : modules;
        List<ModuleItem> result = new ArrayList<>();
        for (Integer id : seled) {
            for (ModuleItem item : modules) {
                if (item.getId() == id) result.add(item);
            }
        }
        return result;
    }

    /**
     * A module of the current role, else a system module; null when neither has the id.
     */
    public ModuleItem moduleById(int id) {
        for (ModuleItem item : allModules()) {
            if (item.getId() == id) return item;
        }
        for (ModuleItem item : getSysMod()) {
            if (item.getId() == id) return item;
        }
        return null;
    }

    public ModuleItem moduleByTag(String tag) {
        for (ModuleItem item : allModules()) {
            if (TextUtils.equals(item.getBuildInTag(), tag)) return item;
        }
        return null;
    }

    /**
     * A system module the server sent, else one BuildInModuleMan defines; null for other tags.
     */
    public ModuleItem sysModByTag(String tag) {
        for (ModuleItem item : getSysMod()) {
            if (TextUtils.equals(item.getBuildInTag(), tag)) return item;
        }
        return BuildInModuleMan.Inst.sysModByTag(tag);
    }

    /**
     * The file an icon downloaded from url is cached in.
     */
    public String appIconUrlToFileName(String url) {
        String ext = BschStorage.Inst.getFileExtension(url);
        return BschStorage.Inst.getModuleIconDir() + MD5Util.getMD5String(url) + (TextUtils.isEmpty(ext) ? "" : "." + ext);
    }

    public void moduleNav(ModuleItem item, Activity activity) {
        moduleNav(item, activity, null);
    }

    /**
     * Opens a module. A built-in one gets the current school and param as the class; a web one is
     * opened at its address followed by param, with the user's credentials as query parameters.
     */
    public void moduleNav(ModuleItem item, Activity activity, String param) {
        if (item == null) return;
        if (item.getIntegMode() == ModuleIntegMode.BuildIn.code()) {
            UserSysRole role = BschAutho.Inst.getCurRole();
            String schId = role == null ? "" : String.valueOf(role.getSchId());
            BuildInModuleMan.Inst.startBuildin(item, activity, schId, param);
            return;
        }
        String url = item.getPkdAddress();
        if (TextUtils.isEmpty(url)) return;
        if (!TextUtils.isEmpty(param)) url += param;
        url += (url.contains("?") ? "&" : "?") + BschAutho.Inst.setAuthoParam(url);
        WebAppActivity.startActivity(activity, url, item.getName());
    }

    /**
     * Opens the module with the given id at url (see moduleNav); an unknown id does nothing.
     */
    public void moduleNav(int moduleId, String url, Activity activity) {
        moduleNav(moduleById(moduleId), activity, url);
    }

    /**
     * A built-in module takes its title and icon from BuildInModuleItem when the server sent none;
     * an icon URL is cached under appIconUrlToFileName.
     */
    private void setIcon(ModuleItem item) {
        BuildInModuleItem buildIn = BuildInModuleMan.Inst.itemByTag(item.getBuildInTag());
        if (buildIn != null) {
            if (TextUtils.isEmpty(item.getName())) item.setName(buildIn.getTitle());
            if (item.getIconSource() == 0) item.setIconSource(buildIn.getIconSource());
        }
        if (!TextUtils.isEmpty(item.getIconUrl())) item.setIconFileName(appIconUrlToFileName(item.getIconUrl()));
    }
}
