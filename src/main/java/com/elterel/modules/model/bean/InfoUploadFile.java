package com.elterel.modules.model.bean;

/**
 * A file stored by an upload call (uploadInformFile and the others): its name, size, type and
 * address on the file server. Screens also fill one by hand for a file that was sent before, with
 * its SerID.
 */
public class InfoUploadFile {

    private String SerID;
    private String filename;
    private int filesize;
    private String filetype;
    private String fileurl;

    public String getSerID() {
        return SerID;
    }

    public void setSerID(String SerID) {
        this.SerID = SerID;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public int getFilesize() {
        return filesize;
    }

    public void setFilesize(int filesize) {
        this.filesize = filesize;
    }

    public String getFiletype() {
        return filetype;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public String getFileurl() {
        return fileurl;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }
}
