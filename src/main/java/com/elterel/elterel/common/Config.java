/*
 * Holds the per-build server addresses and the dynamic app configuration, and manages which remote
 * server the user has picked. init chooses the server-list and version-info URLs by comparing the
 * running package name with the known package constants, then restores the stored server selection
 * into BschAutho. loadRemoteServer downloads the server list into BschStorage, and
 * getSelectedServer matches the stored id against that list. loadDynaConfig reads the chosen
 * server's config address, parses any cached copy first, then downloads, caches and re-parses it.
 * The getters return values from the parsed DynaConfig, or fallbacks while none has been parsed.
 */
package com.elterel.elterel.common;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elterel.elterel.BschApplication;
import com.elterel.elterel.common.model.DynaConfig;
import com.elterel.bschautho.BschAutho;
import com.elterel.bschautho.RemoteServer;
import com.elterel.modules.component.ApplicationEnum;
import com.elterel.modules.util.StringUtils;
import com.elterel.utils.BschCallback;
import com.elterel.utils.DeviceUtils;
import com.elterel.utils.crypt.DCryptor;
import com.elterel.utils.http.DHttp;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.util.List;

/**
 * Single-constant enum used as a process-wide singleton; all state lives in the fields of Inst.
 */
public enum Config {
    Inst;

    /**
     * Package names of the app variants; each isXxx method compares one of them with the running
     * package name, and since the strings all differ at most one of those methods is true for a
     * build.
     */
    public static final String ELTEREL_PKG_NAME = "com.elterel.elterel";

    public static final String JP_PKG_NAME = "com.elterel.elterel.jp";

    public static final String KH_PKG_NAME = "com.elterel.elterel.kh";

    public static final String PH_PKG_NAME = "com.elterel.elterel.ph";

    public static final String HS_PKG_NAME = "com.elterel.hy.wsl.hsedu";

    public static final String TX_PKG_NAME = "com.elterel.hy.wsl.txedu";

    public static final String SS_PKG_NAME = "com.elterel.elterel.ss";

    public static final String HYZX_PKG_NAME = "com.elterel.elterel.hyzx";

    public static final String TXDD_PKG_NAME = "com.elterel.elterel.txdd";

    public static final String FDZX_PKG_NAME = "com.elterel.elterel.fdzx";

    public static final String LCYH_PKG_NAME = "com.elterel.elterel.lcyh";

    public static final String HA_PKG_NAME = "com.elterel.elterel.ha";

    // 与当前构建的包名比较,判断是哪个应用版本
    public boolean isTxdd(){
        return TXDD_PKG_NAME.equals(BschApplication.inst().getPackageName());
    }

    public boolean isKh(){
        return KH_PKG_NAME.equals(BschApplication.inst().getPackageName());
    }

    public boolean isPh(){
        return PH_PKG_NAME.equals(BschApplication.inst().getPackageName());
    }

    public boolean isElterel(){
        return ELTEREL_PKG_NAME.equals(BschApplication.inst().getPackageName());
    }

    public boolean isHs(){
        return  HS_PKG_NAME.equals(BschApplication.inst().getPackageName());
    }

    public boolean isTx(){
        return  TX_PKG_NAME.equals(BschApplication.inst().getPackageName());
    }

    public boolean isSs(){
        return SS_PKG_NAME.equals(BschApplication.inst().getPackageName());
    }

    public boolean isHyzx(){
        return  HYZX_PKG_NAME.equals(BschApplication.inst().getPackageName());
    }

    public boolean isFdzx(){
        return FDZX_PKG_NAME.equals(BschApplication.inst().getPackageName());
    }

    public boolean isLcyh(){
        return LCYH_PKG_NAME.equals(BschApplication.inst().getPackageName());
    }

    public boolean isHa(){
        return  HA_PKG_NAME.equals(BschApplication.inst().getPackageName());
    }

    public boolean isJp(){
        return JP_PKG_NAME.equals(BschApplication.inst().getPackageName());
    }

