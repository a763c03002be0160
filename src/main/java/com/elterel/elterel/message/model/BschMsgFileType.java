/*
 * Names attachment kinds with fixed integer codes, turns a code back into its constant, and picks
 * a kind from a file name's extension.
 */
package com.elterel.elterel.message.model;

import com.elterel.elterel.common.BschStorage;

import java.util.EnumSet;

public enum BschMsgFileType {

    None(0),
    Image(1),
    Video(2),
    Audio(3),
    Doc(4);

    private int code;

    BschMsgFileType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * A code with no matching constant returns null.
     */
    public static BschMsgFileType typeByCode(int code) {
        EnumSet<BschMsgFileType> enumValues = EnumSet.allOf(BschMsgFileType.class);
        for (BschMsgFileType item : enumValues) {
            if (item.getCode() == code) {
                return item;
            }
        }
        return null;
    }

    /**
     * The lowercased extension is tested with contains: the image list first, then audio, then
     * video. So "jpeg" gives Image, "m4a" gives Audio and "m4v" gives Video, while anything else,
     * such as "pdf", falls through to Doc; None is never returned.
     */
    public static BschMsgFileType typeByFileName(String fileName) {
        String ext = BschStorage.Inst.getFileExtension(fileName).toLowerCase();
        if (ext.contains("jpg") || ext.contains("jpeg") || ext.contains("png") || ext.contains("gif")
                || ext.contains("bmp") || ext.contains("tif") || ext.contains("svg")) {
            return Image;
        } else if (ext.contains("mp3") || ext.contains("m4a") || ext.contains("wav") || ext.contains("aac")) {
            return BschMsgFileType.Audio;
        } else if (ext.contains("mp4") || ext.contains("m4v")) {
            return BschMsgFileType.Video;
        }
        return Doc;
    }
}
