package com.elterel.modules.model.bean;

/**
 * A tag a growth record can carry (getTagList); select is the local pick state.
 */
public class TagBean {

    private String name;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