    /**
     * Set by parseDynaConfig from cached or downloaded bytes; null until the first successful
     * parse, which is what the getters' fallbacks test.
     */
    private DynaConfig dynaConfig;
    /**
     * Set by init and used as the context for the toast in loadDynaConfig.
     */
    private Application application;

    // 服务器列表URL,用于选择和切换服务器
    private String serviceUrl;
    // 版本信息URL
    private String versionInfoUrl;


    /**
     * Must run before loadRemoteServer, since serviceUrl stays null until here. The branches are
     * tested in order, and a package matching none of them falls into the last branch.
     */
    public void init(Application application){
        this.application = application;
        BschBroadcastManager.Inst.reg(this);

        if(isTxdd()){
            this.serviceUrl = "http://server-a.example/config/service";
            this.versionInfoUrl = "http://server-a.example/config/adr_ver_com.elterel.elterel.txdd";
        }else if(isKh()){
            this.serviceUrl = "http://server-b.example/config/service";
            this.versionInfoUrl = "http://server-b.example/config/adr_ver_com.elterel.elterel.kh";
        }else if(isPh()){
            this.serviceUrl = "http://server-c.example/config/service";
            this.versionInfoUrl = "http://server-c.example/config/adr_ver_com.elterel.elterel.ph";
        }else if(isHs()){
            this.serviceUrl = "http://server-d.example/config/service";
            this.versionInfoUrl = "http://server-d.example/config/adr_ver_com.elterel.hy.wsl.hsedu";
        }else if(isTx()){
            this.serviceUrl = "http://server-a.example/config/service";
            this.versionInfoUrl = "http://server-a.example/config/adr_ver_com.elterel.hy.wsl.txedu";
        }else if(isSs()){
            this.serviceUrl = "http://server-e.example/config/service";
            this.versionInfoUrl = "http://server-e.example/config/adr_ver_com.elterel.elterel.ss";
        }else if (isHyzx()){
            this.serviceUrl = "http://203.0.113.10/config/service";
            this.versionInfoUrl = "http://203.0.113.10/config/adr_ver_com.elterel.elterel.hyzx";
        }else if (isFdzx()){
            this.serviceUrl = "http://server-f.example/config/service";
            this.versionInfoUrl = "http://server-f.example/config/adr_ver_com.elterel.elterel.fdzx";
        }else if(isLcyh()){
            this.serviceUrl = "http://server-g.example/config/service";
            this.versionInfoUrl = "http://server-g.example/config/adr_ver_com.elterel.elterel.lcyh";
        }else if(isHa()){
            this.serviceUrl = "http://server-h.example/config/service";
            this.versionInfoUrl = "http://server-h.example/config/adr_ver_com.elterel.elterel.ha";
        }else if(isJp()){
            this.serviceUrl = "http://server-i.example/config/service";
            this.versionInfoUrl = "http://server-i.example/config/adr_ver_com.elterel.elterel.jp";
        }else{
            // 系统属性 elterel.serviceUrl 可改指服务器列表地址,版本信息取同一目录
            this.serviceUrl = System.getProperty("elterel.serviceUrl", "http://server-j.example/config/service");
            // Example: a serviceUrl ending in /config/service yields the same host and directory
            // with the version-info file name in place of service; String.replace swaps every
            // occurrence, not only the last.
            this.versionInfoUrl = this.serviceUrl.replace("/service", "/adr_ver_com.elterel.elterel");
        }
        // The id is read from storage, so a selection saved in an earlier run is applied again at
        // startup.
        BschAutho.Inst.setSelectedServerId(BschStorage.Inst.getSelectedRemoteServer());  // 恢复当前选择的服务器

        // userAgent is a static field of DHttp, so this one value is shared by all DHttp code that
        // reads it.
        DHttp.userAgent = httpUserAgent();
    }

