/*
 * Writes each uncaught exception's stack trace to a timestamped file in localPath. It then passes
 * the exception to the handler that was the default when this object was built, so the usual crash
 * behaviour still follows.
 */
package com.syveren.tframework.utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常的处理：把异常堆栈写到localPath下的文件，再交给原来的处理器
 */
public class CustomExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler defaultHandler;
    private final String localPath;

    /**
     * localPath：日志文件夹；url：上传日志的地址（不上传时为null，目前不上传）
     */
    public CustomExceptionHandler(String localPath, String url) {
        this.localPath = localPath;
        // Captures the default at construction time, so this object must be built before it is
        // installed as the new default. Otherwise it could capture and call itself.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        e.printStackTrace(printWriter);
        printWriter.close();
        String stackTrace = stringWriter.toString();
        // Second resolution; two crashes in the same second map to the same file name, and the
        // later one overwrites the earlier.
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());

        // A null localPath skips the file but still passes the exception on.
        if (localPath != null) {
            writeToFile(stackTrace, "crash_" + timestamp + ".txt");
        }
        if (defaultHandler != null) {
            // Called after the file is written, because the previous handler normally ends the
            // process.
            defaultHandler.uncaughtException(t, e);
        }
    }

    private void writeToFile(String stackTrace, String fileName) {
        File dir = new File(localPath);
        // Creates missing parent folders; if that fails, FileWriter throws and the trace is only
        // printed.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        FileWriter writer = null;
        try {
            writer = new FileWriter(new File(dir, fileName));
            writer.write(stackTrace);
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
