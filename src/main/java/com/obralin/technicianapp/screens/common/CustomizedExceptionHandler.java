/*
 * Once installed as the default handler, it turns the throwable's stack trace into a string, saves
 * that as a file named by its timestamp and then calls the earlier handler. Each crash writes its
 * own file, and FileWriter overwrites, so two crashes within the same second leave only the later
 * trace.
 */
package com.obralin.technicianapp.screens.common;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes every uncaught exception's stack trace to a new
 * "<timestamp>.stacktrace" file under the given folder, then hands the exception on to the handler
 * that was in place before this one, so the app still stops as usual.
 */
public class CustomizedExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler defaultUEH;
    private final String localPath;

    public CustomizedExceptionHandler(String localPath) {
        this.localPath = localPath;
        // Taken now, before the caller installs this handler in its place.
        this.defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Locale.US keeps the digits ASCII whatever the device language is, and the order from
        // year down to second makes file names sort by time.
        String timestamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US).format(new Date());
        StringWriter stackTrace = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stackTrace);
        e.printStackTrace(printWriter);
        printWriter.close();
        writeToFile(stackTrace.toString(), timestamp + ".stacktrace");

        // With no earlier handler, nothing more happens here once the file has been written.
        if (defaultUEH != null) {
            defaultUEH.uncaughtException(t, e);
        }
    }

    private void writeToFile(String text, String fileName) {
        try {
            FileWriter writer = new FileWriter(new File(localPath, fileName));
            writer.write(text);
            writer.close();
        } catch (Exception ignored) {
            // Nowhere to report a failure while the app is going down.
        }
    }
}
