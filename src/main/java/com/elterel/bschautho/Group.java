/*
 * A serializable value object holding a school's id, name and logo address, with plain getters and
 * setters.
 */
package com.elterel.bschautho;

import java.io.Serializable;

/**
 * A school the user belongs to.
 */
public class Group implements Serializable {
    /**
     * Fixed so that schools stored inside a serialized UserBaseInfo can still be read back after
     * compatible changes to this class.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private String logoAddress;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogoAddress() {
        return logoAddress;
    }

    public void setLogoAddress(String logoAddress) {
        this.logoAddress = logoAddress;
    }
}
