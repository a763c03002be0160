/*
 * Builds the list of switchable user roles from the signed-in account held by BschAutho. loadData
 * turns the main user's roles, then each bound user's roles, into UserRoleItem entries and flags
 * the one that matches the current role. curShowUserRoles picks up to two of those entries for the
 * header, setTodoCount fills each entry's pending total from MsgService, and schoolById looks up a
 * school across the main and bound users. The enum keeps no state of its own, so every call reads
 * BschAutho afresh.
 */
package com.elterel.elterel.common;

import com.alibaba.fastjson.JSON;
import com.elterel.elterel.common.model.ESysRole;
import com.elterel.elterel.home.model.UserRoleItem;
import com.elterel.elterel.message.service.MsgService;
import com.elterel.elterel.utils.Utils;
import com.elterel.bschautho.BschAutho;
import com.elterel.bschautho.Group;
import com.elterel.bschautho.UserBaseInfo;
import com.elterel.bschautho.UserSysRole;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum UserRoleService {
    Inst;

    private UserRoleService(){

    }

    /**
     * Returns an empty list when there is no user info or when the main user has no roles, even if
     * bound users have roles. Only the main user's entries are sorted; entries from bound users
     * are appended after them in their own role order.
     */
    public List<UserRoleItem> loadData() {
        System.out.println("loadData");
        List<UserRoleItem> items = new ArrayList<>();
        UserBaseInfo userBaseInfo = BschAutho.Inst.getUserBaseInfo();
        System.out.println("user:" + JSON.toJSONString(userBaseInfo));
        if (userBaseInfo == null) {
            return items;
        }

        if (Utils.isEmpty(userBaseInfo.getRoleList())) {
            return items;
        }

        buildUserRoleList(userBaseInfo, items);

        sort(items);

        if (!Utils.isEmpty(userBaseInfo.getBinds())) {
            for (UserBaseInfo subUser : userBaseInfo.getBinds()) {
                if (Utils.isEmpty(subUser.getRoleList())) {
                    continue;
                }
                buildUserRoleList(subUser, items);
            }
        }
        UserSysRole curRole = BschAutho.Inst.getCurRole();
        // The selected flags are refreshed only when a current role exists; with none, each item
        // keeps the selected value it was created with.
        for (int i = 0; null != curRole && i < items.size(); i++) {
            UserRoleItem item = items.get(i);
            // All three ids must match, so one user holding the same role at two schools gets only
            // one selected entry.
            boolean selected = curRole.getRoleId() == item.getRoleId()
                    && curRole.getUserId() == item.getUserId()
                    && curRole.getSchId() == item.getSchoolId();
            item.setSelected(selected);
        }
        return items;
    }

    /**
     * Appends one item per role of the given user, skipping role codes that ESysRole does not know
     * and parent roles. The school id and name are copied only when the role's school id matches
     * one of this user's own schools; otherwise they keep the item's defaults.
     */
    private void buildUserRoleList(UserBaseInfo subUser, List<UserRoleItem> items) {
        Map<Integer, UserRoleItem> userRoleTmpItemMap = new HashMap<>();
        for (UserSysRole role : subUser.getRoleList()) {
            ESysRole sysRole = ESysRole.instByCode(role.getRoleId());
            if (sysRole == null) {
                continue;
            }
            if (!isValidateRole(sysRole.getCode())) {
                continue;
            }
            UserRoleItem item1 = userRoleTmpItemMap.get(role.getSchId());

            UserRoleItem item = new UserRoleItem();
            item.setUserId(subUser.getId());
            item.setUserName(subUser.getName());
            item.setPictureUrl(subUser.getProfilePicture());
            item.setRoleId(role.getRoleId());
            item.setRoleName(sysRole.getTitle());
            // must compare with school id
            for (int i = 0; !Utils.isEmpty(subUser.getSchools()) && i < subUser.getSchools().size(); i++) {
                Group schItem = subUser.getSchools().get(i);
                if (schItem.getId() == role.getSchId()) {
                    item.setSchoolId(role.getSchId());
                    item.setSchoolName(schItem.getName());
                    break;
                }
            }
            items.add(item);
            userRoleTmpItemMap.put(role.getSchId(), item);
            item.getRoleSet().add(role.getRoleId());
        }
        for (UserRoleItem item : items) {
            item.getRoleSet().contains(ESysRole.TEACHER.getCode());
        }
    }

    /**
     * Orders entries by school id ascending, then by ESysRole order ascending; e.g. (school 5,
     * order 2), (school 3, order 9), (school 5, order 1) become (3, 9), (5, 1), (5, 2).
     */
    private void sort(List<UserRoleItem> items) {
        Collections.sort(items, (o1, o2) -> {
            if (o1.getSchoolId() > o2.getSchoolId()) {
                return 1;
            } else if (o1.getSchoolId() < o2.getSchoolId()) {
                return -1;
            }
            ESysRole role1 = ESysRole.instByCode(o1.getRoleId());
            ESysRole role2 = ESysRole.instByCode(o2.getRoleId());
            if (role1.getOrder() > role2.getOrder()) {
                return 1;
            } else if (role1.getOrder() < role2.getOrder()) {
                return -1;
            }
            return 0;
        });
    }

    public void setTodoCount(List<UserRoleItem> items) {
        for (UserRoleItem item1 : items) {
            UserSysRole role = new UserSysRole();
            role.setUserId(item1.getUserId());
            role.setSchId(item1.getSchoolId());
            role.setRoleId(item1.getRoleId());
            int count = 0;
            Map<Integer, Integer> appTodoCount = MsgService.Inst.getAppTodoCount(role);
            for (Integer todo : appTodoCount.values()) {
                if (todo == null) {
                    continue;
                }
                count += todo;
            }
            item1.setTodoCount(count);
        }
    }

    /**
     * Every known role except PARENT counts, so an account whose only roles are parent roles
     * yields no items.
     */
    private boolean isValidateRole(int code) {
        return code != ESysRole.PARENT.getCode();
    }

    /**
     * Searches the main user's schools first, then each bound user's schools in order, and returns
     * the first school whose id equals schId; returns null when there is no user info or no match.
     */
    public Group schoolById(int schId) {
        UserBaseInfo userBaseInfo = BschAutho.Inst.getUserBaseInfo();
        if (null == userBaseInfo) {
            return null;
        }

        if (null != userBaseInfo.getSchools()) {
            for (Group school : userBaseInfo.getSchools()) {
                if (school.getId() != schId) {
                    continue;
                }
                return school;
            }
        }

        if (null != userBaseInfo.getBinds()) {
            for (UserBaseInfo child : userBaseInfo.getBinds()) {
                if (null != child.getSchools()) {
                    for (Group school : child.getSchools()) {
                        if (school.getId() != schId) {
                            continue;
                        }
                        return school;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The selected entry, if any, comes first. After that, entries are added under three rules in
     * turn: a different user, then a different school, then a different role. Each rule takes the
     * first match in loadData order, and the method returns once it holds two entries, so the
     * result has at most two. The later rules read the current role's ids, so a current role is
     * expected to be set.
     */
    public List<UserRoleItem> curShowUserRoles() {
        List<UserRoleItem> showItems = new ArrayList<>();

        List<UserRoleItem> items = loadData();
        // the select is first
        for (UserRoleItem item : items) {
            if (item.getSelected()) {
                showItems.add(item);
                break;
            }
        }

        // second: a role of another user
        UserSysRole curRole = BschAutho.Inst.getCurRole();
        for (UserRoleItem item : items) {
            if (item.getUserId() != curRole.getUserId()) {
                showItems.add(item);
                break;
            }
        }

        if (showItems.size() > 1) {
            return showItems;
        }

        // otherwise a role at another school, then another role
        for (UserRoleItem item : items) {
            if (item.getSchoolId() != curRole.getSchId()) {
                showItems.add(item);
                break;
            }
        }
        if (showItems.size() > 1) {
            return showItems;
        }

        for (UserRoleItem item : items) {
            if (item.getRoleId() != curRole.getRoleId()) {
                showItems.add(item);
                break;
            }
        }

        return showItems;
    }
}