    /**
     * Returns an empty string rather than null while no config is parsed; parseDynaConfig passes
     * this value on to BschAutho.
     */
    public String getSsoAddr(){
        if(dynaConfig!=null)
            return dynaConfig.getSsoAddr();
        return "";
    }

    public String getBschBaseAddr(){
        if(dynaConfig!=null)
            return dynaConfig.getBschBaseAddr();
        return "";
    }

    public String getVersionInfoUrl() {
        return versionInfoUrl;
    }

    /**
     * Null until a config has been parsed, so callers must handle null.
     */
    public List<Integer> getParentHomeApp(){
        if(this.dynaConfig != null){
            return this.dynaConfig.getParentHomeApp();
        }

        return null;
    }

    public String getImServerHost(){
        if(this.dynaConfig != null)
            return this.dynaConfig.getImServerHost();
        return null;
    }

    /**
     * Falls back to port 80 while no config is parsed, whereas the host and URL getters fall back
     * to null.
     */
    public int getImServerPort(){
        if(this.dynaConfig != null)
            return this.dynaConfig.getImServerPort();
        return 80;
    }

    public String getImUrl(){
        if(this.dynaConfig != null)
            return this.dynaConfig.getImUrl();
        return null;
    }

    public String getFileServer(){
        if(this.dynaConfig != null)
            return this.dynaConfig.getFileServer();
        return null;
    }

    /**
     * Pipe-separated string of a leading 2, the current process name and the app version name; for
     * example process p and version 1.2.3 give 2|p|1.2.3.
     */
    public String httpUserAgent(){
        return "2" + "|" + DeviceUtils.getAppProcessName(BschApplication.inst(), DeviceUtils.getAppProcessId()) + "|" + DeviceUtils.getVersionName(BschApplication.inst());
    }

    /**
     * Unlike the getters above, this and getPrivacyUrl read dynaConfig without a null check, so a
     * config must already have been parsed.
     */
    public String getAgreementUrl(){
        return this.dynaConfig.getAgreement();
    }
    public String getPrivacyUrl(){
        return this.dynaConfig.getPrivacy();
    }


    /**
     *  加载动态应用配置信息
     * @return 存储中是否已有配置信息
     */
    public boolean loadDynaConfig(BschCallback callback){
        // Same as the two-argument form with delay false: the callback fires only when no cached
        // config existed.
        return this.loadDynaConfig(callback, false);
    }

