/*
 * Describes one uploaded attachment as plain fields with getters and setters: the original file
 * name, the renamed name kept on the server, its size and type, and a FileTimes value.
 */
package com.elterel.modules.model.bean;

public class InfoAttachUplaodFileBean {

    /**
     * FileTrueName : dd88d43f879447cdacc6256c2bf1483c.zip
     * FileName : 8d208b55a343eef6e734388bb948e5ed.zip
     * FileSize : 1024
     * FileType : zip
     * FileTimes : 0
     */

    private String FileTrueName;//真正的名字
    private String FileName;//改名后实际保存在服务器上的名字
    /**
     * FileSize is an int while FileTimes is a String even though the sample above shows both as
     * numbers, so callers parse FileTimes themselves.
     */
    private int FileSize;
    private String FileType;
    private String FileTimes;

    public String getFileTrueName() {
        return FileTrueName;
    }

    public void setFileTrueName(String FileTrueName) {
        this.FileTrueName = FileTrueName;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String FileName) {
        this.FileName = FileName;
    }

    public int getFileSize() {
        return FileSize;
    }

    public void setFileSize(int FileSize) {
        this.FileSize = FileSize;
    }

    public String getFileType() {
        return FileType;
    }

    public void setFileType(String FileType) {
        this.FileType = FileType;
    }

    public String getFileTimes() {
        return FileTimes;
    }

    public void setFileTimes(String FileTimes) {
        this.FileTimes = FileTimes;
    }
}
