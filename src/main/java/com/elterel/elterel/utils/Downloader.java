package com.elterel.elterel.utils;

import android.os.Handler;
import android.os.Looper;

import com.elterel.modules.util.FileUtils;
import com.elterel.utils.http.DHttp;

import java.net.HttpURLConnection;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs download tasks on three worker threads. Each file is first written to a temporary name and
 * moved into place only when complete; errCode is 0 on success and 1 on any failure.
 */
public enum Downloader {
    Inst;

    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    public void addTask(DownloadTask task) {
        executor.execute(() -> {
            try {
                String tmpFile = task.getFileName() + UUID.randomUUID();
                if (new DHttp().download(task.getUrl(), tmpFile).getRespCode() == HttpURLConnection.HTTP_OK) {
                    FileUtils.moveFile(tmpFile, task.getFileName());
                    task.setErrCode(0);
                } else {
                    task.setErrCode(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                task.setErrCode(1);
            }
            if (task.getListener() != null) {
                new Handler(Looper.getMainLooper()).post(() -> task.getListener().onDownloadTaskFinished(task));
            }
        });
    }
}