    /**
     *  加载动态应用配置信息
     *  delay 为 true 时,即使存储中已有配置,下载成功后也会回调
     * @return 存储中是否已有配置信息
     */
    public boolean loadDynaConfig(BschCallback callback, boolean delay){
        // Stays false unless the try reaches its end with a cached config, so a missing config
        // address or any exception yields false.
        boolean bExecuted = false;
        try{
            // 获取当前服务器配置的配置地址
            RemoteServer remoteServer= getSelectedServer();

            // If no server is selected, getSelectedServer returns null and this call throws; the
            // catch below turns that into a false result.
            String configUrl = remoteServer.getConfigAddr();
            if(configUrl == null || configUrl.isEmpty()){
                Toast.makeText(application, "获取服务器配置失败", Toast.LENGTH_LONG).show();
                return false;
            }

            // 如果存储中有配置信息,先从存储中读取
            byte[] configData = BschStorage.Inst.getDynaConfig();
            if(configData != null){
                // Parsing the cache first lets the getters answer straight away, before the
                // download is handled.
                parseDynaConfig(configData);
            }


            // 下载动态配置信息
            DHttp http = new DHttp();
            http.get(configUrl, response -> {
                try {
                    if (response.getRespCode() == 200) {
                        byte[] respData = response.getData();
                        BschStorage.Inst.saveDynaConfig(respData);  // 保存配置
                        parseDynaConfig(respData);  // 解析配置

                        // Example: with a cache and delay false, the caller already has usable
                        // values, so no callback; with no cache, or with delay true, callback(0)
                        // reports fresh values. A response other than 200 never calls back.
                        if(delay || configData==null)
                            callback.callback(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, null);
            // Computed from configData alone, so the result says only whether a cache existed,
            // whatever the download outcome.
            bExecuted = (configData!=null);
        }catch (Exception e){
            e.printStackTrace();
        }

        return bExecuted;
    }

    /**
     * Rx form of the load: with a cached config it emits 0 at the end of subscribe, and otherwise
     * the download outcome decides success or error.
     */
    public Single<Integer> loadDynaConfig(){
        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<Integer> emitter) throws Exception {
                // 获取当前服务器配置的配置地址
                String configUrl = getSelectedServer().getConfigAddr();
                if(configUrl == null || configUrl.isEmpty()){
                    // Unlike the callback form, a missing config address becomes an error signal
                    // instead of a toast.
                    emitter.onError(new Throwable("获取服务器配置失败"));
                    return;
                }

                // 如果存储中有配置信息,先从存储中读取
                byte[] configData = BschStorage.Inst.getDynaConfig();
                if(configData != null){
                    parseDynaConfig(configData);
                }


                // 下载动态配置信息
                DHttp http = new DHttp();
                http.get(configUrl, response -> {
                    try {
                        if (response.getRespCode() == 200) {
                            byte[] respData = response.getData();
                            BschStorage.Inst.saveDynaConfig(respData);  // 保存配置
                            parseDynaConfig(respData);  // 解析配置

                            // Only emits here when no cache existed; with a cache, success is
                            // emitted at the end of subscribe instead.
                            if(configData==null)
                                emitter.onSuccess(0);
                        } else {
                            // A failed download is an error only without a cache; with one, the
                            // cached values stand.
                            if(configData == null)
                                emitter.onError(new Throwable("获取服务器配置失败"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, null);
                // With a cache, success is emitted here regardless of the download outcome.
                if(configData != null){
                    emitter.onSuccess(0);
                }
            }
        });
    }

    /**
     * Accepts encrypted or plain bytes, with DCryptor.isEncrypted deciding whether to decrypt. The
     * text is read as UTF-8 JSON into DynaConfig, whose addresses are then pushed into BschAutho
     * and ApplicationEnum so those components use them. Any exception is logged and leaves the
     * previously parsed dynaConfig in place.
     */
    private void parseDynaConfig(byte[] configData){
        if(configData == null)
            return;

        try {
            if(DCryptor.isEncrypted(configData)){
                configData = DCryptor.decrypt(configData);
            }

            // A null decryption result stops here, keeping the previous dynaConfig.
            if(configData==null)
                return;

            String strConfig = new String(configData, 0, configData.length, "utf-8");
            dynaConfig = JSONObject.parseObject(strConfig, DynaConfig.class);

            BschAutho.Inst.setSsoAddr(getSsoAddr());  // 设置单点登录地址
            BschAutho.Inst.setBschBaseAddr(getBschBaseAddr());  // 设置教务组件默认配置地址

            ApplicationEnum.instance.setHomeSchHost(dynaConfig.getHomeSchHostV3());
            // The work-arrange host reuses the base address rather than a separate field.
            ApplicationEnum.instance.setWorkArrangeHost(dynaConfig.getBschBaseAddr());

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 服务器相关管理
     *
     */
    public int getSelectedServerId(){
        // Reads storage directly, so it reflects the latest saved selection.
        return BschStorage.Inst.getSelectedRemoteServer();
    }

    /**
     * Re-parses the stored server list on every call and returns the entry whose id equals the
     * stored selection; null when no list is stored, the list fails to parse, or no id matches.
     */
    public RemoteServer getSelectedServer(){
        int nSelectedServer = BschStorage.Inst.getSelectedRemoteServer();
        List<RemoteServer> remoteServerList = getRemoteServer();
        if(remoteServerList == null)
            return null;

        for(RemoteServer server : remoteServerList){
            if(server.getId() == nSelectedServer){
                return server;
            }
        }

        return null;
    }

    /**
     * 读取服务器配置地址列表
     */
    public void loadRemoteServer(final BschCallback callback){
        // Downloads the server list from the serviceUrl set in init. On 200 the body, possibly
        // with a test entry appended, replaces the stored list and the callback gets true; any
        // other code, or an exception, gives false. callback may be null.
        DHttp http = new DHttp();
        http.get(serviceUrl, response -> {
            try {
                boolean bResult;
                if(response.getRespCode() == 200){
                    byte[] serviceData = response.getData();

                    // Runs before saving so that the extra entry is stored with the list and later
                    // returned by getRemoteServer.
                    serviceData = checkAddDebugServer(serviceData);

                    BschStorage.Inst.saveRemoteServer(serviceData);
                    bResult = true;
                }else{
                    bResult = false;
                }

                if(callback != null){
                    callback.callback(bResult);
                }

            }catch (Exception e){
                e.printStackTrace();
                if(callback != null){
                    callback.callback(false);
                }
            }
        }, null);
    }

    /**
     * Appends a fixed-id test server only when isElterel is true and the third dot-separated part
     * of the version name is odd. Example: 1.4.7 has third part 7, which is odd, so the entry is
     * added; 1.4.8, or a two-part 1.4, returns the data unchanged. Any failure, such as 1.4.7-beta
     * whose third part will not parse as a number, returns the input bytes.
     */
    private byte[] checkAddDebugServer(byte[] serviceData){
        try{
            if(!Config.Inst.isElterel())
                return serviceData;

            String versionName = DeviceUtils.getVersionName(BschApplication.inst());
            String[] versions = versionName.split("\\.");
            if(versions.length < 3){
                return serviceData;
            }

            int v = Integer.parseInt(versions[2]);
            if(v%2 == 0){
                return serviceData;
            }

            String strJson = new String(serviceData, "utf-8");
            List<RemoteServer> remoteServers = JSONArray.parseArray(strJson, RemoteServer.class);
            RemoteServer debugServer = new RemoteServer();
            debugServer.setId(30);
            debugServer.setTitle("内部测试");
            debugServer.setConfigAddr("http://server-k.example/config/config_debug");
            remoteServers.add(debugServer);

            // The whole list is re-serialised, so the stored bytes are what fastjson writes rather
            // than the downloaded text.
            strJson = JSON.toJSONString(remoteServers);
            serviceData = strJson.getBytes("utf-8");
        }catch (Exception e){
            // 出错时返回原数据
        }

        return serviceData;
    }

    public List<RemoteServer> getRemoteServer(){
        // 读取存储中的服务器列表
        List<RemoteServer> remoteServerList = null;
        // Null when nothing has been saved yet; a parse error is logged and also yields null.
        byte[] serviceData = BschStorage.Inst.getRemoteServer();
        if(serviceData == null)
            return null;

        try{
            String strJson = new String(serviceData, 0, serviceData.length, "utf-8");
            // Tabs and line breaks are stripped before parsing, including any inside string
            // values.
            strJson = strJson.replaceAll("[\r\n\t]", "");
            remoteServerList = JSONArray.parseArray(strJson, RemoteServer.class);
        }catch (Exception e){
            e.printStackTrace();
        }

        return remoteServerList;
    }

    // 检查服务器是否已选择,如果没有,显示服务器选择对话框
    public Single<Integer> checkServerSelected(Activity activity){
        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<Integer> emitter) throws Exception {
                // 如果已选择,直接回调
                RemoteServer remoteServer = getSelectedServer();
                if(remoteServer!=null && StringUtils.isNotEmpty(remoteServer.getConfigAddr())){
                    emitter.onSuccess(0);
                    return;
                }

                loadRemoteServer(new BschCallback() {
                    @Override
                    public void callback(Object... args) {
                        // loadRemoteServer always passes a single boolean as args[0].
                        boolean bResult =(boolean) args[0];
                        if(!bResult){
                            emitter.onError(new Throwable("获取服务器配置失败"));
                            return;
                        }

                        // Read back from storage, since loadRemoteServer saves the list rather
                        // than returning it.
                        List<RemoteServer> serverList = getRemoteServer();
                        if(serverList.size() == 1){
                            RemoteServer server = serverList.get(0);
                            // Saving and then reading back keeps BschAutho aligned with what
                            // storage holds.
                            BschStorage.Inst.saveSelectedRemoteServer(server.getId());
                            BschAutho.Inst.setSelectedServerId(BschStorage.Inst.getSelectedRemoteServer());  // 设置当前选择服务器

                            emitter.onSuccess(0);
                        }else if(serverList.size() > 1){
                            showSelecteServerDlg2(activity, emitter);
                        }
                    }
                });
            }
        });
    }

    /**
     * Expects a stored server list. Titles follow list order and the stored server is preselected,
     * with index 0 when no id matches. Choosing an item saves its id, updates BschAutho and emits
     * success; cancelling, by the back key or a touch outside, emits an error.
     */
    public void showSelecteServerDlg2(Activity activity, final SingleEmitter<Integer> emitter){
        // 获取存储中当前选择的服务器来显示界面
        int nCurrServer = BschStorage.Inst.getSelectedRemoteServer();

        // 获取存储中的服务器地址来显示界面
        final List<RemoteServer> remoteServerList = getRemoteServer();

        String[] remoteServerTitles = new String[remoteServerList.size()];
        int nSelectIndex = 0;
        for(int i=0; i<remoteServerList.size(); i++){
            RemoteServer server = remoteServerList.get(i);
            remoteServerTitles[i] = server.getTitle();
            if(remoteServerTitles[i] == null)
                remoteServerTitles[i] = null;

            if(server.getId() == nCurrServer){
                nSelectIndex = i;
            }
        }

        new AlertDialog.Builder(activity)
                .setTitle("选择服务器")
                .setSingleChoiceItems(remoteServerTitles, nSelectIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        final RemoteServer selectedServer = remoteServerList.get(which);
                        BschStorage.Inst.saveSelectedRemoteServer(selectedServer.getId());
                        BschAutho.Inst.setSelectedServerId(BschStorage.Inst.getSelectedRemoteServer());  // 设置当前选择服务器
                        emitter.onSuccess(0);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        emitter.onError(new Throwable("未选择服务器"));
                    }
                })
                .create().show();
    }

    /**
     * Same selection flow, but with a plain callback called with no arguments instead of an
     * emitter.
     */
    public void showSelecteServerDlg(Activity activity, final BschCallback bschCallback){
        // 获取存储中当前选择的服务器来显示界面
        int nCurrServer = BschStorage.Inst.getSelectedRemoteServer();

        // 获取存储中的服务器地址来显示界面
        final List<RemoteServer> remoteServerList = getRemoteServer();

        String[] remoteServerTitles = new String[remoteServerList.size()];
        int nSelectIndex = 0;
        for(int i=0; i<remoteServerList.size(); i++){
            RemoteServer server = remoteServerList.get(i);
            remoteServerTitles[i] = server.getTitle();
            if(remoteServerTitles[i] == null)
                remoteServerTitles[i] = null;

            if(server.getId() == nCurrServer){
                nSelectIndex = i;
            }
        }

        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setTitle("选择服务器")
                .setSingleChoiceItems(remoteServerTitles, nSelectIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        final RemoteServer selectedServer = remoteServerList.get(which);
                        BschStorage.Inst.saveSelectedRemoteServer(selectedServer.getId());
                        BschAutho.Inst.setSelectedServerId(BschStorage.Inst.getSelectedRemoteServer());  // 设置当前选择服务器
                        bschCallback.callback();

                    }
                }).create();
        // Touches outside do not close the dialog; no cancel listener is set, so a back-key cancel
        // calls nothing.
        alertDialog.setCanceledOnTouchOutside(false);

        alertDialog.show();
    }
}
