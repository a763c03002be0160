/*
 * Holds one item as a code, a name and an int id. The getters turn a null code or name into an
 * empty String.
 */
package com.elterel.modules.model.bean;

public class VacateItemsBean {
    private String CodeID;
    private String Name;
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCodeID() {
        // Callers need no null check here, but toString still prints the raw field, so it shows
        // null.
        return CodeID == null ? "" : CodeID;
    }

    public void setCodeID(String CodeID) {
        this.CodeID = CodeID;
    }

    public String getName() {
        return Name == null ? "" : Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    @Override
    public String toString() {
        return "VacateItemsBean{" +
                "CodeID='" + CodeID + '\'' +
                ", Name='" + Name + '\'' +
                ", id=" + id +
                '}';
    }
}
