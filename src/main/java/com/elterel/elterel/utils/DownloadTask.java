package com.elterel.elterel.utils;

/**
 * A file to fetch from url into fileName; the listener hears of it on the main thread, with
 * errCode 0 when the file is in place.
 */
public class DownloadTask {
    public interface DownloadListener {
        void onDownloadTaskFinished(DownloadTask task);
    }

    private String url;
    private String fileName;
    private DownloadListener listener;
    private int errCode;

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

    public DownloadListener getListener() {
        return listener;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }
}
