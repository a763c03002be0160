/*
 * Keeps one process-wide authentication state for the app: server addresses, the client tag,
 * in-flight HTTP handles and the current user role. A login (by password or SMS code) posts to the
 * SSO address, stores the returned ticket through InfoStore, then chains into freshUserInfo, which
 * fetches the profile from the base address, stores it and lets getCurRole reconcile the role.
 * Role changes go out as a local broadcast, and the setAuthoParam overloads copy the ticket and
 * role fields onto outgoing requests, headers, maps or query strings. Call init before anything
 * that broadcasts or reads the app version, and set the addresses before calling any request
 * method.
 */
package com.elterel.bschautho;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.elterel.utils.BschCallback;
import com.elterel.utils.BschFetcher;
import com.elterel.utils.BschResponse;
import com.elterel.utils.DeviceUtils;
import com.elterel.utils.MobiApiReq;
import com.elterel.utils.http.DHttp;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public enum BschAutho {

    /**
     * The single enum constant makes this a singleton, so every field below is shared by all
     * callers in the process.
     */
    Inst;

    /**
     * Local broadcast action with no extras, sent whenever getCurRole or setCurRole loads, clears,
     * defaults or changes the current role.
     */
    public static final String BSCH_AUTHO_CURROLE_CHANGED_BROADCAST_ACTION = "_bsch_user_role_changed_broadcast_action_";

    public static final String BSCH_AUTHO_DYNACONFIG_CHANGED_BROADCAST_ACTION = "_bsch_autho_dynaconfig_changed_broadcast_action_";
    /**
     * Extra keys for the address and the data carried with the dynamic-config broadcast action
     * above.
     */
    public static final String BSCH_AUTHO_DYNACONFIG_ADDR_BROADCAST_KEY = "DYNACONFIG_ADDR";
    public static final String BSCH_AUTHO_DYNACONFIG_DATA_BROADCAST_KEY = "DYNACONFIG_DATA";

    public static final String BSCH_AUTHO_LOGIN_FINISH_BROADCAST_ACTION = "_bsch_autho_login_finish_broadcast_action_";
    public static final String BSCH_AUTHO_LOGIN_EXIT_APP_BROADCAST_ACTION = "_bsch_autho_login_exit_app_broadcast_action_";



    /**
     * Sent as the "clios" value by every setAuthoParam overload, but only when a current role
     * exists.
     */
    public static final int CLIENT_OS = 2;

    /**
     * Held weakly, so getmApplication yields null both before init and after the Application is
     * collected.
     */
    private WeakReference<Application> mApplication;
    private String clientTag = null;

    /**
     * Both addresses start empty. The SSO login and SMS methods reply -1 at once while the SSO
     * address is empty. The base address is only prefixed to a path with no leading slash, so it
     * needs its own trailing separator, e.g. a value ending in "/" followed by "mobi/Login".
     */
    private String smSsoAddress = "";
    private String smBschBaseAddress = "";
    /**
     * One handle per request kind. login, loginBySmsCode, freshUserInfo and uploadProfilePic call
     * cancel() on the previous handle of their kind before they replace it.
     */
    private DHttp mLoginHttp;
    private DHttp mUserInfoHttp;
    private DHttp mUploadHttp;

    /**
     * In-memory copy of the role; InfoStore keeps the persisted copy, and getCurRole reconciles
     * the two with the stored user info.
     */
    private UserSysRole curRole;

    private BschFetcher selectedServerFetcher;
    private BschCallback selectServerCallback;
    private BschAuthoAgreementListener authoAgreementListener;
    private BschAuthoPrivacyListener privacyListener;


    /**
     * Must run first, because broadcastCurRoleChanged and the "cliver" lookups in setAuthoParam
     * read the Application stored here; it also initialises InfoStore.
     */
    public void init(Application app) {
        mApplication = new WeakReference<>(app);
        InfoStore.Inst.init(app);
    }

    /**
     * Package-private accessor; returns null if init never ran or the Application has been
     * collected.
     */
    Application getmApplication() {
        if (null == mApplication) return null;
        return mApplication.get();
    }

    /*
     *  登录
     */
    public void login(String loginname, String password, final BschAuthoListener listener) {
        try {
            // With no SSO address, no request is built and the listener gets -1 directly; this
            // early path does not null-check the listener.
            if ((smSsoAddress == null) || (smSsoAddress.isEmpty())) {
                listener.onLoadFinish(-1, "登录失败");
                return;
            }
            // This handle is shared with loginBySmsCode and the SSO getSmsCode, so a new login
            // cancels an earlier pending request held in it.
            if (null != mLoginHttp) {
                mLoginHttp.cancel();
            }
            String url = smSsoAddress + "mobi/Login";
            MobiApiReq req = new MobiApiReq(0, true);
            req.appendParam("loginname", loginname);
            req.appendParam("password", password);
            req.appendParam("device", "android");
            // The "client" parameter goes out only when setClientTag gave a non-empty value.
            if (!TextUtils.isEmpty(clientTag)) {
                req.appendParam("client", clientTag);
            }

            mLoginHttp = new DHttp();
            mLoginHttp.post(url, req, new DHttp.DHttpMobiApiCallBack() {
                @Override
                public void onFinished(BschResponse response) {
                    try {
                        // Code 0 means success; the ticket is read from the "ticket" field of the
                        // response data object.
                        if (response.getCode() == 0) {
                            JSONObject jObj = response.getObjectData(JSONObject.class);
                            String ticket = jObj.getString("ticket");
                            // The ticket must be saved before the chained freshUserInfo call,
                            // which reads it back through getTicket. The listener is passed on, so
                            // the caller gets one final result from the user-info request, not
                            // from the login itself.
                            InfoStore.Inst.saveTicket(ticket);
                            // 顺便获取一次用户信息
                            freshUserInfo(listener);
                        } else {
                            if (listener != null)
                                listener.onLoadFinish(response.getCode(), response.getMsg());
                        }
                    } catch (Exception e) {
                        // Failures inside the callback, such as absent response data, reach the
                        // listener as -1 with an internal-error message.
                        e.printStackTrace();
                        if (listener != null) listener.onLoadFinish(-1, "程序内部异常");
                    }

                }
            });
        } catch (Exception e) {
            // The outer catch covers only synchronous failures while building or posting the
            // request.
            e.printStackTrace();
            listener.onLoadFinish(-1, "程序内部异常");
        }
    }

    /*
     *   获取手机短信验证码
     */
    public void getSmsCode(String phoneCode, String srcDesc, final BschAuthoListener listener) {
        // Requests an SMS code from the SSO server. Nothing is stored; the response is simply
        // relayed to the listener.
        try {
            if ((smSsoAddress == null) || (smSsoAddress.isEmpty())) {
                listener.onLoadFinish(-1, "获取失败");
                return;
            }
            String url = smSsoAddress + "mobi/GetSmsCode";
            MobiApiReq req = new MobiApiReq(0, true);
            req.appendParam("phoneCode", phoneCode);
            req.appendParam("srcDesc", srcDesc);

            mLoginHttp = new DHttp();
            mLoginHttp.post(url, req, new DHttp.DHttpMobiApiCallBack() {
                @Override
                public void onFinished(BschResponse response) {
                    try {
                        String msg = response.getMsg();
                        // A failed response with an empty message gets a fixed network-failure
                        // text. On success the server's message, possibly null, is passed through
                        // unchanged.
                        if (response.getCode() != 0 && TextUtils.isEmpty(msg)) msg = "网络连接失败";
                        if (listener != null) listener.onLoadFinish(response.getCode(), msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (listener != null) listener.onLoadFinish(-1, "程序内部异常");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            listener.onLoadFinish(-1, "程序内部异常");
        }
    }

    /*
     *   通过手机短信验证码登录
     */
    public void loginBySmsCode(String phoneCode, String smsCode, final BschAuthoListener listener) {
            // Same flow as login, but it sends the phone number and SMS code instead of login name
            // and password; on success it saves the ticket and chains into freshUserInfo.
            try {
                if ((smSsoAddress == null) || (smSsoAddress.isEmpty())) {
                    listener.onLoadFinish(-1, "登录失败");
                    return;
                }
                if (null != mLoginHttp) {
                    mLoginHttp.cancel();
                }
                String url = smSsoAddress + "mobi/LoginBySmsCode";
                MobiApiReq req = new MobiApiReq(0, true);
                req.appendParam("phoneCode", phoneCode);
                req.appendParam("smsCode", smsCode);
                req.appendParam("device", "android");
                if (!TextUtils.isEmpty(clientTag)) {
                    req.appendParam("client", clientTag);
                }

                mLoginHttp = new DHttp();
                mLoginHttp.post(url, req, new DHttp.DHttpMobiApiCallBack() {
                    @Override
                    public void onFinished(BschResponse response) {
                        try {
                            if (response.getCode() == 0) {
                                JSONObject jObj = response.getObjectData(JSONObject.class);
                                String ticket = jObj.getString("ticket");
                                InfoStore.Inst.saveTicket(ticket);
                                // 顺便获取一次用户信息
                                freshUserInfo(listener);
                            } else {
                                if (listener != null)
                                    listener.onLoadFinish(response.getCode(), response.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (listener != null) listener.onLoadFinish(-1, "程序内部异常");
                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                listener.onLoadFinish(-1, "程序内部异常");
            }
        }

    /*
     * 刷新用户信息
     */
    public void freshUserInfo(final BschAuthoListener listener) {
        // Only a null ticket is rejected here (reported as -1 with an expiry message and no
        // request sent); an empty ticket still goes out.
        try {
            String ticket = getTicket();
            if (null == ticket) {
                if (null != listener) listener.onLoadFinish(-1, "登录已过期");
                return;
            }
            if (null != mUserInfoHttp) {
                mUserInfoHttp.cancel();
            }
            // User info comes from the base address, not the SSO address, with the ticket sent as
            // a header rather than a parameter.
            String url = smBschBaseAddress + "mobiapi/v2/GetUserInfo";
            MobiApiReq req = new MobiApiReq(0, true);
            req.appendHead("ticket", ticket);
            mUserInfoHttp = new DHttp();
            mUserInfoHttp.post(url, req, new DHttp.DHttpMobiApiCallBack() {
                @Override
                public void onFinished(BschResponse response) {
                    try {
                        // On success the profile is saved before the listener is told 0.
                        // getCurRole then runs only for its side effects: it checks the cached
                        // role against the new role lists, defaults one if needed, and may
                        // broadcast.
                        if (response.getCode() == 0) {
                            UserBaseInfo userinfo = response.getObjectData(UserBaseInfo.class);
                            InfoStore.Inst.saveUserBaseInfo(userinfo);
                            if (null != listener) listener.onLoadFinish(0, null);
                            getCurRole();
                        } else {
                            if (listener != null)
                                listener.onLoadFinish(response.getCode(), response.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (listener != null) listener.onLoadFinish(-1, "程序内部异常");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (null != listener) listener.onLoadFinish(-1, "程序内部异常");
        }
    }

    /*
    * 取消当前的登录、用户信息和上传请求
    */
    public void cancel() {
        // Each present handle is cancelled, and the field is cleared either way. Requests from
        // updateUserInfo, updatePhoneCode, the base-address getSmsCode, retrievePassword and
        // userReg use local handles and are not reached here.
        if (mLoginHttp != null) mLoginHttp.cancel(); mLoginHttp = null;
        if (mUserInfoHttp != null) mUserInfoHttp.cancel(); mUserInfoHttp = null;
        if (mUploadHttp != null) mUploadHttp.cancel(); mUploadHttp = null;
    }

    public void logout() {
        // Clears the persisted ticket and profile and the cached role, without a broadcast. The
        // persisted role stays until the next getCurRole finds no profile, deletes it and
        // broadcasts.
        InfoStore.Inst.deleteTicket();
        InfoStore.Inst.deleteUserInfo();
        curRole = null;
    }

    /**
     * 获取用户基本信息
     *
     * @return UserBaseInfo 用户基本信息
     */
    public UserBaseInfo getUserBaseInfo() {
        return InfoStore.Inst.getUserBaseInfo();
    }

    /**
     * 获取当前角色信息
     *
     * @return UserSysRole 当前用户系统角色信息
     */
    public UserSysRole getCurRole() {
        // Fast path: a cached role that still appears in the user's own or bound role lists is
        // returned with no storage access or broadcast.
        if ((null != curRole) && (checkIsMyRole(curRole))) return curRole;
        // Cold start: load the persisted role and announce it only if it belongs to this user. An
        // invalid one is handled by the next step.
        if (null == curRole) {
            curRole = InfoStore.Inst.loadCurRole();
            if ((null != curRole) && checkIsMyRole(curRole)) {
                broadcastCurRoleChanged();
            }
        }
        // A role not found in the current profile (e.g. after re-login as another user) is dropped
        // from memory and storage and announced as changed.
        if ((null != curRole) && (!checkIsMyRole(curRole))) {
            curRole = null;
            InfoStore.Inst.deleteCurRole();
            broadcastCurRoleChanged();
        }
        // Falls back to defaultFirstRole and persists it. Trace: a stale stored role gives one
        // broadcast for its removal and a second for the new default; with no profile the result
        // is null.
        if (null == curRole) {
            curRole = defaultFirstRole();
            if ((null != curRole)) {
                InfoStore.Inst.saveCurRole(curRole);
                broadcastCurRoleChanged();
            }
        }
        return curRole;
    }

    /**
     * 更改当前角色
     *
     * @param role 当前用户系统角色信息
     */
    public void setCurRole(UserSysRole role) {
        // Null is ignored, and a role equal to the cached one causes no write and no broadcast.
        // Membership is not checked here, so getCurRole may later replace a role that is not in
        // the profile.
        if (null == role) return;
        if (role.equals(this.curRole)) return;
        this.curRole = role;
        InfoStore.Inst.saveCurRole(role);
        broadcastCurRoleChanged();
    }

    private void broadcastCurRoleChanged() {
        // Passes getmApplication() to LocalBroadcastManager, so init must have run before any role
        // change.
        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(getmApplication());
        Intent intent = new Intent();
        intent.setAction(BSCH_AUTHO_CURROLE_CHANGED_BROADCAST_ACTION);
        mLocalBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Picks from the user's own roles first: the first id accepted by isValidateRole. Only if none
     * qualifies does it scan bound accounts, and there it takes the first role with the student
     * code. Example: own ids [0, PARENT] are both rejected, so a bound student role is chosen.
     */
    private UserSysRole defaultFirstRole() {
        UserBaseInfo myBase = getUserBaseInfo();
        if (null == myBase) return null;
        if (!listIsEmpty(myBase.getRoleList()))
            for (UserSysRole role : myBase.getRoleList()) {
                if (isValidateRole(role.getRoleId())) return role;
            }
        if (!listIsEmpty(myBase.getBinds()))
            for (UserBaseInfo base : myBase.getBinds()) {
                if (listIsEmpty(base.getRoleList())) continue;
                for (UserSysRole role : base.getRoleList()) {
                    if (role.getRoleId() != ESysRole.STUDENT.getCode()) continue;   // 绑定账号中仅选择学生角色
                    return role;
                }
            }
        return null;
    }

    /**
     * Membership test by equals over own and bound role lists. Any bound role counts here, not
     * just students, so a bound non-student role set by setCurRole is kept even though
     * defaultFirstRole never picks one.
     */
    private boolean checkIsMyRole(UserSysRole role) {
        UserBaseInfo myBase = getUserBaseInfo();
        if (null == myBase) return false;
        if (!listIsEmpty(myBase.getRoleList()))
            for (UserSysRole urole : myBase.getRoleList()) {
                if (urole.equals(role)) return true;
            }
        if (!listIsEmpty(myBase.getBinds()))
            for (UserBaseInfo base : myBase.getBinds()) {
                if (listIsEmpty(base.getRoleList())) continue;
                for (UserSysRole brole : base.getRoleList()) {
                    if (brole.equals(role)) return true;
                }
            }
        return false;
    }

    /**
     * Rejects 0 and the parent code; every other id, including negatives, counts as valid for a
     * default.
     */
    private boolean isValidateRole(int roleId) {
        if (roleId == 0) return false;
        if (roleId == ESysRole.PARENT.getCode()) return false;
        return true;
    }

    /**
     * Null and empty lists are treated alike, so callers can loop without their own null checks.
     */
    public boolean listIsEmpty(List<?> list) {
        if (null == list || list.isEmpty()) return true;
        return false;
    }

    /**
     * 获取当前Ticket
     *
     * @return 当前用户Ticket
     */
    public String getTicket() {
        // Straight read from InfoStore; it may be null or empty, which setAuthoParam treats as not
        // logged in.
        return InfoStore.Inst.getTicket();
    }

    public void setSsoAddr(String addr) {
        smSsoAddress = addr;
    }

    public void setBschBaseAddr(String s) {
        smBschBaseAddress = s;
    }

    /**
     * Used as the "client" parameter by both login methods.
     */
    public void setClientTag(String v) {
        clientTag = v;
    }

    /**
     * Opens LoginActivity for a result; the request code comes back in the caller's
     * onActivityResult.
     */
    public void startLoginActivity(Activity activity, int rsqCode) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent, rsqCode);
    }

    public void startLoginActivity(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Same pair of launchers, for the LoginActivity2 screen.
     */
    public void startLoginActivity2(Activity activity, int rsqCode) {
        Intent intent = new Intent(activity, LoginActivity2.class);
        activity.startActivityForResult(intent, rsqCode);
    }

    public void startLoginActivity2(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity2.class);
        activity.startActivity(intent);
    }

    /**
     * Sends the image bytes as the stream parameter "data", with the ticket header read without a
     * null check. On success only the cached profile picture URL is replaced, from the response
     * field "profilePicture".
     */
    public void uploadProfilePic(byte[] src, final BschAuthoListener listener) {
        try {
            if (null != mUploadHttp) {
                mUploadHttp.cancel();
            }

            String url = smBschBaseAddress + "mobiapi/UploadUserPicture";
            MobiApiReq req = new MobiApiReq(1, false);
            req.appendHead("ticket", Inst.getTicket());
            req.appendStreamParam("data", src);

            mUploadHttp = new DHttp();
            mUploadHttp.post(url, req, new DHttp.DHttpMobiApiCallBack() {
                @Override
                public void onFinished(BschResponse response) {
                    try {
                        if (response.getCode() == 0) {
                            JSONObject jObj = response.getObjectData(JSONObject.class);
                            String pic = jObj.getString("profilePicture");
                            InfoStore.Inst.updateProfilePicUrl(pic);
                            if (null != listener) listener.onLoadFinish(0, null);
                        } else {
                            if (listener != null)
                                listener.onLoadFinish(response.getCode(), response.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (listener != null) listener.onLoadFinish(-1, "程序内部异常");
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            if (null != listener) listener.onLoadFinish(-1, "程序内部异常");
        }
    }

    /* account,fullName,idcard,gender,email */
    public void updateUserInfo(final String account, final String name, final String idcard, final Gender gender, final String email, final BschAuthoListener listener) {
        // Null arguments, and a gender of NONE, are left out of the request, so only supplied
        // fields change on the server.
        try {
            String url = smBschBaseAddress + "mobiapi/UpdateUserInfo";
            MobiApiReq req = new MobiApiReq(0, true);
            req.appendHead("ticket", Inst.getTicket());
            if (null != account) req.appendParam("account", account);
            if (null != name) req.appendParam("fullName", name);
            if (null != idcard) req.appendParam("idcard", idcard);
            if (null != email) req.appendParam("email", email);
            if (null != gender && gender != Gender.NONE) req.appendParam("gender", gender.getCode());

            DHttp http = new DHttp();
            http.post(url, req, new DHttp.DHttpMobiApiCallBack() {
                @Override
                public void onFinished(BschResponse response) {
                    try {
                        if (response.getCode() == 0) {
                            // Success is merged into the cached profile instead of being
                            // refetched. A missing cached profile throws here and reaches the
                            // listener as -1.
                            UserBaseInfo oInfo = getUserBaseInfo();
                            if (null != account) oInfo.setAccount(account);
                            if (null != name) oInfo.setName(name);
                            // When an idcard is sent, gender and birthday are copied from the
                            // response data rather than from the arguments.
                            if (null != idcard) {
                                UserBaseInfo tInfo = response.getObjectData(UserBaseInfo.class);
                                oInfo.setIdcard(idcard);
                                oInfo.setGender(tInfo.getGender());
                                oInfo.setBirthday(tInfo.getBirthday());
                            }
                            if (null != email) oInfo.setEmail(email);
                            // This runs after the idcard block, so an explicit gender overrides
                            // the one taken from the response when both are given.
                            if (null != gender && gender != Gender.NONE) {
                                UserBaseInfo tInfo = response.getObjectData(UserBaseInfo.class);
                                oInfo.setGender(gender.getCode());
                            }
                            InfoStore.Inst.saveUserBaseInfo(oInfo);
                            if (listener != null) listener.onLoadFinish(0, null);
                        } else {
                            if (listener != null)
                                listener.onLoadFinish(response.getCode(), response.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (listener != null) listener.onLoadFinish(-1, "程序内部异常");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (null != listener) listener.onLoadFinish(-1, "程序内部异常");
        }
    }

    public void updatePhoneCode(final String phone, String smsCode, final BschAuthoListener listener) {
        // Sends the new phone and its SMS code with the ticket header. Only after success is the
        // cached profile's phone updated and saved.
        try {
            String ticket = Inst.getTicket();
            String url = smBschBaseAddress + "mobiapi/UpdatePhoneCode";
            MobiApiReq req = new MobiApiReq(0, true);
            req.appendHead("ticket", ticket);
            req.appendParam("phone", phone);
            req.appendParam("smsCode", smsCode);

            DHttp http = new DHttp();
            http.post(url, req, new DHttp.DHttpMobiApiCallBack() {
                @Override
                public void onFinished(BschResponse response) {
                    try {
                        if (response.getCode() == 0) {
                            UserBaseInfo oInfo = getUserBaseInfo();
                            oInfo.setPhoneCode(phone);
                            InfoStore.Inst.saveUserBaseInfo(oInfo);
                            if (null != listener) listener.onLoadFinish(0, null);
                        } else {
                            if (null != listener)
                                listener.onLoadFinish(response.getCode(), response.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (null != listener) listener.onLoadFinish(-1, "程序内部异常");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) listener.onLoadFinish(-1, "程序内部异常");
        }
    }

    /*
     *   获取短信验证码
     */
    public void getSmsCode(final String phone, final BschAuthoListener listener) {
        // Unlike the SSO overload, this one goes to the base address under "noautho", sends
        // "phone", and relays code and message unchanged without a fallback text.
        try {
            String url = smBschBaseAddress + "noautho/GetSmsCode";
            MobiApiReq req = new MobiApiReq(0, true);
            req.appendParam("phone", phone);

            DHttp http = new DHttp();
            http.post(url, req, new DHttp.DHttpMobiApiCallBack() {
                @Override
                public void onFinished(BschResponse response) {
                    try {
                        if (listener != null) listener.onLoadFinish(response.getCode(), response.getMsg());
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (listener != null) listener.onLoadFinish(-1, "程序内部异常");
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) listener.onLoadFinish(-1, "程序内部异常");
        }
    }

    /*
     *  通过短信验证码找回密码
     */
    void retrievePassword(final String phone, final String smsCode, String newPwd, final BschAuthoListener listener) {
        // Package-private and stateless: the server's code and message are relayed as they are,
        // and nothing local changes.
        try {
            String url = smBschBaseAddress + "noautho/RetrievePassword";
            MobiApiReq req = new MobiApiReq(0, true);
            req.appendParam("phone", phone);
            req.appendParam("smsCode", smsCode);
            req.appendParam("newPwd", newPwd);

            DHttp http = new DHttp();
            http.post(url, req, new DHttp.DHttpMobiApiCallBack() {
                @Override
                public void onFinished(BschResponse response) {
                    try {
                        if (listener != null) listener.onLoadFinish(response.getCode(), response.getMsg());
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (listener != null) listener.onLoadFinish(-1, "程序内部异常");
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) listener.onLoadFinish(-1, "程序内部异常");
        }
    }

    /*
     *  用户注册
     */
    void userReg(String phone, String smsCode, String name, String pwd, String idcard, String email, int gender, final BschAuthoListener listener) {
        // An idcard and a gender are never sent together: a non-empty idcard replaces the gender
        // parameter, otherwise gender is sent. Email is included only when non-empty.
        try {
            String url = smBschBaseAddress + "noautho/UserReg";
            MobiApiReq req = new MobiApiReq(0, true);
            req.appendParam("phone", phone);
            req.appendParam("smsCode", smsCode);
            req.appendParam("name", name);
            req.appendParam("pwd", pwd);
            if (null != idcard && !idcard.isEmpty()) {
                req.appendParam("idcard", idcard);
            } else {
                req.appendParam("gender", gender);
            }
            if (null != email && !email.isEmpty()) {
                req.appendParam("email", email);
            }

            DHttp http = new DHttp();
            http.post(url, req, new DHttp.DHttpMobiApiCallBack() {
                @Override
                public void onFinished(BschResponse response) {
                    try {
                        if (listener != null) listener.onLoadFinish(response.getCode(), response.getMsg());
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (listener != null) listener.onLoadFinish(-1, "程序内部异常");
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) listener.onLoadFinish(-1, "程序内部异常");
        }
    }

    /*
    *  异步请求完成后的结果回调
    */
    public interface BschAuthoListener {
        /**
         * code 0 is success; -1 comes from local failures, other values and msg come from the
         * server.
         */
        void onLoadFinish(int code, String msg);
    }

    /**
     * The selected server id is persisted through InfoStore, not held in a field.
     */
    public void setSelectedServerId(int s) {
        InfoStore.Inst.saveSelectedRemoteServer(s);
    }

    public int getSelectedServierId() {
        return InfoStore.Inst.getSelectedRemoteServer();
    }

    /**
     * Returns false and adds nothing when the ticket is null or empty. With a ticket but no role,
     * only the ticket header is added and it returns true. getCurRole may broadcast as a side
     * effect, and "cliver" needs init to have run.
     */
    public boolean setAuthoParam(MobiApiReq req) {
        String ticket = Inst.getTicket();
        if (TextUtils.isEmpty(ticket)) return false;

        req.appendHead("ticket", ticket);
        UserSysRole role = Inst.getCurRole();
        if (null == role) return true;
        req.appendHead("schoolId", "" + role.getSchId());
        req.appendHead("roleId", "" + role.getRoleId());
        req.appendHead("userId", "" + role.getUserId());
        req.appendHead("clios", "" + CLIENT_OS);
        req.appendHead("cliver", DeviceUtils.getVersionName(mApplication.get()));
        return true;
    }

    /**
     * Same rules as the MobiApiReq overload, written as headers on the DHttp handle.
     */
    public boolean setAuthoParam(DHttp http) {
        String ticket = Inst.getTicket();
        if (TextUtils.isEmpty(ticket)) return false;

        http.addHeader("ticket", ticket);
        UserSysRole role = Inst.getCurRole();
        if (null == role) return true;
        http.addHeader("schoolId", "" + role.getSchId());
        http.addHeader("roleId", "" + role.getRoleId());
        http.addHeader("userId", "" + role.getUserId());
        http.addHeader("clios", "" + CLIENT_OS);
        http.addHeader("cliver", DeviceUtils.getVersionName(mApplication.get()));
        return true;
    }

    /**
     * Same rules, written into the map; put replaces any value already stored under these keys.
     */
    public boolean setAuthoParam(HashMap<String, String> paramMap) {
        String ticket = Inst.getTicket();
        if (TextUtils.isEmpty(ticket)) return false;

        paramMap.put("ticket", ticket);
        UserSysRole role = Inst.getCurRole();
        if (null == role) return true;
        paramMap.put("schoolId", "" + role.getSchId());
        paramMap.put("roleId", "" + role.getRoleId());
        paramMap.put("userId", "" + role.getUserId());
        paramMap.put("clios", "" + CLIENT_OS);
        paramMap.put("cliver", DeviceUtils.getVersionName(mApplication.get()));
        return true;
    }
    
    /**
     * Builds a query fragment with no leading "?" or "&", e.g.
     * "ticket=T&schoolId=5&roleId=3&userId=9&clios=2&cliver=V". It returns "" without a ticket and
     * just "ticket=T" without a role.
     */
    public String setAuthoParam() {
        String ticket = Inst.getTicket();
        if (TextUtils.isEmpty(ticket)) return "";

        String params = "";
        params += "ticket=" + ticket;
        UserSysRole role = Inst.getCurRole();
        if (null == role) return params;
        params += "&schoolId=" + role.getSchId();
        params += "&roleId=" + role.getRoleId();
        params += "&userId=" + role.getUserId();
        params += "&clios=" + CLIENT_OS;
        params += "&cliver=" + DeviceUtils.getVersionName(mApplication.get());
        return params;
    }

    /**
     * param is a query the caller already has. Role keys present in it are skipped, but the ticket
     * is always added. Example: for "?a=1&roleId=7" the result contains schoolId, userId, clios
     * and cliver but no roleId.
     */
    public String setAuthoParam(String param) {
        String ticket = Inst.getTicket();
        if (TextUtils.isEmpty(ticket)) return "";

        String params = "";
        params += "ticket=" + ticket;
        UserSysRole role = Inst.getCurRole();
        if (null == role) return params;
        
        String key = "";
        String value = "";
        key = "schoolId"; if (!haveParam(param, key)) { value = "" + role.getSchId(); params += "&" + key + "=" + value; }
        key = "roleId"; if (!haveParam(param, key)) { value = "" + role.getRoleId(); params += "&" + key + "=" + value; }
        key = "userId"; if (!haveParam(param, key)) { value = "" + role.getUserId(); params += "&" + key + "=" + value; }
        key = "clios"; if (!haveParam(param, key)) { value = "" + CLIENT_OS; params += "&" + key + "=" + value; }
        key = "cliver"; if (!haveParam(param, key)) { value = "" + DeviceUtils.getVersionName(mApplication.get()); params += "&" + key + "=" + value; }
        
        return params;
    }

    /**
     * Case-insensitive match that counts a key only after "&" or "?". So "roleid=" is found in
     * "?ROLEID=1", but a key at the very start of param with no prefix is not detected.
     */
    private boolean haveParam(String param, String paramName) {
        String sp = param.toLowerCase();
        String st = paramName.toLowerCase();
        String tp = sp;
        if ((-1 != tp.indexOf("&" + st + "=")) || (-1 != tp.indexOf("?" + st + "="))) return true;
        return false;
    }

    /**
     * Plain holders for caller-supplied hooks; this class only stores them and hands them back.
     */
    public BschFetcher getSelectedServerFetcher() {
        return selectedServerFetcher;
    }

    public void setSelectedServerFetcher(BschFetcher selectedServerFetcher) {
        this.selectedServerFetcher = selectedServerFetcher;
    }

    public BschCallback getSelectServerCallback() {
        return selectServerCallback;
    }

    public void setSelectServerCallback(BschCallback selectServerCallback) {
        this.selectServerCallback = selectServerCallback;
    }

    public BschAuthoAgreementListener getAuthoAgreementListener() {
        return authoAgreementListener;
    }

    public void setAuthoAgreementListener(BschAuthoAgreementListener authoAgreementListener) {
        this.authoAgreementListener = authoAgreementListener;
    }

    public BschAuthoPrivacyListener getPrivacyListener() {
        return privacyListener;
    }

    public void setPrivacyListener(BschAuthoPrivacyListener privacyListener) {
        this.privacyListener = privacyListener;
    }

    /**
     * Hook given the current Activity when the user agreement is to be read; the privacy hook
     * below has the same shape.
     */
    public interface BschAuthoAgreementListener {
        void onReadAgreement(Activity activity);
    }

    public interface BschAuthoPrivacyListener {
        void onReadPrivacy(Activity activity);
    }

}
