/*
 * A callback with two exits: the contact list on success, or the thrown error.
 */
package com.elterel.modules.interfaces;

import com.elterel.modules.model.bean.UserContactBean;

import java.util.List;

/**
 * Answer of UserUtil.getUserInfoContact.
 */
public interface UserInfoContactCallBack {

    void onSuccess(List<UserContactBean> contacts);

    void onError(Throwable e);
}
