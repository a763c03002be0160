/*
 * Attachment model for a message. The getters and setters hold the file's kind, status, remote
 * URL, name, size, image size, duration and audio-read flag. toJson builds the fields both
 * serialized forms share. serializ adds the local-only fields and serializForIM leaves them out.
 * unserializ reads every key and falls back to zero, false or null for absent ones.
 */
package com.elterel.elterel.message.model;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.elterel.elterel.common.BschStorage;
import com.elterel.utils.crypt.MD5Util;

/**
 * 消息附带的文件（图片、视频、音频、文档）。serializ 为数据库保存形式（含本地路径与状态），
 * serializForIM 为发送给对方的形式；unserializ 两种都能读取。
 */
public class BschMsgFile {
    /**
     * A new instance starts with type None and status Succ until set or read back.
     */
    private BschMsgFileType type = BschMsgFileType.None;
    private BschMsgFileStatus status = BschMsgFileStatus.Succ;
    private String filePath;
    private String url;
    private String fileName;
    private long fileSize;
    private int imgWidth;
    private int imgHeight;
    private int duration;
    private boolean audioReaded;
    /**
     * Only held in memory: neither serialized form includes it.
     */
    private Bitmap image;

    public BschMsgFileType getType() {
        return type;
    }

    public void setType(BschMsgFileType type) {
        this.type = type;
    }

    public BschMsgFileStatus getStatus() {
        return status;
    }

    public void setStatus(BschMsgFileStatus status) {
        this.status = status;
    }

    /**
     * 本地文件路径；未指定时由url在消息文件目录下生成（md5(url).扩展名）
     */
    public String getFilePath() {
        // An explicitly set path always wins over a derived one.
        if (!TextUtils.isEmpty(filePath)) {
            return filePath;
        }
        if (TextUtils.isEmpty(url)) {
            // With neither a path nor a URL, the result is an empty string, not null.
            return "";
        }
        String ext = BschStorage.Inst.getFileExtension(TextUtils.isEmpty(fileName) ? url : fileName);
        // The extension comes from the file name when there is one, else from the URL. For a URL
        // ending in a.jpg with no file name, and if getFileExtension yields jpg, the result is the
        // message-file directory + the MD5 of the URL + ".jpg". This derived path is not stored,
        // so serializ still writes only the explicitly set filePath.
        return BschStorage.Inst.getMsgFileDir() + MD5Util.getMD5String(url) + (TextUtils.isEmpty(ext) ? "" : "." + ext);
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * 视频封面图片的本地路径
     */
    public String getCoverFilePath() {
        // Built from getFilePath, so a video with neither path nor URL yields just "_cover".
        return getFilePath() + "_cover";
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean getAudioReaded() {
        return audioReaded;
    }

    public void setAudioReaded(boolean audioReaded) {
        this.audioReaded = audioReaded;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public String serializ() {
        JSONObject obj = toJson();
        // Stores the explicitly set filePath, which may be null, not the path getFilePath derives.
        obj.put("path", filePath);
        obj.put("status", status.getCode());
        obj.put("readed", audioReaded);
        return obj.toJSONString();
    }

    public String serializForIM() {
        // Only the shared fields, without local path, status or read flag.
        return toJson().toJSONString();
    }

    public void unserializ(String str) {
        // Keys missing from the text read as 0, false or null through fastjson's value getters.
        // Reading the IM form therefore gives a null path, no read flag and the status that
        // statusByCode returns for 0.
        JSONObject obj = JSONObject.parseObject(str);
        // The type and status codes go through their lookup methods, so the codes written by
        // toJson and serializ must match what those lookups accept.
        type = BschMsgFileType.typeByCode(obj.getIntValue("type"));
        url = obj.getString("url");
        fileName = obj.getString("name");
        fileSize = obj.getLongValue("size");
        imgWidth = obj.getIntValue("w");
        imgHeight = obj.getIntValue("h");
        duration = obj.getIntValue("dur");
        filePath = obj.getString("path");
        status = BschMsgFileStatus.statusByCode(obj.getIntValue("status"));
        audioReaded = obj.getBooleanValue("readed");
    }

    /**
     * The short key names here must stay the same as the ones unserializ reads, or stored and
     * received files lose those fields.
     */
    private JSONObject toJson() {
        JSONObject obj = new JSONObject();
        obj.put("type", type.getCode());
        obj.put("url", url);
        obj.put("name", fileName);
        obj.put("size", fileSize);
        obj.put("w", imgWidth);
        obj.put("h", imgHeight);
        obj.put("dur", duration);
        return obj;
    }
}
