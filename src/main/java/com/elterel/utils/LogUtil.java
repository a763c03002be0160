/*
 * Appends one timestamped line per call to a daily UTF-8 log file under a settable root directory,
 * and does nothing until setLogRoot has been called; writes are serialised across threads.
 */
package com.elterel.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes log lines into "log/yyyyMMdd.log" under the root given by setLogRoot. Nothing is written
 * before a root is set.
 */
public class LogUtil {
    private static String logRoot;

    public static void setLogRoot(String dir) {
        logRoot = dir;
    }

    /**
     * Synchronized so lines from concurrent callers do not interleave within the file.
     */
    static synchronized void write(String level, String tag, String msg) {
        if (logRoot == null) return;
        Date now = new Date();
        File dir = new File(logRoot, "log");
        // If the directory is missing and cannot be created, the line is silently dropped.
        if (!dir.exists() && !dir.mkdirs()) return;
        // The single "now" names the file and stamps the line, so a line written at midnight lands
        // in the file of its own date.
        File file = new File(dir, new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".log");
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file, true), "utf-8")) {
            w.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + level + "/" + tag + ": " + msg + "\n");
        } catch (Exception e) {
            // Write failures are printed, never thrown to the caller.
            e.printStackTrace();
        }
    }
}
