/*
 * Reads the login session held by BschAutho.Inst and uses it to fill request parameters and to
 * return the user info, role and ticket, logging whenever one is missing. It also maps identity
 * codes to role labels and fetches a user's contact list through the app's data manager.
 * getUserInfoContact runs asynchronously and reports to a callback; the other methods read the
 * session when called, so they reflect whichever role is current at that moment.
 */
package com.elterel.modules.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.elterel.bschautho.BschAutho;
import com.elterel.bschautho.UserBaseInfo;
import com.elterel.bschautho.UserSysRole;
import com.elterel.modules.component.ApplicationEnum;
import com.elterel.modules.interfaces.UserInfoContactCallBack;
import com.elterel.modules.model.bean.UserContactBean;
import com.elterel.modules.model.http.exception.ApiException;
import com.elterel.utils.DeviceUtils;

import io.reactivex.subscribers.ResourceSubscriber;

import java.util.List;
import java.util.Map;

public class UserUtil {

    @SuppressLint("CheckResult")
    public static void getUserInfoContact(String userId, final UserInfoContactCallBack listener) {
        // The request passes through RxUtil's scheduler and result transformers, and
        // listener.onSuccess receives the contact list. On failure, a toast first explains the
        // cause: the ApiException's own message, a no-network hint, or a generic load failure that
        // is also logged. listener.onError then runs in every case.
        ApplicationEnum.instance.mDataManager.getUserInfoContact(userId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .subscribeWith(new ResourceSubscriber<List<UserContactBean>>() {
                    @Override
                    public void onNext(List<UserContactBean> o) {
                        listener.onSuccess(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException) {
                            ToastUtil.show(e.getMessage());
                        } else if (!NetWorkUtils.isConnectedByState(ApplicationEnum.instance.getApplication())) {
                            ToastUtil.show("网络未连接，请前往设置");
                        } else {
                            ToastUtil.show("数据加载失败");
                            LogUtil.e(e.toString());
                        }
                        listener.onError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public static UserBaseInfo getUserBaseInfo() {
        // Logs an error when the session has no base info, but still returns null, so callers must
        // handle it.
        UserBaseInfo userBaseInfo = BschAutho.Inst.getUserBaseInfo();
        if (userBaseInfo != null) {
            return userBaseInfo;
        } else {
            LogUtil.e(UserUtil.class.getSimpleName(), "UserBaseInfo is null");
            return null;
        }
    }

    public static UserSysRole getCurRole() {
        UserSysRole userSysRole = BschAutho.Inst.getCurRole();
        if (userSysRole != null) {
            return userSysRole;
        } else {
            LogUtil.e(UserUtil.class.getSimpleName(), "UserBaseInfo is null");
            return null;
        }
    }

    public static String getTicket() {
        // Returns the session ticket, or null with a log entry when none is set.
        if (BschAutho.Inst.getTicket() != null) {
            return BschAutho.Inst.getTicket();
        } else {
            LogUtil.e(UserUtil.class.getSimpleName(), "ticket is null");
            return null;
        }
    }

    /**
     * Returns false and leaves params untouched when there is no ticket. With a ticket but no
     * role, only "ticket" is added. With a role, it also adds the school, role and user ids,
     * "clios" fixed at "2", and the app version as "cliver". put overwrites any existing keys.
     */
    public static boolean setAuthoHeaderParam(Map<String, String> params) {
        String strTicket = BschAutho.Inst.getTicket();
        UserSysRole currRole = BschAutho.Inst.getCurRole();
        if (TextUtils.isEmpty(strTicket)) {
            return false;
        }
        params.put("ticket", strTicket);
        if (currRole == null) {
            return true;
        }
        params.put("schoolId", currRole.getSchId() + "");
        params.put("roleId", currRole.getRoleId() + "");
        params.put("userId", currRole.getUserId() + "");
        params.put("clios", "2");
        params.put("cliver", DeviceUtils.getVersionName(ApplicationEnum.instance.getApplication()));
        return true;
    }

    public static boolean setAuthoParam(Map<String, String> params) {
        // Adds only the ticket, and returns false only when the ticket is null or empty.
        String strTicket = BschAutho.Inst.getTicket();
        if (TextUtils.isEmpty(strTicket)) {
            return false;
        }
        params.put("ticket", strTicket);
        if (BschAutho.Inst.getCurRole() == null) return true;
        return true;
    }

    /**
     * 1：老师2：校领导3：同学4：家长5：局领导6：工作号7：管理员
     *
     * @param identity
     * @return 根据职位获取身份
     */
    public static String getIdentity(String identity) {
        // Codes "1" to "7" map to teacher, school leader, classmate, parent, bureau leader, work
        // account and administrator. Any other value, null included, gives the generic "user".
        if ("1".equals(identity)) {
            return "老师";
        } else if ("2".equals(identity)) {
            return "校领导";
        } else if ("3".equals(identity)) {
            return "同学";
        } else if ("4".equals(identity)) {
            return "家长";
        } else if ("5".equals(identity)) {
            return "局领导";
        } else if ("6".equals(identity)) {
            return "工作号";
        } else if ("7".equals(identity)) {
            return "管理员";
        }

        return "用户";
    }
}
