/*
 * Installs itself once as the process-wide handler for uncaught exceptions and keeps the handler
 * it replaced. On a crash it writes the thread name and stack trace to a log file, then passes the
 * same thread and exception to that earlier handler, so the usual crash handling still runs.
 */
package com.elterel.elterel.utils;

import android.content.Context;

import com.elterel.elterel.common.BschStorage;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes the stack trace of an uncaught exception to "crash_<time>.log" in the app's files
 * folder, then hands the exception on to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();

    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Without this check a second init would store this handler as its own predecessor, and
        // uncaughtException would then call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            File file = new File(BschStorage.Inst.getFilesDir() + "crash_" + time + ".log");
            try (PrintWriter writer = new PrintWriter(new FileWriter(file))) {
                writer.println(thread.getName());
                ex.printStackTrace(writer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (defaultHandler != null) defaultHandler.uncaughtException(thread, ex);
    }
}
