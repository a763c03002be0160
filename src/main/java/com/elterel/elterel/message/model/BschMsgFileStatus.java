/*
 * Names the states of a message attachment, each paired with a fixed integer code, and maps a
 * stored code back to its constant.
 */
package com.elterel.elterel.message.model;

import java.util.EnumSet;

public enum BschMsgFileStatus {

    Succ(0),
    Failed(1),
    Process(2),
    Upload(3),
    LoadRemote(4);

    private int code;

    BschMsgFileStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Searches all constants in turn; a code with no match, such as 7, returns null.
     */
    public static BschMsgFileStatus statusByCode(int code) {
        EnumSet<BschMsgFileStatus> enumValues = EnumSet.allOf(BschMsgFileStatus.class);
        for (BschMsgFileStatus item : enumValues) {
            if (item.getCode() == code) {
                return item;
            }
        }
        return null;
    }
}
