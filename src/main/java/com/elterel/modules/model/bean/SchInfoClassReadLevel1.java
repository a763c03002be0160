/*
 * Describes a leaf row of view type 1 under a class header, holding one user's id and name; it
 * does not expand.
 */
package com.elterel.modules.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SchInfoClassReadLevel1 implements MultiItemEntity {
    private String userid;
    public String username;

    public SchInfoClassReadLevel1(String userid, String username) {
        this.userid = userid;
        this.username = username;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
